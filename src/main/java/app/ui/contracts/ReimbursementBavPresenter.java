package app.ui.contracts;

import mvp.base.BaseView;

/**
 * Events for the bank account form used in reimbursements; none carry arguments.
 */
public interface ReimbursementBavPresenter extends BaseView {
    void onBankSelected();

    void onAccountChanged();

    void onSubmit();

    void onClose();
}
