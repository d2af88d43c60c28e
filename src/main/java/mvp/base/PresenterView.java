package mvp.base;

/**
 * A screen a presenter binds to: it holds the screen's state and is told to redraw through onBack.
 */
public interface PresenterView {
    /** The screen's state, or null before the screen has one. */
    BaseState getViewState();

    /** Redraws the screen from its state. */
    void onBack();
}
