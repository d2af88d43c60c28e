package reimbursement;

import mvp.base.BaseView;

/**
 * Events of the reimbursement method form (ReimbursementMethodFragment): the form's fields and
 * radios, save (after the form's own check of the required fields), discard and back.
 */
public interface ReimbursementPresenter extends BaseView {
    void attach(ReimbursementView view);

    void detach();

    void onBack();

    void save();

    void discard();

    void onBankSelected();

    void onPaymentSelected();

    void onPaymentCleared();

    void onNameChanged();

    void onAccountNumberChanged();

    void onRoutingChanged();

    void onAccountChanged();
}
