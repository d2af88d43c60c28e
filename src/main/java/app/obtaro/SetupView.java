package app.obtaro;

import mvp.base.BaseView;

/**
 * Its showNext and showBack match ProviderFormView, so one implementation serves both.
 */
public interface SetupView extends BaseView {
    void showBack();

    void showNext();

    void showSettings();

    void showSetup();

    /** The claim chooser's second button: hides the ticked claims (ObtaRoClaimChooserPresenterImpl). */
    default void showSummary() {
        onHideClaims();
    }

    void onHideClaims();
}
