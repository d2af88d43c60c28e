/*
 * Mutable settings-screen state kept in a BaseState: an optional session DialogData plus enabled,
 * online and loading flags. Getters and setters do no checks; a new instance starts with a null
 * session and every flag false.
 */
package app.settings2;

import dialog.DialogData;
import mvp.base.BaseState;

public final class SettingsState extends BaseState {
    private DialogData session;
    private boolean enabled;
    private boolean online;
    private boolean loading;

    public final DialogData getSession() {
        return session;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isOnline() {
        return online;
    }

    public final boolean isLoading() {
        return loading;
    }

    public final void setEnabled(boolean z) {
        this.enabled = z;
    }

    public final void setOnline(boolean z) {
        this.online = z;
    }

    public final void setLoading(boolean z) {
        this.loading = z;
    }

    public final void setSession(DialogData dialogData) {
        this.session = dialogData;
    }
}
