/*
 * Sends a shared image to the crop page as the area measurement feature, carrying the given tab
 * type.
 */
package com.smart.scan.ui.activity.transfer

import com.lib.bizcommon.bean.FeatureEntryData

class TAreaCalcActivity : FileTransferActivity() {

    override val routePath: String
        get() = "/ar/activity/crop"

    override fun createFeatureEntry(tabType: String): FeatureEntryData {
        return FeatureEntryData("AREA", "面积测量", tabType)
    }
}
