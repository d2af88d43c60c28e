package storage

import reactive.Response2
import result.Result

/** The server's counts of the user's rollover claims (PnpRolloverClaimsHeaderCountsRemoteStorageImpl). */
interface PnpRolloverClaimsHeaderCountsRemoteStorage {
    /** A Result of PnpRolloverClaimsHeaderCounts (total records, hidden claims). */
    fun fetchHeaderCounts(url: String): Response2<Result>
}
