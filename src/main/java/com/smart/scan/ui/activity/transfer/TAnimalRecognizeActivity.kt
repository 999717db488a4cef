/*
 * Sends a shared image to the crop page as the animal recognition feature, carrying the given tab
 * type.
 */
package com.smart.scan.ui.activity.transfer

import com.lib.bizcommon.bean.FeatureEntryData

class TAnimalRecognizeActivity : FileTransferActivity() {

    override val routePath: String
        get() = "/ar/activity/crop"

    override fun createFeatureEntry(tabType: String): FeatureEntryData {
        return FeatureEntryData("RECOG_ANIMAL_REAL", "动物识别", tabType)
    }
}
