package repository

import com.elrifen.d_entity.bean.CurrentSessionEntity

/**
 * The signed-in session: user, token, cookie (CurrentSessionRepositoryImpl).
 */
interface CurrentSessionRepository {

    fun saveCurrentSession(currentSession: CurrentSessionEntity)

    fun get(): CurrentSessionEntity?
}
