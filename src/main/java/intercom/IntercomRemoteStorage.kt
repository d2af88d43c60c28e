package intercom

import sc.q_2

/**
 * The user's Intercom settings on the server (IntercomRemoteStorageImpl).
 */
interface IntercomRemoteStorage {

    fun fetchIntercomSettings(username: String): q_2<*>
}
