package paramutils

import params.RequestParams

object RequestParamsUtils {

    @JvmStatic
    fun putAll(params: RequestParams, map: Map<String, String>?) {
        map?.forEach { (k, v) -> params.put(k, v) }
    }
}
