package reimbursement;

import app.ui.contracts.ReimbursementState;
import mvp.base.PresenterView;

/**
 * Displays of the reimbursement method form (check or direct deposit, ReimbursementMethodFragment),
 * backed by ReimbursementState.
 */
public interface ReimbursementView extends PresenterView {
    @Override
    ReimbursementState getViewState();

    /** Shows the form (editable fields, or labels when it cannot be changed) filled from the state. */
    void updateVisibility();

    /** Shows the loading indicator while the state is pending (a save runs). */
    void refreshSaveState();

    void showSaveFailure();

    /** Shows the state's error dialog (dialogData). */
    void showReimbursementDialog();

    void showErrorDialog();

    /** Asks whether to save the changes before leaving. */
    void showDiscardDialog();

    void setDiscardVisible(boolean isVisible);

    void onNavigateBack();

    void showProgressDialog();

    /** Checks the payment method radio of the state (direct deposit or check). */
    void updatePaymentMethodSelection();

    /** Checks the account type radio of the state (checking or savings). */
    void updateAccountTypeSelection();
}
