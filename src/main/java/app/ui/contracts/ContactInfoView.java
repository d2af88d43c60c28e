package app.ui.contracts;

import mvp.base.PresenterView;

/**
 * Contact display operations; showPhoneAt and showEmailAt take the same positions the presenter
 * receives.
 */
public interface ContactInfoView extends PresenterView {
    void showNameError();

    void showPhoneError();

    void clearPhoneError();

    void showEmailError();

    void clearEmailError();

    ContactInfoState getState();

    void showSaved();

    void showDeleted();

    void showEmpty();

    void showContacts();

    void hideContacts();

    void updateContacts();

    void close();

    void showProgress();

    void showPhoneAt(int position);

    void showEmailAt(int position);
}
