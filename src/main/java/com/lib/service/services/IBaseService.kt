package com.lib.service.services

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Base of the app's services. They are ARouter providers: ARouter calls init(Context) when it first
 * creates one, the app calls init(Application) while it starts.
 */
interface IBaseService : IProvider {
    fun init(application: Application) {}

    override fun init(context: Context?) {}
}
