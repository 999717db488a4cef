package com.smart.scan.groupon

import com.lib.base.callback.ICallback
import com.lib.remote.RequestCallback

/** Loads the group-buy config into [GrouponCountdown]; the callback gets the config held once loading ends. */
object GrouponConfigLoader {
    @JvmStatic
    fun load(callback: ICallback<GrouponConfigData?>) {
        HttpManager.instance.send(object : RequestCallback<GrouponConfigData> {
            override fun onSuccess(data: GrouponConfigData?) {
                data?.let { GrouponCountdown.instance.updateConfigData(it) }
            }

            override fun onCompleted() {
                callback.onResult(GrouponCountdown.instance.configData)
            }
        })
    }
}
