package app.ui.contracts;

import mvp.base.ErrorView;

/**
 * Content display operations for the notifications screen; errors are shown through showError.
 */
public interface NotificationsView extends ErrorView {
    void showError();

    NotificationsState getState();

    void showContent();

    void hideContent();

    void close();
}
