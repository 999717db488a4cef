/*
 * Copies the "imagePath" and "resultId" string extras from the activity's intent into the matching
 * fields. A field keeps its current value when its key is missing or the intent has no extras.
 */
package com.smart.scan.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.ARouterHolder

// ARouter finds this class by the activity's class name plus "$$ARouter$$Autowired".
class `ImageResultActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouterHolder.get()
            .navigation(SerializationService::class.java)
        // The cast throws ClassCastException if the object is anything other than
        // ImageResultActivity.
        val substitute = `object` as ImageResultActivity
        // getString with a default returns the field's old value for a missing key. The elvis
        // operator covers a null extras bundle.
        substitute.imagePath =
            substitute.intent.extras?.getString("imagePath", substitute.imagePath)
                ?: substitute.imagePath
        substitute.resultId =
            substitute.intent.extras?.getString("resultId", substitute.resultId) ?: substitute.resultId
    }
}
