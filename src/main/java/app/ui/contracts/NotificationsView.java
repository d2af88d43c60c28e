package app.ui.contracts;

import mvp.base.ErrorView;
import mvp.base.PresenterView;

/**
 * Content display operations for the notifications screen; errors are shown through showError.
 * The presenter's calls (render, hideProgress, showError, close) reach the screen's own
 * (refreshItems, updateMasterToggle, showNotificationDialog, onDataReset).
 */
public interface NotificationsView extends ErrorView, PresenterView {
    default void showError() {
        showNotificationDialog();
    }

    default NotificationsState getState() {
        return (NotificationsState) getViewState();
    }

    default void showContent() {
        refreshItems();
    }

    default void hideContent() {
        updateMasterToggle();
    }

    default void close() {
        onDataReset();
    }

    /** Redraws the rows from the state. */
    void refreshItems();

    /** Shows or hides the loading indicator from the state. */
    void updateMasterToggle();

    /** Shows the state's error; closing it leaves the screen. */
    void showNotificationDialog();

    /** Leaves the screen. */
    void onDataReset();

    default void render() {
        refreshItems();
    }

    default void hideProgress() {
        updateMasterToggle();
    }

    /** The master switch was turned on while the device's notifications are off: shows the rows as the presenter set them. */
    default void showDialog() {
        refreshItems();
    }

    /** Redraws the rows when bound. */
    @Override
    default void onBack() {
        refreshItems();
    }
}
