package reactive

import io.reactivex.Single
import io.reactivex.SingleOnSubscribe

/** RxJava's Single.create, under the names the request helpers use. */
object RxSingle {
    @JvmStatic
    fun <T> create(source: SingleOnSubscribe<T>): Single<T> = Single.create(source)
}

typealias TileStateFinish = RxSingle
