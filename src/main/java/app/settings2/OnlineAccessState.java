package app.settings2;

import dialog.DialogData;
import mvp.base.BaseState;

/**
 * Mutable online access state. session starts null and online starts false.
 */
public final class OnlineAccessState extends BaseState {
    private DialogData session;
    /**
     * Boxed and starts FALSE. setStatus accepts null, so callers that unbox must check for null
     * first.
     */
    private Boolean status = Boolean.FALSE;
    private boolean online;

    public final DialogData getSession() {
        return session;
    }

    public final Boolean getStatus() {
        return status;
    }

    public final boolean isOnline() {
        return online;
    }

    public final void setOnline(boolean z) {
        this.online = z;
    }

    public final void setSession(DialogData dialogData) {
        this.session = dialogData;
    }

    public final void setStatus(Boolean bool) {
        this.status = bool;
    }

    // settings: the same values under the names the online access presenter and screen use
    /** A request is running: the screen shows its loading indicator. */
    public final void setLoading(boolean loading) {
        this.online = loading;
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
