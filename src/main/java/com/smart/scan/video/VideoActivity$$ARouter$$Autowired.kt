/*
 * Copies the "videoUrl" extra from the launching intent into a VideoActivity's videoUrl field when
 * the router injects it.
 */
package com.smart.scan.video

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.ARouterHolder

class `VideoActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService =
            ARouterHolder.getInstance().findService(SerializationService::class.java)
        val substitute = `object` as VideoActivity
        // The current value acts as the fallback, so the field keeps "" when extras are absent or
        // have no mapping for the key.
        substitute.videoUrl =
            if (substitute.getIntent().getExtras() == null) substitute.videoUrl else substitute.getIntent()
                .getExtras()!!.getString("videoUrl", substitute.videoUrl)
    }
}
