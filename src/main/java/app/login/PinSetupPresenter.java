package app.login;

import mvp.base.BaseView;

/** Presenter of the PIN set-up screen; showResult binds the screen, onClose releases it. */
public interface PinSetupPresenter extends BaseView {

    /** Checks the PIN in the screen's state against the PIN rules and stores a valid one. */
    void onPinEntered();

    /** Skips PIN set-up. */
    void onSkip();
}
