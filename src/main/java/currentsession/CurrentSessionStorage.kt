package currentsession

import com.elrifen.d_entity.bean.CurrentSessionEntity

/**
 * Keeps the signed-in session in memory (app.ralladex.CurrentSessionStore).
 */
interface CurrentSessionStorage {

    fun set(currentSessionEntity: CurrentSessionEntity)

    fun get(): CurrentSessionEntity
}
