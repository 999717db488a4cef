package reactive

import io.reactivex.Single
import io.reactivex.SingleOnSubscribe

/** Makes a Single from an emitter block (Single.create). */
object TileStateFinish {
    fun <T> create(source: SingleOnSubscribe<T>): Single<T> = Single.create(source)
}
