package contactinfo;

import com.elrifen.ezreceipts.a_framework.ui.oidc.UpdateContactInformationState;

/**
 * The contact-information screen of the sign-in journey as its presenter
 * (UpdateContactInformationPresenterImpl) drives it.
 */
public interface SettingsState {
    UpdateContactInformationState getViewState();

    /** Redraws the screen from its state. */
    void showResult();

    void hideLoading();

    /** The error in the state is shown. */
    void completeFlow();

    /** A passcode was sent to the contact: the journey's passcode step follows. */
    void showBack();

    void onPhoneVerified();

    /** The passkey registration failed; the journey offers it again. */
    void showRetry();

    void onSubmitted();

    void onCancel();

    void onBack();

    void onClose();

    /** The journey signed the user in. */
    void onLoggedIn();
}
