package app.login;

import mvp.base.BaseView;

/** Presenter of the identity-verification screen; showResult binds the screen, onClose releases it. */
public interface IdVerificationPresenter extends BaseView {

    void onLogoutClicked();

    void onUseIdVerificationClicked();
}
