package app.login;

import mvp.base.BaseView;

/** Presenter of the PIN confirmation screen; showResult binds the screen, onClose releases it. */
public interface ReEnterPinPresenter extends BaseView {

    /** Compares the PIN in the screen's state with the stored one. */
    void onPinReEntered();
}
