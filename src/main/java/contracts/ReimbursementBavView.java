package contracts;

import app.ui.contracts.BavFormState;
import mvp.base.PresenterView;

/**
 * The bank-account link screen (ReimbursementMethodBavFragment) as its presenter drives it: the
 * form state, the loading and error banner, the account fields, the bank name and the method line.
 */
public interface ReimbursementBavView extends PresenterView {
    BavFormState getViewState();

    void updateBavEnabled();

    void showBavNotAvailable();

    void showVerificationStep();

    void updateViewState();

    void updateBankName();

    void updateSubtitle();

    void onBavCancelled();

    /** The screen renders through the calls above; the general render step has nothing to add. */
    @Override
    default void onBack() {
    }
}
