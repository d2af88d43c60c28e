/*
 * Callbacks for submitting, and for changes to the amount, account and invoice fields.
 */
package app.obtaro;

import mvp.base.BaseView;

public interface ChoiceFlow extends BaseView {
    void submit();

    void onAmountChanged();

    void onAccountNumberChanged();

    void onInvoiceNumberChanged();
}
