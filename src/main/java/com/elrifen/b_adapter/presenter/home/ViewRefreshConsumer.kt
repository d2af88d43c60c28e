package com.elrifen.b_adapter.presenter.home

import app.claim.ClaimPresenter
import event.RefreshTrigger
import io.reactivex.functions.Consumer

internal class ViewRefreshConsumer(private val presenter: ClaimPresenter) :
    Consumer<RefreshTrigger> {
    /**
     * Performs this operation on the given argument.
     *
     * @param r the input argument
     */
    override fun accept(r: RefreshTrigger?) {
        // The trigger's content is never read; every emission, null included, reloads through
        // presenter.onLoad().
        refreshView(r)
    }

    private fun refreshView(r: RefreshTrigger?) {
        presenter.onLoad()
    }

}
