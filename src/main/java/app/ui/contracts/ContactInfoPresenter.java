/*
 * Events the contact info screen sends its presenter: edits to name, phone and email, picks in the
 * phone, email, country and state lists by position, save, delete, cancel and edit, the answers to
 * the unsaved-changes and update confirmations, and lifecycle calls after attachView binds the
 * view.
 */
package app.ui.contracts;

import com.elrifen.b_adapter.presenter.profile_preferences.ContactInfo;

import mvp.base.BaseView;

public interface ContactInfoPresenter extends BaseView {
    void onNameChanged();

    void onPhoneChanged();

    void onEmailChanged();

    void onSave();

    void onDelete();

    void onCancel();

    void onEdit();

    ContactInfo selectContact(ContactInfo contact);

    void onResume();

    void onPrimaryChanged();

    void onPhoneSelected(int position);

    void onEmailSelected(int position);

    // profile: the calls of the contact info screen (settings.ContactInfoFragment).
    void attachView(ContactInfoView view);

    void onCountrySelected(int position);

    void onCountryDialogClosed();

    void onStateSelected(int position);

    void onGovEmailSelected();

    com.elrifen.b_adapter.presenter.profile_preferences.ContactDetails copyContactInfo(
            com.elrifen.b_adapter.presenter.profile_preferences.ContactDetails contactInfo);

    void onUnsavedChangesConfirmed();

    void onUpdateConfirmed();

    void onBackPressed();
}
