package com.lib.bizcommon.bean

import android.os.Parcelable
import com.google.gson.Gson
import json.JsonParams
import kotlinx.parcelize.Parcelize

/** Which feature a screen was opened for: its group, name, type and statistics keys. */
@Parcelize
data class FeatureEntryData(
    var groupType: String? = null,
    var groupName: String? = null,
    var featureName: String? = null,
    var type: String? = null,
    var model: String? = null,
    var unit: String? = null,
    var statisticsType: String? = null,
    var tabType: String? = null
) : Parcelable {

    constructor(type: String?, featureName: String?, tabType: String?) :
        this(null, null, featureName, type, null, null, null, tabType)

    /** These fields as JSON under their own names, as screens hand them on in "paramsJson". */
    fun toJsonObject(): JsonParams = JsonParams(Gson().toJsonTree(this))

    /** The set fields under the route extras' keys, for navigating to a feature screen. */
    fun toOriginMap(): Map<String, String> {
        val map = HashMap<String, String>()
        groupType?.let { map["key_group"] = it }
        groupName?.let { map["key_group_name"] = it }
        featureName?.let { map["key_feature_name"] = it }
        type?.let { map["key_type"] = it }
        model?.let { map["key_model"] = it }
        unit?.let { map["key_unit"] = it }
        statisticsType?.let { map["key_statistics_type"] = it }
        tabType?.let { map["tabType"] = it }
        return map
    }
}
