package com.elrifen.b_adapter.presenter.login

import functions.ResultConsumer

/** No-op [ResultConsumer] for [Throwable]. */
object ThrowableConsumer : ResultConsumer<Throwable> {
    /**
     * Swallows the error: nothing is logged or shown to the user.
     */
    override fun accept(o: Throwable) {}
}
