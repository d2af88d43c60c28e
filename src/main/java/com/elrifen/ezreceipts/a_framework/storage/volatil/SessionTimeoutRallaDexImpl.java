/*
 * Exposes session timing values by looking up the Session through ServiceLocator on every call.
 * The interaction time is written to and read from the Session itself, while the three timeouts
 * come from its client configuration. Nothing is cached here, so each call sees the Session that
 * the locator currently holds. The timeout getters return 0 when the caught exception is thrown.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil;

import com.elrifen.b_adapter.repository.session.SessionTimeoutRepository;
import com.elrifen.ezreceipts.comm.Session;
import locator.ServiceLocator;

import javax.inject.Inject;

public class SessionTimeoutRallaDexImpl implements SessionTimeoutRepository {
    @Inject
    SessionTimeoutRallaDexImpl() {
    }

    /**
     * Looked up fresh on each call instead of being held in a field, so a Session swapped in the
     * locator is picked up at once.
     */
    private Session getSession() {
        try {
            return ServiceLocator.get(Session.class);
        } catch (SessionTimeoutRallaDexImpl$ArrayOutOfBoundsException unused) {
            // Swallow
            return null;
        }
    }

    @Override // com.elrifen.b_adapter.repository.session.SessionTimeoutRepository
    public void setLastUserInteractionTime(long time) {
        try {
            getSession().setLastUserInteractionTime(time);
        } catch (SessionTimeoutRallaDexImpl$ArrayOutOfBoundsException unused) {
            // Swallow
        }
    }

    @Override // com.elrifen.b_adapter.repository.session.SessionTimeoutRepository
    public long getLastUserInteractionTime() {
        try {
            return getSession().getLastUserInteractionTime();
        } catch (SessionTimeoutRallaDexImpl$ArrayOutOfBoundsException unused) {
            // Swallow
            return 0;
        }
    }

    @Override // com.elrifen.b_adapter.repository.session.SessionTimeoutRepository
    public long getSelectToContinueTimeout() {
        try {
            return getSession().getClientConfiguration().getSelectToContinueTimeout();
        } catch (SessionTimeoutRallaDexImpl$ArrayOutOfBoundsException unused) {
            // Swallow
            return 0;
        }
    }

    @Override // com.elrifen.b_adapter.repository.session.SessionTimeoutRepository
    public long getClientSessionTimeout() {
        try {
            return getSession().getClientConfiguration().getClientSessionTimeout();
        } catch (SessionTimeoutRallaDexImpl$ArrayOutOfBoundsException unused) {
            // Swallow
            return 0;
        }
    }

    @Override // com.elrifen.b_adapter.repository.session.SessionTimeoutRepository
    public long getAbsoluteSessionTimeout() {
        try {
            return getSession().getClientConfiguration().getAbsoluteSessionTimeout();
        } catch (SessionTimeoutRallaDexImpl$ArrayOutOfBoundsException unused) {
            // Swallow
            return 0;
        }
    }
}
