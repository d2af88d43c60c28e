package app.ui.contracts;

import mvp.base.PresenterView;

/**
 * Display operations for a preferences screen; getState returns PreferencesState.
 */
public interface PreferencesView extends PresenterView {
    void showPreferences();

    PreferencesState getState();

    void hidePreferences();

    void showSaved();

    void close();

    void showProgress();
}
