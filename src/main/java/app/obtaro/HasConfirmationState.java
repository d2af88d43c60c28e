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

    @Override
    SettingsConfirmationState getViewState();

    default SettingsConfirmationState getState() {
        return getViewState();
    }

    /** Redraws the screen (its progress). */
    @Override
    default void onBack() {
        hideProgress();
    }

    /** Leaves the screen. */
    default void close() {
        showContent();
    }

    /** Redraws the progress. */
    default void refresh() {
        hideProgress();
    }

    /** Shows the error held in the state. */
    default void showError() {
        dismissDialog();
    }
}
