/*
 * Events the profile and preferences hub sends its presenter: lifecycle calls, taps on its
 * profile, preference, security, push, text, call, email and phone rows, and save, cancel and
 * retry.
 */
package app.ui.contracts;

import mvp.base.BaseView;

public interface ProfilePreferencesPresenter extends BaseView {
    void onStart();

    void onEmailClicked();

    void onPhoneClicked();

    void onSave();

    void onCancel();

    void onRetry();

    void onDestroy();

    // profile: the calls of the profile and preferences hub (profile_preferences.ProfilePreferencesFragment).
    void attachView(ProfilePreferencesView view);

    void onProfileClicked();

    void onPreferencesClicked();

    void onSecurityClicked();

    void onPushClicked();

    void onTextClicked();

    void onCallClicked();
}
