package app.resume;

import mvp.base.BaseState;

/**
 * Public flag, false by default.
 */
public final class ResumeSessionState extends BaseState {

    /**
     * This indicates whether the resume-session prompt is to be shown.
     */
    public boolean enabled;
}
