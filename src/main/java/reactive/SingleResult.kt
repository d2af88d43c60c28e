package reactive

/**
 * A request that answers once: the RxJava Single (as Response2).
 */
typealias SingleResult<T> = io.reactivex.Single<T>
