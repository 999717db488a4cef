/*
 * Feeds the invoice check reply into the Single that ScanRequest.verifyInvoice awaits; a failure
 * is emitted as a successful RespWrapper carrying code and message, so await returns instead of
 * throwing.
 */
package com.smart.scan.lib.request

import com.smart.scan.lib.data.InvoiceVerifyData
import com.lib.bizcommon.bean.RespWrapper
import io.reactivex.SingleEmitter
import observer.BaseObserver

/**
 * 发票验真
 */
class InvoiceVerifySubscriber(private val emitter: SingleEmitter<RespWrapper<InvoiceVerifyData>>) : BaseObserver<InvoiceVerifyData>() {
    override fun onFail(code: Int, message: String?) {
        emitter.onSuccess(RespWrapper(code, message))
    }

    override fun onNext(t: InvoiceVerifyData) {
        emitter.onSuccess(RespWrapper(data = t))
    }
}
