package storage

import io.reactivex.Single
import result.Result

/** The server's counts of the user's rollover claims (PnpRolloverClaimsHeaderCountsRemoteStorageImpl). */
interface PnpRolloverClaimsHeaderCountsRemoteStorage {
    /** A Result of PnpRolloverClaimsHeaderCounts (total records, hidden claims). */
    fun fetchHeaderCounts(url: String): Single<Result>
}
