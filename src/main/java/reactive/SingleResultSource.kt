package reactive

/**
 * What a flatMap step of a SingleResult chain answers with: the RxJava SingleSource.
 */
typealias SingleResultSource = io.reactivex.SingleSource<Any>
