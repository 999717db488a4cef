/*
 * Entry screen for AR measuring that hands off to another flow and closes itself. Callers go
 * through launch, which turns a ScanResultBean into route extras and navigates here. ARouter
 * injection then fills the Autowired fields. onCreate picks a start method on the IBelriLiaService
 * instance using its vendor check and support check, or opens BelriLiaPromptDialog. Every branch
 * ends in finish, so this activity shows no content of its own.
 */
package com.smart.scan.belrilia

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.base.actiivty.ImmersiveActivity
import com.lib.bizcommon.bean.FeatureEntryData
import com.lib.service_belrilia.IBelriLiaService
import com.smart.scan.R
import com.smart.scan.dao.ScanResultBean
import com.smart.scan.route.Router
import app.scanresult.toFeatureEntry
import app.bootstrap.AppContextHolder
import toast.ToastUtil
import json.JsonParams
import router.ARouterHolder

@Route(name = "AR测距页面", path = "/ar/activity/belrilia")
class BelriLiaEntranceActivity : ImmersiveActivity() {

    /**
     * 测量类型，功能名含“测高”时为1，否则为0
     */
    @JvmField
    @Autowired(name = "measureType")
    var measureType: String? = "0"

    /**
     * 所处首页功能分组
     */
    @JvmField
    @Autowired(name = "key_group")
    var group: String? = null

    /**
     * 所处首页功能分组名子
     */
    @JvmField
    @Autowired(name = "key_group_name")
    var groupName: String? = null

    /**
     * 所处首页那一个功能
     */
    @JvmField
    @Autowired(name = "key_feature_name")
    var featureName: String? = null

    /**
     * 功能类型
     */
    @JvmField
    @Autowired(name = "key_type")
    var type: String? = null

    /**
     * 统计上报类型
     */
    @JvmField
    @Autowired(name = "key_statistics_type")
    var statisticsType: String? = null

    /**
     * 标签类型
     * tabType
     */
    @JvmField
    @Autowired(name = "tabType")
    var tabType : String? = null


    /**
     * The fifth and sixth FeatureEntryData arguments are always null here. This must run after
     * inject, or every entry field is still null.
     */
    fun buildFeatureJson(): JsonParams {
        return FeatureEntryData(group, groupName, featureName, type, null, null, statisticsType, tabType).toJsonObject()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arService = IBelriLiaService.getInstance()
        // A null service means the feature is unavailable. The user gets a toast, and the screen
        // closes before any injection happens.
        if (arService == null) {
            ToastUtil.show(R.string.not_support_this_function)
            finish()
            return
        }
        ARouterHolder.getInstance().inject(this)
        if (arService.isHuaweiProduct(AppContextHolder.getContext())) {
            if (arService.supportHwAr(AppContextHolder.getContext())) {
                // measureType is read only after inject, so it holds the route value; a null value
                // falls back to "0".
                arService.startHwArActivity(AppContextHolder.getContext(), this.measureType ?: "0", buildFeatureJson())
                finish()
            } else {
                // true selects the vendor-specific tip text and event module in the prompt; the
                // other branch relies on the default false.
                BelriLiaPromptDialog.launch(true)
                finish()
            }
        } else {
            if (arService.supportAr(AppContextHolder.getContext())) {
                arService.startArCoreActivity(AppContextHolder.getContext(), buildFeatureJson())
                finish()
            } else {
                BelriLiaPromptDialog.launch()
                finish()
            }
        }
    }

    companion object {

        @JvmStatic
        fun launch(bean: ScanResultBean, tabType: String?) {
            val params: HashMap<String, String> = HashMap()
            val featureParams = bean.toFeatureEntry()
            featureParams.tabType = tabType
            params.putAll(featureParams.toOriginMap())
            params["key_check_vip"] = "1"
            if (bean.funcName?.contains("测高") == true) {
                //测高
                params["measureType"] = "1"
            } else {
                params["measureType"] = "0"
            }
            Router.navigate("/ar/activity/belrilia", params)
        }
    }

}
