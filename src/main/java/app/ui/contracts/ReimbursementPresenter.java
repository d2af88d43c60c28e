/*
 * Lifecycle and form events of the reimbursement screen; none carry arguments, so the data come
 * from the view's state.
 */
package app.ui.contracts;

import mvp.base.BaseView;

public interface ReimbursementPresenter extends BaseView {
    void onCreate();

    void onCategorySelected();

    void onDateChanged();

    void onAmountChanged();

    void onAttach();

    void onRemove();

    void onResume();

    void onPause();

    void onBack();

    void onSubmit();
}
