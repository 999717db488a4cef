package subscriber

import observer.BaseObserver

/**
 * [BaseObserver] whose failures arrive in onFailure.
 */
abstract class ApiSubscriber<T> : BaseObserver<T>() {

    override fun onError(code: Int, msg: String?) {
        onFailure(code, msg)
    }

    open fun onFailure(code: Int, message: String?) {
    }
}
