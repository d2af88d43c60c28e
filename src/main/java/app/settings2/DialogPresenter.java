package app.settings2;

import mvp.base.PresenterView;

/**
 * Presenter contract for a dialog. getState exposes the FeedbackState it drives.
 */
public interface DialogPresenter extends PresenterView {
    void onConfirm();

    void onShow();

    void onDismiss2();

    FeedbackState getState();
}
