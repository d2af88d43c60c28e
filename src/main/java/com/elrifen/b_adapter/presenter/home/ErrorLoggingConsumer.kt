package com.elrifen.b_adapter.presenter.home

import io.reactivex.functions.Consumer

/**
 * Receives errors from a stream and discards them.
 */
internal object ErrorLoggingConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable?) {
        // A null error throws NullPointerException here instead of reaching onError.
        onError(error!!)
    }

    fun onError(error: Throwable) {

    }
}
