/*
 * Returns a new SessionStorageImpl from createValue, the hook this LazyValueProvider subclass
 * overrides.
 */
package com.elrifen.ezreceipts.comm;

import app.ralladex.LazyValueProvider;

public final class SessionStorageProvider extends LazyValueProvider  {

    @Override
    protected SessionStorageImpl createValue() {
        return new SessionStorageImpl();
    }
}
