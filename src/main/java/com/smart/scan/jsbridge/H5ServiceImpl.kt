package com.smart.scan.jsbridge

import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.service.services.IH5Service
import com.smart.scan.library.util.FileNameHelper

/** The app's web pages open in BridgeWebActivity; without a config the page options come from the link. */
@Route(path = "/web/service", name = "网页服务")
class H5ServiceImpl : IH5Service {
    override fun openH5Activity(url: String?, config: WebConfig?) {
        BridgeWebActivity.startWebActivity(url, config ?: WebConfig(FileNameHelper.parseConfig(url)))
    }
}
