/*
 * Overrides the base transfer screen's two hooks: a photo-translation feature entry built for the
 * given tab type, and the crop route path.
 */
package com.smart.scan.ui.activity.transfer

import com.lib.bizcommon.bean.FeatureEntryData

/**
 * 图片翻译
 */
class TImageTransActivity : FileTransferActivity() {

    override fun createFeatureEntry(tabType: String): FeatureEntryData {
        return FeatureEntryData("TRANS", "拍照翻译", tabType)
    }

    override val routePath: String get() {
        return "/ar/activity/crop"
    }

}
