/*
 * Sends a shared image to the crop page as the handwriting erasure feature, carrying the given tab
 * type.
 */
package com.smart.scan.ui.activity.transfer

import com.lib.bizcommon.bean.FeatureEntryData

class THandWritingErasureActivity : FileTransferActivity() {

    override val routePath: String
        get() = "/ar/activity/crop"

    override fun createFeatureEntry(tabType: String): FeatureEntryData {
        return FeatureEntryData("HANDWRITE", "擦除手写", tabType)
    }
}
