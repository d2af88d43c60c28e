package logout

import io.reactivex.Single

/**
 * The server call behind LogoutRepository (LogoutRemoteStorageImpl).
 */
interface LogoutRemoteStorage {

    fun logout(userToken: String, url: String): Single<out Any?>
}
