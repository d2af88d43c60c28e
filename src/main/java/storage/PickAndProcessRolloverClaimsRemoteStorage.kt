package storage

import com.elrifen.d_entity.bean.HideUnhideClaimState
import io.reactivex.Single
import result.Result

/** The server's pick-and-process rollover claims (ObtaRoRolloverClaimsRemoteStorageImpl). */
interface PickAndProcessRolloverClaimsRemoteStorage {
    /** One page of rollover claims: a Result of RolloverClaimHeaderEntity. */
    fun getRolloverClaims(pageNumber: Int, recordsOnPage: Int, url: String): Single<Result>

    /** One page of rollover claims grouped and sorted: a Result of RolloverClaimHeaderEntity. */
    fun getGroupedRolloverClaims(pageNumber: Int, recordsOnPage: Int, url: String, groupBy: String, sortBy: String): Single<Result>

    /** Hides or shows again the claims given; a Result without data. */
    fun hideUnhideClaims(url: String, hideUnhideClaims: List<HideUnhideClaimState>): Single<Result>
}
