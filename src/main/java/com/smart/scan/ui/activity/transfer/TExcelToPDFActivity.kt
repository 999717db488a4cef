/*
 * Sends a shared file to the file-pick page as the Excel-to-PDF feature, carrying the given tab
 * type.
 */
package com.smart.scan.ui.activity.transfer

import com.lib.bizcommon.bean.FeatureEntryData

class TExcelToPDFActivity : FileTransferActivity() {

    override val routePath: String
        get() = "/ar/activity/filepick"

    override fun createFeatureEntry(tabType: String): FeatureEntryData {
        return FeatureEntryData("DOC_EXCEL_PDF", "Excel转PDF", tabType)
    }
}
