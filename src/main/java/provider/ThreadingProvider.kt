package provider

import io.reactivex.ObservableTransformer

/**
 * Threading of the use cases' streams.
 */
interface ThreadingProvider {

    /** Subscribes on the io scheduler and delivers on the main thread. */
    fun <T> schedulersTransformer(): ObservableTransformer<T, T>
}
