/*
 * Supplies the CurrentSessionStore for LazyValueProvider. createValue builds a new store each time
 * it runs, and the base class decides when it runs. @Singleton gives one provider per component.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil

import javax.inject.Singleton
import app.ralladex.CurrentSessionStore
import app.ralladex.LazyValueProvider

@Singleton
class CurrentSessionRallaDexProvider: LazyValueProvider<CurrentSessionStore>() {

    override fun createValue(): CurrentSessionStore? {
        return try {
            CurrentSessionStore()
        } catch (e: NullPointerException) {
            null
        }
    }

    class NullPointerException : RuntimeException()
}
