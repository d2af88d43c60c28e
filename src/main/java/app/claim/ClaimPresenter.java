/*
 * Declares the presenter contract for a claim screen as a set of void callbacks: lifecycle hooks
 * such as onCreateScreen, onAttach and onDestroy, user actions such as onSubmit and onRetry, and
 * result notices such as onCompleted and onFailed. It extends ErrorView, so implementers take on
 * that contract too. The interface fixes no call order.
 */
package app.claim;

import mvp.base.ErrorView;

public interface ClaimPresenter extends ErrorView {

    void onStart();

    void onPageSelected(int position);

    void onResumeScreen();

    void onStopScreen();

    void onCreateScreen();

    void onDestroy();

    void onErrorShown();

    void onBackPressed();

    void onRefresh();

    void onSubmit();

    void onCancel();

    void onConfirm();

    void onOpen();

    void onClose();

    void onRetry();

    void onSelect();

    void onDismiss();

    void onReset();

    void onNext();

    /**
     * The only member that returns a value; all others are void callbacks.
     */
    UserHomeState getModel();

    void onAttach();

    void onDetach();

    void onValidate();

    void onSave();

    void onLoad();

    void onEdit();

    void onDelete();

    void onAccept();

    void onDecline();

    void onShare();

    void onPrint();

    void onRefreshed();

    void onSubmitted();

    void onCompleted();

    void onFailed();

    void onHide();

    void onShow();
}
