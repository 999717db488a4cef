/*
 * Lets ARouter serialize objects passed between routes by delegating to JsonUtils, registered at
 * /ar/service/serial. json2Object and parseObject both call JsonUtils.fromJson, one with a Class
 * and one with a reflective Type for generic targets.
 */
package com.smart.scan.route.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.SerializationService
import java.lang.reflect.Type
import util.JsonUtils

/**
 * 自定义的组件化序列化服务实现类.
 */
@Route(path = "/ar/service/serial", name = "序列化服务")
class SerializationServiceImpl : SerializationService {
    /**
     * Nothing to set up, since every call delegates straight to JsonUtils.
     */
    override fun init(context: Context?) {}

    @Deprecated("Deprecated in Java")
    override fun <T : Any?> json2Object(input: String?, clazz: Class<T?>?): T? =
        JsonUtils.fromJson(input, clazz)

    override fun object2Json(instance: Any?): String = JsonUtils.convert2Json(instance)

    override fun <T : Any?> parseObject(input: String?, clazz: Type?): T? =
        JsonUtils.fromJson(input, clazz)

}
