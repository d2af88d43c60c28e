package app.ui.contracts;

import mvp.base.BaseView;

/**
 * Events for editing phone numbers: add, select, delete, save and cancel.
 */
public interface EditPhoneNumbersPresenter extends BaseView {
    /** Adds the entered phone. */
    default void onAddPhone() {
        addPhone();
    }

    /** The picked phone is in the view's model: the list is drawn again. */
    default void onSelectPhone() {
        onRefresh();
    }

    /** Removes the picked phone. */
    default void onDeletePhone() {
        removePhone();
    }

    void onSave();

    /** Ends the edit without saving. */
    default void onCancel() {
        onClose();
    }

    // phones: the calls that EditPhoneNumbersPresenterImpl answers (the view it takes, the entered
    // phone added, the picked phone removed, the add entry opened, a redraw).
    void attachView(Object view);

    void addPhone();

    void removePhone();

    void openAddPhone();

    void onRefresh();
}
