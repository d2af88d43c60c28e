package reactive

/**
 * The result of one receipt download, or nothing: the RxJava MaybeSource of a Result.
 */
typealias ResponseMaybe = io.reactivex.MaybeSource<result.Result>
