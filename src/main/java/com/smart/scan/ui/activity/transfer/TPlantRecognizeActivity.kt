/*
 * Overrides the base transfer screen's two hooks: a plant-recognition feature entry built for the
 * given tab type, and the crop route path.
 */
package com.smart.scan.ui.activity.transfer

import com.lib.bizcommon.bean.FeatureEntryData

/**
 * 植物识别
 */
class TPlantRecognizeActivity : FileTransferActivity() {

    override fun createFeatureEntry(tabType: String): FeatureEntryData {
        return FeatureEntryData("RECOG_PLANT_REAL", "植物识别", tabType)
    }

    override val routePath: String get() {
        return "/ar/activity/crop"
    }
}
