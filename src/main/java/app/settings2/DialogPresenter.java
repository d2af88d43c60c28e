package app.settings2;

import mvp.base.PresenterView;

/**
 * Presenter contract for a dialog. getState exposes the FeedbackState it drives.
 */
public interface DialogPresenter extends PresenterView {
    void onConfirm();

    /** Shows or hides the loading indicator from the state. */
    void onStart3();

    /** Shows the state's error. */
    void onStop4();

    default void onShow() {
        onStart3();
    }

    default void showError() {
        onStop4();
    }

    /** Redraws the loading indicator when bound. */
    @Override
    default void onBack() {
        onStart3();
    }

    /** Nothing is left open when the screen's dialog is dismissed. */
    default void onDismiss2() {
    }

    /** The screen's state (its view state). */
    default FeedbackState getState() {
        return (FeedbackState) getViewState();
    }
}
