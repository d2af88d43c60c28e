package app.session;

import mvp.base.BaseState;

/**
 * Mutable public flags, both false by default.
 */
public final class SessionState extends BaseState {

    /**
     * This indicates whether the session is selected or not.
     */
    public boolean selected;

    /**
     * This indicates whether the session is enabled or not.
     */
    public boolean enabled;
}
