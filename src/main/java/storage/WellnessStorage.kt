package storage

import io.reactivex.Single

/**
 * Fetches the user's wellness benefits from the wellness benefits link (WellnessRemoteStorageImpl).
 */
interface WellnessStorage {

    fun fetchWellnessData(userToken: String, url: String): Single<*>
}
