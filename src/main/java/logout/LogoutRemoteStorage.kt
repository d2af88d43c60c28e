package logout

import reactive.Response2

/**
 * The server call behind LogoutRepository (LogoutRemoteStorageImpl).
 */
interface LogoutRemoteStorage {

    fun logout(userToken: String, url: String): Response2<out Any?>
}
