package reactive

/**
 * A request that answers once: the RxJava Single.
 */
typealias Response2<T> = io.reactivex.Single<T>
