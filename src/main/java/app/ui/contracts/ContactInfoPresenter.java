package app.ui.contracts;

import com.elrifen.b_adapter.presenter.profile_preferences.ContactInfo;

import mvp.base.BaseView;

/**
 * Contact editing events; the phone and email selections pass the chosen list position.
 */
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
}
