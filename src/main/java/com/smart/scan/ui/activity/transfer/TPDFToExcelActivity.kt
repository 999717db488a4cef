/*
 * Overrides the base transfer screen's two hooks: a PDF-to-Excel feature entry built for the given
 * tab type, and the file-pick route path.
 */
package com.smart.scan.ui.activity.transfer

import com.lib.bizcommon.bean.FeatureEntryData

/**
 * PDF转Excel
 */
class TPDFToExcelActivity : FileTransferActivity() {

    override fun createFeatureEntry(tabType: String): FeatureEntryData {
        return FeatureEntryData("DOC_PDF_EXCEL", "PDF转Excel", tabType)
    }

    override val routePath: String get() {
        return "/ar/activity/filepick"
    }
}
