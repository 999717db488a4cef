package com.smart.scan.rn

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.ARouterHolder

// ARouter finds this class by the activity's class name plus "$$ARouter$$Autowired".
class `RNActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouterHolder.getInstance().navigation(SerializationService::class.java)
        val substitute = target as RNActivity
        // A String field keeps its current value when there are no extras or its key is absent.
        substitute.statisticsType = if (substitute.intent.extras == null) substitute.statisticsType else substitute.intent.extras!!.getString("statisticsType", substitute.statisticsType)
        substitute.extras = if (substitute.intent.extras == null) substitute.extras else substitute.intent.extras!!.getString("extras", substitute.extras)
    }
}
