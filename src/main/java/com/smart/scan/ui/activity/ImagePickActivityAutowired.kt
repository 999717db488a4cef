/*
 * Copies the route extras key_max, images and needResult into the matching ImagePickActivity
 * fields. Each field keeps its current value when the intent has no such extra.
 */
package com.smart.scan.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.ARouterHolder

class `ImagePickActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        this.serializationService = ARouterHolder.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ImagePickActivity
        // Without an extras bundle the field is left as is; otherwise the current value is the
        // default for a missing key.
        substitute.keyMax = if (substitute.intent.extras == null) substitute.keyMax else substitute.intent.extras!!.getString("key_max", substitute.keyMax)
        substitute.images = if (substitute.intent.extras == null) substitute.images else substitute.intent.extras!!.getString("images", substitute.images)

        // getBooleanExtra falls back to the current value, so a missing flag keeps false.
        substitute.needResult = substitute.intent.getBooleanExtra("needResult", substitute.needResult)
    }
}
