package app.login;

import mvp.base.PresenterView;

/** The PIN set-up screen (PinSetupFragment) as SetupPinPresenterImpl sees it. */
public interface PinSetupView extends PresenterView {

    /** The screen's state: the PIN typed and whether a PIN is confirmed. */
    SetupPinState getModel();

    /** Too few or too many digits. */
    void showPinTooShortError();

    /** A PIN the rules reject (too few distinct digits, too long a run). */
    void showPinError();

    void showPinMismatchError();

    /** A valid PIN was stored: goes on to the next step. */
    void showPinInstructions();

    void onPinSetupDismissed();

    /** Leaves PIN set-up for the logged-in part. */
    void onCancel();

    /** Nothing on the PIN screens is redrawn when the presenter binds. */
    @Override
    default void onBack() {
    }
}
