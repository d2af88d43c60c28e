package storage

import io.reactivex.Single

/**
 * Fetches the user's CFMS settings (product titles, labels, feature switches) from the server.
 */
interface CfmsSettingsStorage {

    /** Answers a result holding the settings, none when unchanged (304), or ApiError(-2) when offline. */
    fun fetchCfmsSettings(userToken: String, cfmsSettingsTag: String, url: String): Single<Any>
}
