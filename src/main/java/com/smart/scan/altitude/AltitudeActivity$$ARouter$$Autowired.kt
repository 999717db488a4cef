package com.smart.scan.altitude

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.ARouterHolder

// ARouter finds this class by the activity's class name plus "$$ARouter$$Autowired".
class `AltitudeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouterHolder.getInstance().navigation(SerializationService::class.java)
        val substitute = target as AltitudeActivity
        // A String field keeps its current value when there are no extras or its key is absent.
        substitute.group = if (substitute.intent.extras == null) substitute.group else substitute.intent.extras!!.getString("key_group", substitute.group)
        substitute.groupName = if (substitute.intent.extras == null) substitute.groupName else substitute.intent.extras!!.getString("key_group_name", substitute.groupName)
        substitute.featureName = if (substitute.intent.extras == null) substitute.featureName else substitute.intent.extras!!.getString("key_feature_name", substitute.featureName)
        substitute.statisticsType = if (substitute.intent.extras == null) substitute.statisticsType else substitute.intent.extras!!.getString("key_statistics_type", substitute.statisticsType)
        substitute.type = if (substitute.intent.extras == null) substitute.type else substitute.intent.extras!!.getString("key_type", substitute.type)
        substitute.tabType = if (substitute.intent.extras == null) substitute.tabType else substitute.intent.extras!!.getString("tabType", substitute.tabType)
    }
}
