package functions

/**
 * A function applied to each value of a stream (for example through Single.map or flatMap): the
 * RxJava Function.
 */
typealias Function2<T, R> = io.reactivex.functions.Function<T, R>
