package common

import com.lib.bizcommon.bean.FeatureEntryData
import util.JsonUtils

/**
 * Puts a feature entry into an intent extra as JSON, the form FeatureEntryActivity reads into
 * featureDataJson.
 */
object FeatureDataConverter {
    @JvmStatic
    fun toExtra(data: FeatureEntryData): String = JsonUtils.toJson(data)
}
