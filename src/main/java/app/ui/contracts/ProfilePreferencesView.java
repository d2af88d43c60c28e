package app.ui.contracts;

import mvp.base.PresenterView;

/**
 * Display operations for the profile preferences screen; getState returns the screen state the
 * presenter reads.
 */
public interface ProfilePreferencesView extends PresenterView {
    void showProgress();

    void showError();

    void showEmail();

    void hideProgress();

    ProfilePreferencesState getState();

    void onSuccess();

    void onFailure();

    void showPhone();

    void showCall();

    void showText();

    void showPush();

    void updateView();

    void close();

    // profile: the displays of the profile and preferences hub (profile_preferences.ProfilePreferencesFragment).
    ProfilePreferencesState getPreferences();

    void showNameError();

    void showEmailError();

    void showPhoneError();

    void showZipError();

    void showCurrencyError();

    void showDateError();

    void showTaxError();

    void showLocaleError();

    void showTimeZoneError();

    void updateDefaultState();

    void showLogoutDialog();

    void showCurrencyPicker();

    // profile: the displays that ProfilePreferencesPresenterImpl calls and the hub has under no other name.
    void openLearnMore();

    void showBavDetails();

    /** The security row: the change-password screen (ChangePasswordHostActivity). */
    void openChangePassword();
}
