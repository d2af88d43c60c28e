package com.elrifen.b_adapter.presenter.login

import io.reactivex.functions.Consumer

/** No-op [Consumer] for [Boolean]. */
object BooleanConsumer : Consumer<Boolean> {
    /**
     * Discards the value, for subscribers that need a consumer but do nothing with it.
     */
    override fun accept(o: Boolean) {}
}
