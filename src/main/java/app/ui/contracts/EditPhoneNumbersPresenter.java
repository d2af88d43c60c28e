package app.ui.contracts;

import mvp.base.BaseView;

/**
 * Events for editing phone numbers: add, select, delete, save and cancel.
 */
public interface EditPhoneNumbersPresenter extends BaseView {
    void onAddPhone();

    void onSelectPhone();

    void onDeletePhone();

    void onSave();

    void onCancel();
}
