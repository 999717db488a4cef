/*
 * Base activity that receives its route parameters through ARouter injection, either as separate
 * string fields or as one FeatureEntryData passed as an object or as JSON. onCreate resolves these
 * into a single featureData. It prefers the injected object, then the JSON, then builds one from
 * the separate fields, and may copy the result back into the fields. Subclasses read the result
 * through getFeatureData and the three feature getters.
 */
package com.lib.bizcommon.ui.activity

import android.content.pm.ActivityInfo
import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.lib.base.actiivty.ImmersiveActivity
import com.lib.bizcommon.bean.FeatureEntryData

import kotlin.jvm.JvmField

import util.JsonUtils

open class FeatureEntryActivity : ImmersiveActivity() {
    @JvmField
    @Autowired(name = "key_group")
    var groupType: String? = null

    @JvmField
    @Autowired(name = "key_group_name")
    var groupName: String? = null

    @JvmField
    @Autowired(name = "key_feature_name")
    var featureName: String? = null

    @JvmField
    @Autowired(name = "key_statistics_type")
    var statisticsType: String? = null

    @JvmField
    @Autowired(name = "key_type")
    var type: String? = null

    @JvmField
    @Autowired(name = "tabType")
    var tabType: String? = null

    @JvmField
    @Autowired(name = "uri")
    var uri: String? = null

    @JvmField
    @Autowired(name = "key_unit")
    var unit: String? = null

    @JvmField
    @Autowired(name = "key_model")
    var model: String? = null

    /**
     * Bound to the same "featureData" key as the object field below, but as a string.
     */
    @JvmField
    @Autowired(name = "featureData")
    var featureDataJson: String? = null

    /**
     * Reads from featureData rather than the featureName field, and gives "" when there is no
     * data.
     */
    fun getFeatureName() : String{
        return featureData?.featureName ?: ""
    }

    @JvmField
    @Autowired(name = "featureData")
    var featureData: FeatureEntryData? = null

    /** The feature's type, name and statistics type, as the access check takes them. */
    val featureKey: String?
        get() = featureData?.type
    /**
     * Never null, because getFeatureName falls back to "".
     */
    val featureTitle: String
        get() = getFeatureName()
    val featureExtra: String?
        get() = featureData?.statisticsType

    // Copies the entry data into the separate route fields
    fun fillFields(featureData: FeatureEntryData) {
        groupType = featureData.groupType
        groupName = featureData.groupName
        featureName = featureData.featureName
        type = featureData.type
        statisticsType = featureData.statisticsType
        tabType = featureData.tabType
        model = featureData.model
        unit = featureData.unit
    }

    fun getFeatureData() : FeatureEntryData{
        // When featureData is null, a new empty instance is returned but not stored, so each such
        // call gives a different object.
        return if (featureData != null) featureData!! else FeatureEntryData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Injection has to come first, because the null check and the fallbacks below read the
        // injected fields.
        ARouter.getInstance().inject(this)
        if (featureData == null) {
            featureData = if (featureDataJson.isNullOrEmpty()) {
                // The arguments are passed by position, so their order must match the constructor:
                // model and unit come before statisticsType and tabType.
                FeatureEntryData(
                    groupType,
                    groupName,
                    featureName,
                    type,
                    model,
                    unit,
                    statisticsType,
                    tabType
                )
            } else {
                JsonUtils.fromJson(
                    featureDataJson,
                    FeatureEntryData::class.java
                )
            }
        }
        val data = featureData
        // For example, an injected type "a" with data.type "b" overwrites all eight fields from
        // the data. Data built from the fields has the same type, so no copy happens, and a null
        // or empty data.type leaves the fields as injected.
        if (data != null && !data.type.isNullOrEmpty() && data.type != type) {
            fillFields(data)
        }
    }
}
