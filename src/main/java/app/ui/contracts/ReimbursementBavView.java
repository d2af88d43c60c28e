/*
 * Display calls of the bank-account form, its error and loading states, backed by BavFormState.
 */
package app.ui.contracts;

import mvp.base.PresenterView;

public interface ReimbursementBavView extends PresenterView {
    void showBankForm();

    void hideBankForm();

    void showAccountError();

    BavFormState getState();

    void clearAccount();

    void showLoading();

    void hideLoading();

    void showSuccess();
}
