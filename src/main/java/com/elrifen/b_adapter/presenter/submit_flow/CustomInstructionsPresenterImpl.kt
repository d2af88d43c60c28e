/*
 * Shows an instructions text. Binding fills the view's text state name and value from the range
 * source's from and to, and dismissing closes the view.
 */
package com.elrifen.b_adapter.presenter.submit_flow

import app.model.RangeSource
import app.submit.model.CustomInstructionsPresenter
import app.submit.model.InstructionsView
import javax.inject.Inject
import mvp.base.BasePresenter
import mvp.base.PresenterView

class CustomInstructionsPresenterImpl : BasePresenter(), CustomInstructionsPresenter {
    @Inject
    lateinit var wellnessUseCase: RangeSource

    override fun onDismiss() {
        (request as InstructionsView?)?.dismissView()
    }

    override fun bindRequest(view: PresenterView?) {
        try {
            bindView(view as InstructionsView)
        } catch (e: ParseException) {
        }
    }

    override fun showResult(view: Any?) {
        try {
            bindView(view as InstructionsView)
        } catch (e: ParseException) {
        }
    }

    fun bindView(view: InstructionsView) {
        // The base bind runs before the text is set. A view whose textState is null gets neither
        // value.
        super.bindRequest(view)
        view.textState?.name = wellnessUseCase.from
        view.textState?.value = wellnessUseCase.to
    }

    class ParseException : RuntimeException()
}
