package com.elrifen.b_adapter.presenter.login

import io.reactivex.functions.Consumer

/** No-op [Consumer] for [Throwable]. */
object ThrowableConsumer : Consumer<Throwable> {
    /**
     * Swallows the error: nothing is logged or shown to the user.
     */
    override fun accept(o: Throwable) {}
}
