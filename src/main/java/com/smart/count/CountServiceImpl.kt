/*
 * Exposes model-based counting as a routed service. count hands the context, model type, bitmap
 * and callback straight to DetectHelper.recognizeWhenReady, and preLoad asks DetectHelper to load
 * a list of model types ahead of time. The put and set methods record per-model-type file
 * checksums and a download URL in ModelConfig.
 */
package com.smart.count

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import com.alibaba.android.arouter.facade.annotation.Route
import com.lib.service_count.ICountCallback
import com.lib.service_count.ICountService
import app.detect2.DetectHelper
import app.detect2.ModelConfig

@Route(path = "/count/service", name = "计数服务")
class CountServiceImpl : ICountService {

    override fun init(application: Application) {
        super.init(application)
    }

    override fun init(context: Context?) {
        super.init(context)
    }

    override fun count(
        context: Context,
        countModelType: String,
        bitmap: Bitmap?,
        callback: ICountCallback?
    ) {
        DetectHelper.recognizeWhenReady(context, countModelType, bitmap, callback)
    }

    override fun preLoad(context: Context, modelType: ArrayList<String>) {
        DetectHelper.preloadModels(context,modelType)
    }

    override fun putClassFileMd5(modelType: String, fileName: String) {
        ModelConfig.putClassFileMd5(modelType,"class", fileName)
    }

    override fun putModelFileMd5(modelType: String, fileName: String) {
        // Model checksums go through the same ModelConfig.putClassFileMd5 call as class files. The
        // "model" key, instead of "class", is the only thing that tells them apart.
        ModelConfig.putClassFileMd5(modelType,"model", fileName)
    }

    override fun setUrl(modelType: String, url: String) {
        ModelConfig.putClassUrl(modelType, url)
    }

}
