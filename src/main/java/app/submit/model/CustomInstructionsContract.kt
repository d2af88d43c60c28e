package app.submit.model

import mvp.base.BaseView
import mvp.base.PresenterView

/**
 * A wellness claim's custom instructions (CustomInstructionsFragment) and its presenter
 * (CustomInstructionsPresenterImpl): what each side calls on the other.
 */
interface CustomInstructionsPresenter : BaseView {
    fun attachView(view: InstructionsView) = showResult(view)
    fun detachView() = onClose()

    /** The instructions read: the presenter lets the view go on. */
    fun onDismiss()

    /** The screen's confirm button. */
    fun onConfirmClicked() = onDismiss()
}

interface InstructionsView : PresenterView {
    override fun getViewState(): TextState?

    /** The instructions (name) and the wellness product's label (value) the presenter fills. */
    val textState: TextState? get() = getViewState()

    fun attachPresenter()
    fun isLoginRequired(): Boolean

    /** The presenter's dismissal goes on to the flow's next step. */
    fun dismissView() = onNextClicked()
    fun onNextClicked()

    /** BasePresenter's redraw when bound: the header and message are drawn from the state in initViews. */
    override fun onBack() {}
}
