/*
 * Implements both ThreadingProvider interfaces with RxJava schedulers: every transformer
 * subscribes on the io pool, and all but backgroundScheduler also deliver results on Android's
 * main thread.
 */
package com.elrifen.ezreceipts.a_framework.rx

import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import provider.ThreadingProvider
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The use cases' streams: work on the io scheduler, results on the main thread.
 */
@Singleton
class RxThreadingProvider @Inject constructor() : ThreadingProvider, threading.ThreadingProvider {

    /**
     * subscribeOn sets where the upstream work starts; observeOn moves only the downstream
     * emissions to the main thread.
     */
    override fun <T> schedulersTransformer(): ObservableTransformer<T, T> =
        ObservableTransformer { it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }

    /**
     * Without observeOn, the result stays on an io thread.
     */
    override fun backgroundScheduler(): SingleTransformer<Any?, Any?> =
        SingleTransformer { it.subscribeOn(Schedulers.io()) }

    override fun applySchedulers(): SingleTransformer<Any, Any> =
        SingleTransformer { it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }

    /** Results are delivered on the main thread. */
    override fun getScheduler(): Scheduler = AndroidSchedulers.mainThread()
}
