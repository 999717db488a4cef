/*
 * Implements IBelriLiaService by choosing between Huawei AR and ARCore and by launching the ARCore
 * measuring screen. Each Huawei-specific call goes through IHwArService.instance(); when that
 * returns null, the Boolean checks become false and the other calls do nothing.
 */
package com.lib.belrilia

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import ar.velladex.BelriLiaHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.service_belrilia.IBelriLiaService
import com.lib.service_belrilia.IBelriLiaType
import com.lib.service_hwar.IHwArService
import json.JsonParams

@Route(name = "AR测量服务", path = "/belrilia/service")
class BelriLiaServiceImpl : IBelriLiaService {

    override fun init(application: Application) {
        super.init(application)
    }

    override fun init(context: Context?) {
        super.init(context)
    }

    override fun supportAr(context: Context): Boolean {
        // On Huawei devices only Huawei AR support is consulted, with no ARCore fallback; without
        // IHwArService, isHuaweiProduct is false, so ARCore decides.
        if (isHuaweiProduct(context)) {
            return supportHwAr(context)
        }
        return BelriLiaHelper.isArCoreSupported(context)
    }

    override fun startArCoreActivity(context: Context, params: JsonParams?) {
        val intent = Intent(context, BelriLiaActivity::class.java)
        // A non-Activity context has no task to join, so NEW_TASK is added; an Activity context
        // launches into its own task.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Null params become an empty string, so BelriLiaActivity receives a non-null extra from
        // this path.
        intent.putExtra("paramsJson", params?.toString() ?: "")
        context.startActivity(intent)
    }

    override fun initHwAr(context: Context) {
        IHwArService.instance()?.initHwAr(context)
    }

    override fun supportHwAr(context: Context): Boolean {
        return IHwArService.instance()?.supportHwAr(context) ?: false
    }

    override fun startHwArActivity(context: Context, @IBelriLiaType measureType: String, params: JsonParams?) {
        IHwArService.instance()?.startHwArActivity(context, measureType, params)
    }

    override fun isHuaweiProduct(context: Context): Boolean {
        return IHwArService.instance()?.isHuaweiProduct(context) ?: false
    }
}
