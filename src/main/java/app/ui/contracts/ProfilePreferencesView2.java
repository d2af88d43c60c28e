package app.ui.contracts;

import com.elrifen.b_adapter.presenter.profile_preferences.TextPreferencesState;

import mvp.base.PresenterView;

/**
 * Displays of the text-message preferences, backed by TextPreferencesState.
 */
public interface ProfilePreferencesView2 extends PresenterView {
    /** Shows the options, the phones and the authorization texts of the state. */
    void bindPreferences();

    /** Shows the loading indicator while the state is dirty (a save runs). */
    void updateSaveEnabled();

    TextPreferencesState getViewState();

    /** Tells that the toggled option cannot be changed. */
    void showDialog();

    /** Shows the state's error. */
    void showConfirmDialog();

    void navigateBack();
}
