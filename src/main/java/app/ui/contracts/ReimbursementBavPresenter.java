package app.ui.contracts;

import mvp.base.BaseView;

/**
 * Events of the bank-account link screen (ReimbursementMethodBavFragment); none carry arguments.
 */
public interface ReimbursementBavPresenter extends BaseView {
    void onLinkRequested();

    void onCheckSelected();

    void onReimburseMethodUpdated();

    void submitLink();

    void onClose();
}
