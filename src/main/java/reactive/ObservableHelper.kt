package reactive

import io.reactivex.Observable

/** The RxJava Observable that the Retrofit interfaces return. */
typealias ObservableHelper<T> = Observable<T>
