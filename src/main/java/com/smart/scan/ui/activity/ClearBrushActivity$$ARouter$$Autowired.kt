/*
 * Injects ClearBrushActivity.imagePaths from the "images" string extra of its launch intent. It
 * keeps the current value when the intent has no extras or the key is absent.
 */
package com.smart.scan.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.ARouterHolder

class `ClearBrushActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouterHolder.instance().getService(SerializationService::class.java)

        // The cast throws for any target that is not a ClearBrushActivity.
        val substitute = target as ClearBrushActivity
        // Field autowired
        substitute.imagePaths = substitute.intent.run {
            if (extras == null) substitute.imagePaths 
            else extras!!.getString("images", substitute.imagePaths)
        }    }
}
