/*
 * Display calls the contact info presenter makes: showing and clearing field errors, showing or
 * hiding the contact list, progress and loading states, confirmation, retry and error dialogs, and
 * leaving the screen. getState gives the ContactInfoState the presenter reads and updates.
 */
package app.ui.contracts;

import mvp.base.PresenterView;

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

    // profile: the displays of the contact info screen (settings.ContactInfoFragment).
    void showContactInfo();

    void showLoadingState();

    void hideProgress();

    void showUnsavedChanges();

    void showDiscardChanges();

    void showSaveError();

    void showDialogLoading();

    void showUpdateConfirmation();

    void showRetryDialog(int position);

    void showDeleteConfirm();

    void showOkDialog();

    void showRequestError();

    void onStateChosen(int position);

    void setupGovEmailAdapters();

    void navigateBack();
}
