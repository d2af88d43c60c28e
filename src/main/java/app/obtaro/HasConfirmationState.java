package app.obtaro;

import mvp.base.PresenterView;

/**
 * Combines many view commands with access to SettingsConfirmationState.
 */
public interface HasConfirmationState extends PresenterView {
    void showMessage();

    void showLoading();

    void dismissDialog();

    void showEmptyState();

    void showContent();

    void navigateBack();

    void showNextStep();

    void showPreviousStep();

    void hideProgress();

    SettingsConfirmationState getConfirmationState();
}
