package com.smart.scan.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.ARouterHolder

// ARouter finds this class by the activity's class name plus "$$ARouter$$Autowired".
class `SmartRmWatermarkActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouterHolder.getInstance().navigation(SerializationService::class.java)
        val substitute = target as SmartRmWatermarkActivity
        // A String field keeps its current value when there are no extras or its key is absent.
        substitute.resultBean = substitute.intent.getParcelableExtra("resultBean")
        substitute.tabType = if (substitute.intent.extras == null) substitute.tabType else substitute.intent.extras!!.getString("tabType", substitute.tabType)
    }
}
