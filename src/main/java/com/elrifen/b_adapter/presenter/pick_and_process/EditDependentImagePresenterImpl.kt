/*
 * Turns each choice callback into a flag on the bound request's task state, then calls onBack so
 * the view picks up the change. Cancelling marks it failed, showing choices marks it started, and
 * an empty result marks it done. The refresh and error callbacks change no flag and only call
 * onBack.
 */
package com.elrifen.b_adapter.presenter.pick_and_process

import app.obtaro.ChoiceActions
import app.obtaro.HasTaskState
import javax.inject.Inject
import mvp.base.BasePresenter

class EditDependentImagePresenterImpl @Inject
constructor() : BasePresenter(), ChoiceActions {
    override fun onCancel() {
        // Every handler assumes the request implements HasTaskState. It does nothing when no
        // request is bound or its task state is null, so callbacks that arrive before binding are
        // ignored.
        if (request != null && (request as HasTaskState).taskState != null) {
            (request as HasTaskState).taskState!!.failed = true
            (request as HasTaskState).onBack()
        }
    }

    override fun showChoices() {
        if (request != null && (request as HasTaskState).taskState != null) {
            (request as HasTaskState).taskState!!.started = true
            (request as HasTaskState).onBack()
        }
    }

    override fun showEmptyChoices() {
        if (request != null && (request as HasTaskState).taskState != null) {
            (request as HasTaskState).taskState!!.done = true
            (request as HasTaskState).onBack()
        }
    }

    override fun refresh() {
        if (request != null && (request as HasTaskState).taskState != null) {
            (request as HasTaskState).onBack()
        }
    }

    override fun showChoiceError() {
        if (request != null && (request as HasTaskState).taskState != null) {
            (request as HasTaskState).onBack()
        }
    }
}
