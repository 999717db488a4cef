/*
 * Overrides the base transfer screen's two hooks: a PDF-to-Word feature entry built for the given
 * tab type, and the file-pick route path.
 */
package com.smart.scan.ui.activity.transfer

import com.lib.bizcommon.bean.FeatureEntryData

/**
 * PDF转Word
 */
class TPDFToWordActivity : FileTransferActivity() {

    override fun createFeatureEntry(tabType: String): FeatureEntryData {
        return FeatureEntryData("DOC_PDF_WORD", "PDF转Word", tabType)
    }

    override val routePath: String get() {
        return "/ar/activity/filepick"
    }
}
