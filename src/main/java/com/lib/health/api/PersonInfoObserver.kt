/*
 * Adapts a BaseObserver to a SingleEmitter: data becomes a RespWrapper holding it, and an error
 * becomes code -1 with a non-blank message, so the emitter only ever receives onSuccess.
 */
package com.lib.health.api

import com.lib.bizcommon.bean.RespWrapper
import com.lib.health.bean.PersonData
import io.reactivex.SingleEmitter
import observer.BaseObserver
import text.StringUtils

class PersonInfoObserver(val emitter: SingleEmitter<RespWrapper<PersonData>>) : BaseObserver<PersonData>() {

    override fun onError(code: Int, message: String?) {
        emitter.onSuccess(RespWrapper<PersonData>(-1, message?.run {
            if (StringUtils.isBlank(this)) {
                "获取健康信息失败"
            } else {
                this
            }
        } ?: "获取健康信息失败"))
    }

    override fun onNext(t: PersonData) {
        emitter.onSuccess(RespWrapper(data = t))
    }
}
