package app.ui.contracts;

import mvp.base.PresenterView;

/**
 * Shows or hides the login preference toggle and reports when it has been saved.
 */
public interface LoginPreferencesView extends PresenterView {
    void showToggle();

    ToggleState getState();

    void hideToggle();

    void showSaved();
}
