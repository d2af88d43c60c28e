package app.ui.contracts;

import com.elrifen.b_adapter.presenter.profile_preferences.EmailPreferencesState;

import mvp.base.PresenterView;

/**
 * List, empty and saving displays for email preferences, backed by EmailPreferencesState.
 */
public interface ProfilePreferencesView2 extends PresenterView {
    void showList();

    void hideList();

    EmailPreferencesState getState();

    void showEmpty();

    void showSaving();

    void hideSaving();

    void close();
}
