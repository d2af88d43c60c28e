package app.settings2;

import mvp.base.PresenterView;

/**
 * Presenter contract for help. getState exposes the OnlineAccessState it drives.
 */
public interface HelpPresenter extends PresenterView {
    void onStart3();

    void onStop4();

    /** The screen's state (its view state). */
    default OnlineAccessState getState() {
        return (OnlineAccessState) getViewState();
    }

    void onHelpOpened();

    /** Shows or hides the loading indicator from the state. */
    default void refreshState() {
        onStart3();
    }

    /** Shows the state's error. */
    default void showError() {
        onStop4();
    }

    /** Redraws the loading indicator when bound. */
    @Override
    default void onBack() {
        onStart3();
    }
}
