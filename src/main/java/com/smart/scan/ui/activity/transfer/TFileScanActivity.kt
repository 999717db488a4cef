/*
 * Sends a shared image to the crop page as the document scan feature, carrying the given tab type.
 */
package com.smart.scan.ui.activity.transfer

import com.lib.bizcommon.bean.FeatureEntryData

class TFileScanActivity : FileTransferActivity() {

    override val routePath: String
        get() = "/ar/activity/crop"

    override fun createFeatureEntry(tabType: String): FeatureEntryData {
        return FeatureEntryData("FILE", "文件扫描", tabType)
    }
}
