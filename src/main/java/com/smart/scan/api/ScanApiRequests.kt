/*
 * Sends the app's configuration, invite and feature-entitlement requests and hands each result to
 * a RequestCallback. Each request is subscribed on the io scheduler and observed on the main
 * thread, and each response ends with onCompleted after onFail or onSuccess. Several methods first
 * check the experiment flag against FeatureSwitch and skip the request when it blocks;
 * featureAuthWithPermission instead routes through a privacy dialog. fetchHomeConfig and
 * fetchRemoteConfig share hasUid, and fetchRemoteConfig stores its result in HomeInfoCache and
 * then posts HomeConfigEvent.
 */
package com.smart.scan.api

import androidx.fragment.app.FragmentActivity

import com.lib.remote.RequestCallback
import com.smart.scan.api.bean.BeInvitedTaskProgressData
import com.smart.scan.api.bean.BeInvitedTaskProgressRequestData
import com.smart.scan.api.bean.FeatureAuthRequestData
import com.smart.scan.api.bean.MineInfoData
import com.smart.scan.homepage.event.HomeConfigEvent
import com.smart.scan.homepage.home.bean.HomeInfoEntity
import com.smart.scan.homepage.tool.bean.ToolInfoEntity
import com.smart.scan.homepage.tutorial.data.TutorialInfoData
import com.smart.scan.os.VisibleObserver
import com.smart.scan.permission.PermissionUtil
import com.smart.scan.platform.PlatformFeatures

import params.RequestParams

import util.KeyValueStore

import subscriber.ApiSubscriber

import common.EventBusHelper
import service.ServiceLocator

import app.home.cache.HomeInfoCache

import app.rx.android.MainScheduler

import schedulers.SchedulerProvider

import feature.FeatureSwitch

import permission.callback.PermissionListener

object ScanApiRequests {

    /**
     * Set by each fetchHomeConfig call from whether the live service reports a non-blank uid;
     * while it is true, fetchRemoteConfig does nothing.
     */
    @JvmField
    var hasUid = false

    /**
     * 获取教程信息
     */
    fun fetchTutorialInfo(callback: RequestCallback<TutorialInfoData>) {
        // When the experiment is on but the feature switch is off, the method returns before any
        // request, so the callback receives neither onFail nor onCompleted; the same check guards
        // the other gated fetches.
        if (PlatformFeatures.isExperimentEnabled() && !FeatureSwitch.isEnabled()) {
            return
        }
        ApiClient.configApi.getTutorialInfo()
            .subscribeOn(SchedulerProvider.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : ApiSubscriber<TutorialInfoData>() {
                override fun onFailure(code: Int, message: String?) {
                    callback.onFail(code, message)
                    callback.onCompleted()
                }

                override fun onNext(tutorialInfo: TutorialInfoData) {
                    callback.onSuccess(tutorialInfo)
                    callback.onCompleted()
                }
            })
    }

    /**
     * 获取远程配置【首页使用】
     */
    @JvmStatic
    fun fetchHomeConfig(callback: RequestCallback<HomeInfoEntity>) {
        // A missing live service and a null or blank uid both leave hasUid false; this runs before
        // the request, so hasUid changes even when the request later fails.
        val uid = ServiceLocator.liveService()?.get50Uid()
        hasUid = !uid.isNullOrBlank()

        // This fetch has no experiment check of its own, so on the fetchRemoteConfig path that
        // method's check is the only gate.
        ApiClient.configApi.getHomeConfig()
            .subscribeOn(SchedulerProvider.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : ApiSubscriber<HomeInfoEntity>() {
                override fun onFailure(code: Int, message: String?) {
                    callback.onFail(code, message)
                    callback.onCompleted()
                }

                override fun onNext(homeInfo: HomeInfoEntity) {
                    // filterEmpty runs on the result before the callback sees it, so callers
                    // receive the filtered entity.
                    homeInfo.filterEmpty()
                    callback.onSuccess(homeInfo)
                    callback.onCompleted()
                }
            })
    }

    /**
     * 获取我的页配置
     */
    @JvmStatic
    fun fetchMineInfo(callback: RequestCallback<MineInfoData>) {
        if (PlatformFeatures.isExperimentEnabled() && !FeatureSwitch.isEnabled()) {
            return
        }
        ApiClient.configApi.getMineInfo()
            .subscribeOn(SchedulerProvider.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : ApiSubscriber<MineInfoData>() {
                override fun onFailure(code: Int, message: String?) {
                    callback.onFail(code, message)
                    callback.onCompleted()
                }

                override fun onNext(mineInfo: MineInfoData) {
                    // As with the home config, the entity passes through filterEmpty before the
                    // callback.
                    mineInfo.filterEmpty()
                    callback.onSuccess(mineInfo)
                    callback.onCompleted()
                }
            })
    }

    /**
     * 获取工具页配置
     */
    fun fetchToolsInfo(callback: RequestCallback<ToolInfoEntity>) {
        if (PlatformFeatures.isExperimentEnabled() && !FeatureSwitch.isEnabled()) {
            return
        }
        ApiClient.configApi.getToolsInfo()
            .subscribeOn(SchedulerProvider.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : ApiSubscriber<ToolInfoEntity>() {
                override fun onFailure(code: Int, message: String?) {
                    callback.onFail(code, message)
                    callback.onCompleted()
                }

                override fun onNext(toolInfo: ToolInfoEntity) {
                    toolInfo.filterEmpty()
                    callback.onSuccess(toolInfo)
                    callback.onCompleted()
                }
            })
    }

    /**
     * 获取远程配置
     */
    @JvmStatic
    fun fetchRemoteConfig() {
        // Returns once an earlier fetchHomeConfig saw a uid; because that fetch sets hasUid
        // itself, a first call with a uid still goes through and later calls stop here.
        if (hasUid) {
            return
        }
        if (PlatformFeatures.isExperimentEnabled() && !FeatureSwitch.isEnabled()) {
            return
        }
        fetchHomeConfig(object : RequestCallback<HomeInfoEntity> {
            override fun onSuccess(data: HomeInfoEntity?) {
                // Only onSuccess is handled here; a null result stores nothing and posts no event.
                if (data == null) {
                    return
                }
                // The fetch time is recorded and the entity cached before HomeConfigEvent is
                // posted, so subscribers that read HomeInfoCache on the event see the new data.
                KeyValueStore.putLong("key_fetch_remote_config_time", System.currentTimeMillis())
                HomeInfoCache.saveHomeInfo(data)
                EventBusHelper.post(HomeConfigEvent())
            }
        })
    }

    /**
     * 绑定邀请码
     */
    fun bindInviteCode(inviteCode: String, callback: RequestCallback<Boolean?>) {
        // The response body is ignored: any value reaching onNext is reported as true, and errors
        // go through onFail.
        ApiClient.coreApi.bindInviteCode(RequestParams().apply { put("inviteCode", inviteCode) })
            .subscribeOn(SchedulerProvider.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : ApiSubscriber<Any>() {
                override fun onFailure(code: Int, message: String?) {
                    callback.onFail(code, message)
                    callback.onCompleted()
                }

                override fun onNext(data: Any) {
                    callback.onSuccess(true)
                    callback.onCompleted()
                }
            })
    }

    /**
     * 被邀请任务进度查询
     */
    @JvmStatic
    fun fetchBeInvitedTaskProgress(wlbInfo: String, callback: RequestCallback<BeInvitedTaskProgressData?>) {
        if (PlatformFeatures.isExperimentEnabled() && !FeatureSwitch.isEnabled()) {
            return
        }
        // wlbInfo is sent as the request body, wrapped in BeInvitedTaskProgressRequestData.
        ApiClient.configApi
            .getBeInvitedTaskProgressData(BeInvitedTaskProgressRequestData(wlbInfo))
            .subscribeOn(SchedulerProvider.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : ApiSubscriber<BeInvitedTaskProgressData>() {
                override fun onFailure(code: Int, message: String?) {
                    callback.onFail(code, message)
                    callback.onCompleted()
                }

                override fun onNext(data: BeInvitedTaskProgressData) {
                    callback.onSuccess(data)
                    callback.onCompleted()
                }
            })
    }

    /**
     * 获取权益
     */
    @JvmStatic
    fun featureAuthShort(from: String?, featureCode: String?, callback: RequestCallback<Any?>) {
        // Same as featureAuthWithPermission with a null packageName, so it takes the same
        // privacy-dialog path.
        featureAuthWithPermission(from, featureCode, null, callback)
    }

    /**
     * Sends from, featureCode and packageName with no gate or dialog; the raw response value goes
     * to onSuccess.
     */
    fun featureAuth2(from: String?, featureCode: String?, packageName: String?, callback: RequestCallback<Any?>) {
        ApiClient.configApi.featureAuth(FeatureAuthRequestData(from, featureCode, packageName))
            .subscribeOn(SchedulerProvider.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : ApiSubscriber<Any>() {
                override fun onFailure(code: Int, message: String?) {
                    callback.onFail(code, message)
                    callback.onCompleted()
                }

                override fun onNext(data: Any) {
                    callback.onSuccess(data)
                    callback.onCompleted()
                }
            })
    }

    /**
     * 获取权益(带权限)
     */
    fun featureAuthWithPermission(
        from: String?,
        featureCode: String?,
        packageName: String?,
        callback: RequestCallback<Any?>
    ) {
        // With the experiment on and the switch off, the request depends on the privacy dialog: it
        // is sent only from onPermissionDenied, onPermissionResult sends nothing, and if the top
        // activity is not a FragmentActivity no request is made and the callback is never called.
        if (PlatformFeatures.isExperimentEnabled() && !FeatureSwitch.isEnabled()) {
            val activity = VisibleObserver.getInstance().getTopActivity()
            if (activity is FragmentActivity) {
                PermissionUtil.safeShowPrivacyDialog(activity, object : PermissionListener {
                    override fun onPermissionDenied(deniedList: List<String>?) {
                        featureAuth2(from, featureCode, packageName, callback)
                    }

                    override fun onPermissionResult(
                        grantedList: List<String>?,
                        deniedList: List<String>?
                    ) {
                    }
                })
            }
        } else {
            // Otherwise the request goes out directly.
            featureAuth2(from, featureCode, packageName, callback)
        }
    }

}
