package observer

import com.google.gson.JsonParseException
import com.lib.remote.ApiException

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import retrofit2.HttpException

import java.io.IOException

/**
 * Observer of one request made through RemoteServiceFactory. Every failure arrives as a code and
 * a message: the server's own code, the HTTP status, or one of the codes below.
 */
abstract class BaseObserver<T> : Observer<T> {

    companion object {
        /** No connection or the connection broke. */
        const val CODE_NETWORK = -1
        /** The answer could not be read. */
        const val CODE_PARSE = -2
        /** Anything else. */
        const val CODE_UNKNOWN = -3
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
        when (e) {
            is ApiException -> onError(e.code, e.message)
            is HttpException -> onError(e.code(), e.message())
            is JsonParseException -> onError(CODE_PARSE, e.message)
            is IOException -> onError(CODE_NETWORK, e.message)
            else -> onError(CODE_UNKNOWN, e.message)
        }
    }

    open fun onError(code: Int, msg: String?) {
        onFail(code, msg)
    }

    open fun onFail(code: Int, message: String?) {
    }
}
