package app.obtaro;

import mvp.base.BaseView;

/**
 * Its closeView coincides with ListActions, so one implementation can serve both.
 */
public interface ConfirmActions extends BaseView {
    void showSavedMessage();

    void closeView();

    void openDetails();

    /** Drops the card receipt chosen for the claims (ObtaRoNotCoveredPresenterImpl). */
    void confirmRegisteredHccrReceipt();

    /** The not-covered step's presenter answers accept2 by dropping the chosen card receipt. */
    default void accept2() {
        confirmRegisteredHccrReceipt();
    }

    /** Leaving the not-covered step (ObtaRoNotCoveredFragment's back) drops the chosen card receipt. */
    default void onBackPressed() {
        accept2();
    }
}
