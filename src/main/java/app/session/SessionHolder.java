/*
 * Presenter-side view that exposes the current SessionState.
 */
package app.session;

import mvp.base.PresenterView;

public interface SessionHolder extends PresenterView {

    SessionState getState();
}
