package intercom

import io.reactivex.Single

/**
 * The user's Intercom settings on the server (IntercomRemoteStorageImpl).
 */
interface IntercomRemoteStorage {

    fun fetchIntercomSettings(username: String): Single<*>
}
