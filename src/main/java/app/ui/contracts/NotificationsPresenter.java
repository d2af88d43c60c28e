package app.ui.contracts;

import mvp.base.ConfirmationView;

/**
 * Events from the notifications confirmation: confirm, cancel, and a toggle carrying its new
 * value; and from the screen (back, the master row, leaving with the first row's value).
 */
public interface NotificationsPresenter extends ConfirmationView {
    default void onConfirm() {
        onConfirmed();
    }

    default void onToggle(boolean enabled) {
        onMasterSwitchChanged(enabled);
    }

    default void onCancel() {
        onDeclined();
    }

    void onConfirmed();

    void onDeclined();

    void onMasterSwitchChanged(boolean masterSwitchOn);

    void onSettingsChanged();

    /** Saves the rows and leaves (or leaves when there are none). */
    void onBack();

    default void onBackPressed() {
        onBack();
    }

    default void onAllNotificationsToggled() {
        onSettingsChanged();
    }

    default void saveNotificationSettings(boolean allNotificationsEnabled) {
        onMasterSwitchChanged(allNotificationsEnabled);
    }

    default void attachView(NotificationsView view) {
        showResult(view);
    }

    default void detachView() {
        onClose();
    }
}
