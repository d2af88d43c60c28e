package session

import com.elrifen.d_entity.bean.MirroredBooleanPair
import io.reactivex.Observable

/**
 * The login session and its inactivity timeout (SessionUseCaseImpl).
 */
interface SessionUseCase {

    fun refreshSession()

    fun pauseSession()

    fun isChatEnabled(): Boolean

    fun logout()

    fun unpauseSession()

    fun checkTimeout()

    fun hasSessionToken(): Boolean

    fun startSession()

    fun extendSession()

    fun createSessionObservable(): Observable<MirroredBooleanPair>

    /** Forgets the saved login (the stored settings a later login reads); the current session goes on. */
    fun clearSession()
}
