/*
 * Overrides the base transfer screen's two hooks: a Word-to-image feature entry built for the
 * given tab type, and the file-pick route path.
 */
package com.smart.scan.ui.activity.transfer

import com.lib.bizcommon.bean.FeatureEntryData

/**
 * Word转图片
 */
class TWordToImageActivity : FileTransferActivity() {

    override fun createFeatureEntry(tabType: String): FeatureEntryData {
        return FeatureEntryData("DOC_WORD_IMG", "Word转图片", tabType)
    }

    override val routePath: String get() {
        return "/ar/activity/filepick"
    }
}
