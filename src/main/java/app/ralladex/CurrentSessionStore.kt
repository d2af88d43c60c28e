/*
 * Holds the current session entity. It starts from an empty entity so the non-null cast in get
 * succeeds before any set.
 */
package app.ralladex

import com.elrifen.d_entity.bean.CurrentSessionEntity
import currentsession.CurrentSessionStorage

class CurrentSessionStore : ValueHolder(),
    CurrentSessionStorage {

    init {
        value = CurrentSessionEntity()
    }

    override fun set(currentSessionEntity: CurrentSessionEntity) {
        value = currentSessionEntity
    }

    override fun get() = value as CurrentSessionEntity
}
