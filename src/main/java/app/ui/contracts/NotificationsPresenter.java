package app.ui.contracts;

import mvp.base.ConfirmationView;

/**
 * Events from the notifications confirmation: confirm, cancel, and a toggle carrying its new
 * value.
 */
public interface NotificationsPresenter extends ConfirmationView {
    void onConfirm();

    void onToggle(boolean enabled);

    void onCancel();
}
