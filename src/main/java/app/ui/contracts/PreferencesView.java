package app.ui.contracts;

import mvp.base.PresenterView;

/**
 * Display operations for a preferences screen; getViewState returns the screen's EmailPreferencesState.
 */
public interface PreferencesView extends PresenterView {
    /** Redraws what depends on the state's loading flag. */
    void render();

    EmailPreferencesState getViewState();

    /** Tells that the selected option cannot be changed. */
    void showNoAuthorization();

    void showSaved();

    void close();

    /** Shows the state's error (profile). */
    void showError();
}
