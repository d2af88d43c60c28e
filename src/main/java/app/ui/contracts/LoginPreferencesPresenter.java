package app.ui.contracts;

import mvp.base.BaseView;

/**
 * Events for the login preferences toggle, including save and lifecycle calls.
 */
public interface LoginPreferencesPresenter extends BaseView {
    void onToggleSwitchLoginPreference();

    void onToggleSwitchBackToOff();

    void onResetData();

    void onResetConfirmed();

    void onCancel();

    /** Binds the screen and fills its toggle state. */
    void attachView(LoginPreferencesView view);

    default void detachView() {
        onClose();
    }

    /** Shows the toggle state again. */
    default void refresh() {
        onCancel();
    }
}
