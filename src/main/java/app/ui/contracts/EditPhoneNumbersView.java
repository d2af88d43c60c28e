/*
 * Display calls for editing phone numbers: the list and the editor shown or hidden, progress, save
 * and delete results, and closing, with the screen's ProfilePreferencesState behind them.
 */
package app.ui.contracts;

import com.elrifen.b_adapter.presenter.profile_preferences.ProfilePreferencesState;

import mvp.base.PresenterView;

public interface EditPhoneNumbersView extends PresenterView {
    void showPhoneList();

    void hidePhoneList();

    void showEditor();

    ProfilePreferencesState getState();

    void hideEditor();

    void showSaved();

    void showDeleted();

    void close();

    void showProgress();

    void hideProgress();
}
