package callback

/** Takes a request's answer (the Rx consumer the verify-identity presenter hands its single). */
interface ResultConsumer : io.reactivex.functions.Consumer<Any?> {
    override fun accept(input: Any?)
}
