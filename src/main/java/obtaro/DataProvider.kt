package obtaro

import app.obtaro.SettingsState
import mvp.base.PresenterView

/** The not-covered step as ObtaRoNotCoveredPresenterImpl drives it: its state and its redraw. */
interface DataProvider : PresenterView {
    fun viewState(): SettingsState?

    fun render()

    /** BasePresenter's redraw when the view is bound. */
    override fun onBack() = render()
}
