package com.elrifen.b_adapter.presenter.login

import functions.ResultConsumer

/** No-op [ResultConsumer] for [Boolean]. */
object BooleanConsumer : ResultConsumer<Boolean> {
    /**
     * Discards the value, for subscribers that need a consumer but do nothing with it.
     */
    override fun accept(o: Boolean) {}
}
