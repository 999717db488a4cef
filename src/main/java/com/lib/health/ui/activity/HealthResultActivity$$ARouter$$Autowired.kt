package com.lib.health.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.ARouterHolder

// ARouter finds this class by the activity's class name plus "$$ARouter$$Autowired".
class `HealthResultActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouterHolder.getInstance().navigation(SerializationService::class.java)
        val substitute = target as HealthResultActivity<*>
        substitute.resultContent = substitute.intent.getParcelableExtra("signs")
    }
}
