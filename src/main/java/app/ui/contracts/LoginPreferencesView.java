package app.ui.contracts;

import mvp.base.PresenterView;

/**
 * Shows or hides the login preference toggle and reports when it has been saved.
 */
public interface LoginPreferencesView extends PresenterView {
    void refreshData();

    default ToggleState getState() {
        return (ToggleState) getViewState();
    }

    void hideProgress();

    /** The login data were reset. */
    default void showSaved() {
        hideProgress();
    }

    /** Asks before the login data are reset. */
    void showConfirmDialog();

    default void showLoginDialog() {
        showConfirmDialog();
    }

    /** Redraws the screen when bound. */
    @Override
    default void onBack() {
        hideProgress();
    }
}
