/*
 * Publishes a session by registering it with the service locator under the Session type.
 */
package com.elrifen.ezreceipts.comm;

import locator.ServiceLocator;
import app.ralladex.ValueHolder;

public class SessionStorageImpl extends ValueHolder {

    public void saveSession(Session session) {
        ServiceLocator.register(Session.class, session);
    }

}
