/*
 * Parcelable bundle of nullable string tags, each defaulting to empty, so it can be passed between
 * screens in an Intent.
 */
package com.smart.scan.camera

import android.os.Parcelable

import com.smart.scan.library.annotation.NotProguard

import kotlinx.parcelize.Parcelize

@NotProguard
@Parcelize
data class TmpData(
    var groupType: String? = "",
    var groupName: String? = "",

    var featureName: String? = "",
    var type: String? = "",
    var model: String? = "",
    var unit: String? = "",
    var statisticsType: String? = "",
    var tabType: String? = "",
): Parcelable
