package barcode

import copyrightnotice.BarcodeCopyrightNoticeState
import mvp.base.PresenterView

/** The barcode copyright notice screen as its presenter drives it. */
interface BarcodeCopyrightNoticeView : PresenterView {
    val state: BarcodeCopyrightNoticeState?

    fun showErrorDialog()

    fun navigateToNextScreen()

    fun close()

    fun model(): BarcodeCopyrightNoticeState? = state

    fun closeScreen() = close()

    fun proceed() = navigateToNextScreen()

    fun proceedAfterSavingChoice() = navigateToNextScreen()

    /** The screen draws nothing from its state when bound. */
    override fun onBack() {
    }
}
