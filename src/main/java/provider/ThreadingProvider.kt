package provider

import io.reactivex.ObservableTransformer
import io.reactivex.SingleTransformer

/**
 * Threading of the use cases' streams.
 */
interface ThreadingProvider {

    /** Subscribes on the io scheduler and delivers on the main thread. */
    fun <T> schedulersTransformer(): ObservableTransformer<T, T>

    /** Subscribes a request on the io scheduler; its answer stays there. */
    fun backgroundScheduler(): SingleTransformer<Any?, Any?>

    /** A single request: subscribes on the io scheduler and delivers on the main thread. */
    fun applySchedulers(): SingleTransformer<Any, Any>
}
