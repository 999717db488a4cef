/*
 * Overrides the base transfer screen's two hooks: an image-to-PDF feature entry built for the
 * given tab type, and the crop route path.
 */
package com.smart.scan.ui.activity.transfer

import com.lib.bizcommon.bean.FeatureEntryData

/**
 * 图片转pdf
 */
class TImageToPDFActivity : FileTransferActivity() {

    override fun createFeatureEntry(tabType: String): FeatureEntryData {
        return FeatureEntryData("PDF", "图片转PDF", tabType)
    }

    override val routePath: String get() {
        return "/ar/activity/crop"
    }
}
