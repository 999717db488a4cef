/*
 * Copies route extras from the activity's intent into the matching AudioTransActivity fields, one
 * string per key. When the intent has no extras, a field keeps its current value. Otherwise
 * getString falls back to that same value, so only keys that are present overwrite a field.
 * AudioTransActivity.onCreate reaches this through ARouterHolder.inject before the fields are
 * read.
 */
package com.smart.scan.audio

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.ARouterHolder

class `AudioTransActivity$$ARouter$$Autowired`() : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouterHolder.getInstance().navigation(SerializationService::class.java)
        // Any other object makes this cast throw ClassCastException, so the injector works only
        // with this activity.
        val target = `object` as AudioTransActivity

        if (target.getIntent().extras == null) {
            target.group = target.group
        } else {
            target.group = target.getIntent().extras!!.getString("key_group", target.group)
        }

        if (target.getIntent().extras == null) {
            target.groupName = target.groupName
        } else {
            target.groupName = target.getIntent().extras!!.getString("key_group_name", target.groupName)
        }

        if (target.getIntent().extras == null) {
            target.featureName = target.featureName
        } else {
            target.featureName = target.getIntent().extras!!.getString("key_feature_name", target.featureName)
        }

        if (target.getIntent().extras == null) {
            target.type = target.type
        } else {
            target.type = target.getIntent().extras!!.getString("key_type", target.type)
        }

        if (target.getIntent().extras == null) {
            target.statisticsType = target.statisticsType
        } else {
            target.statisticsType = target.getIntent().extras!!.getString("key_statistics_type", target.statisticsType)
        }

        if (target.getIntent().extras == null) {
            target.tabType = target.tabType
        } else {
            target.tabType = target.getIntent().extras!!.getString("tabType", target.tabType)
        }

    }
}
