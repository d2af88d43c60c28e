package app.settings2;

import dialog.DialogData;
import mvp.base.BaseState;

/**
 * Mutable feedback state. sent starts false and session stays null until set.
 */
public final class FeedbackState extends BaseState {

    private DialogData session;
    private boolean sent;

    public FeedbackState() {
    }

    public final DialogData getSession() {
        return this.session;
    }

    public final boolean isSent() {
        return this.sent;
    }

    public final void setSent(boolean z) {
        this.sent = z;
    }

    public final void setSession(DialogData dialogData) {
        this.session = dialogData;
    }

    // settings: the same values under the names the feedback presenter and screen use
    /** The feedback is being sent: the screen shows its loading indicator. */
    public final void setLoading(boolean loading) {
        this.sent = loading;
    }

    public final void setError(DialogData error) {
        this.session = error;
    }

    public final boolean isRestored() {
        return isBusy();
    }

    public final void setRestored(boolean restored) {
        setBusy(restored);
    }
}
