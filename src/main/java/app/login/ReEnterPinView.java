package app.login;

import mvp.base.PresenterView;

/** The PIN confirmation screen (ReEnterPinFragment) as ReEnterPinPresenterImpl sees it. */
public interface ReEnterPinView extends PresenterView {

    /** The screen's state: the PIN typed again and whether it matched. */
    ReEnterPinState getModel();

    /** The PIN typed again does not match the stored one. */
    void showPinError();

    void onPinReEnterDismissed();

    /** Leaves the PIN screens for the logged-in part. */
    void onCancel();

    /** Nothing on the PIN screens is redrawn when the presenter binds. */
    @Override
    default void onBack() {
    }
}
