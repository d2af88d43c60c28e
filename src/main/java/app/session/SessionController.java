/*
 * View contract for a session, adding pause and stop to BaseView.
 */
package app.session;

import mvp.base.BaseView;

public interface SessionController extends BaseView {

    void pause();

    void stop();
}
