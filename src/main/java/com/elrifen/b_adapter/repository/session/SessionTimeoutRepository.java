package com.elrifen.b_adapter.repository.session;

/**
 * The session-timeout values of the signed-in session (SessionTimeoutRallaDexImpl): the moment of
 * the user's last interaction and the client configuration's three timeouts, in its unit (minutes).
 */
public interface SessionTimeoutRepository {

    void setLastUserInteractionTime(long time);

    long getLastUserInteractionTime();

    long getSelectToContinueTimeout();

    long getClientSessionTimeout();

    long getAbsoluteSessionTimeout();
}
