/*
 * Declares what a presenter can ask of a claim screen, on top of ConfirmationView: loading, error,
 * empty, retry and content states, dialogs, progress, navigation and button enabling.
 */
package app.claim;

import mvp.base.ConfirmationView;

public interface ClaimView extends ConfirmationView {

    void showLoading();

    void hideLoading();

    void showError();

    void showEmpty();

    void clearFields();

    void showDetails(ResponseType type);

    void showRetry();

    void hideRetry();

    void showToast();

    void navigateBack();

    void refresh();

    void showDialog();

    void dismiss();

    void showProgress(int progress);

    void showContent();

    void hideContent();

    void enableButtons();

    void disableButtons();
}
