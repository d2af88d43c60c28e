package mvp.base

/**
 * A screen a presenter binds to: it holds the screen's state and is told to redraw through onBack.
 */
interface PresenterView {
    /** The screen's state, or null before the screen has one. */
    val viewState: BaseState?

    /** Redraws the screen from its state. */
    fun onBack()
}
