package app.ui.contracts;

import mvp.base.BaseView;

/**
 * Events for the text-message preferences: the first load, a toggled option, back (saves) and a
 * dismissal.
 */
public interface ProfilePreferencesPresenter2 extends BaseView {
    void attachView(ProfilePreferencesView2 view);

    void onBack();

    void onCheck();

    void onDismissed();
}
