package storage

import reactive.Response2

/**
 * Fetches the user's wellness benefits from the wellness benefits link (WellnessRemoteStorageImpl).
 */
interface WellnessStorage {

    fun fetchWellnessData(userToken: String, url: String): Response2<*>
}
