/*
 * Supplies compose() transformers that move reactive work off the caller's thread. Each
 * transformer subscribes and unsubscribes on the IO scheduler and delivers results on the Android
 * main thread. The Flowable variant and the Response2 variant apply the same three operators.
 */
package com.elrifen.ezreceipts.a_framework.rx

import javax.inject.Inject
import javax.inject.Singleton
import mainthread.MainThreadSchedulers
import reactive.FlowableTransformer
import reactive.ReceiptFlowable
import reactive.ReceiptPublisher
import reactive.Response2
import reactive.Scheduler2
import reactive.SingleResult
import schedulers.SchedulerProvider
import threading.ThreadingProvider

/**
 * Provides observable transformers for RxJava (which use Android concepts)
 */
@Singleton
class AndroidRxThreadingProvider @Inject constructor() : ThreadingProvider {
    /**
     * Provides an rx observable.compose() transformer for use with Flowables
     */
    override fun flowableTransformer(): FlowableTransformer {
        // A fresh transformer is made on each call, and it delegates to applyFlowableThreading.
        return FlowableTransformer { it: ReceiptFlowable -> applyFlowableThreading(it) }
    }

    /**
     * Provides an rx observable.compose() transformer for use with Response2
     */
    override fun singleTransformer(): Scheduler2 {
        return Scheduler2 { it: Response2<Any> -> applySingleThreading(it) }
    }

    /**
     * The order matters: subscribeOn and unsubscribeOn put the upstream work and its disposal on
     * IO. observeOn comes last, so every downstream callback runs on the main thread.
     */
    private fun applyFlowableThreading(observable: ReceiptFlowable): ReceiptPublisher {
        return observable
                .subscribeOn(SchedulerProvider.io())
                .unsubscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadSchedulers.mainThread())
    }

    /**
     * This is the same scheduling as the Flowable path, applied to a Response2. Subscription and
     * disposal run on IO, and results are observed on the main thread.
     */
    private fun applySingleThreading(observable: Response2<Any>): SingleResult {
        return observable
                .subscribeOn(SchedulerProvider.io())
                .unsubscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadSchedulers.mainThread())
    }
}
