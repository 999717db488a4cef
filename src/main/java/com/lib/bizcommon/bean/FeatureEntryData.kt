package com.lib.bizcommon.bean

import android.os.Parcelable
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
}
