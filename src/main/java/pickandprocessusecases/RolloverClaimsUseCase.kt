package pickandprocessusecases

import com.elrifen.d_entity.bean.RolloverClaimInfoEntity
import com.elrifen.d_entity.bean.TransactionSortOptions
import io.reactivex.Single
import java.math.BigDecimal
import result.Result
import io.reactivex.Completable

/**
 * The pick-and-process rollover claims: pages loaded from the server, the user's selection among
 * them, the hidden ones and the list's sort and grouping (RolloverClaimsUseCaseImpl).
 */
interface RolloverClaimsUseCase {
    val filters: TransactionSortOptions?
    val hasClientHiddenRolloverClaims: Boolean
    val isAllHiddenRolloverClaimsLoaded: Boolean
    val isAllRolloverClaimsLoaded: Boolean
    val isRolloverClaimsEnabled: Boolean
    val isHiddenRolloverClaimsEnabled: Boolean
    val loadedHiddenRolloverClaimsCount: Int
    val loadedRolloverClaimsCount: Int
    val selectedRolloverClaims: List<RolloverClaimInfoEntity>
    val selectedHiddenRolloverClaims: List<RolloverClaimInfoEntity>
    val totalClaimsDollarAmount: BigDecimal?
    val carriers: Single<*>?

    fun clearRolloverClaims(): Completable?
    fun hideClaims(rolloverHideUnhideClaims: List<Any>): Single<Result>
    fun unhideClaims(rolloverClaimDetailIds: List<Any>): Single<Result>
    fun saveFilters(sortBy: String, groupBy: String)
    fun loadRolloverClaims(loadMore: Boolean): Single<*>?
    fun resetHiddenRolloverClaims(): Completable?
    fun clearRolloverClaimsCache(): Completable?
    fun selectRolloverClaims(selectedRolloverClaimDetailsIds: List<Any>)
    fun loadHiddenRolloverClaims(loadMore: Boolean): Single<*>?

    // What the claim chooser's presenter calls (ObtaRoClaimChooserPresenterImpl), on the members above.

    /** A page of rollover claims: a Result holding the RolloverClaimHeaderEntity of every claim loaded so far. */
    @Suppress("UNCHECKED_CAST")
    fun fetchClaims(loadMore: Boolean): Single<Result> = loadRolloverClaims(loadMore) as Single<Result>

    /** The sum of the selected claims' unprocessed amounts. */
    fun total(): BigDecimal? = totalClaimsDollarAmount

    /** 1 while the user can hide claims (hidden rollover claims are enabled for the employee), else 0. */
    fun mode(): Int = if (isHiddenRolloverClaimsEnabled) 1 else 0

    /** No further page to load: every rollover claim is in the list. */
    fun isLocked(): Boolean = isAllRolloverClaimsLoaded

    /** The ids (claimId) of the claims the user has ticked. */
    fun selectedClaimIds(): List<Long> = selectedRolloverClaims.map { it.claimId }

    /** Replaces the selection with the claims of these ids. */
    fun setSelectedClaimIds(ids: List<Long>) = selectRolloverClaims(ids)

    // What the claim wizard chooser runs, one after another, before it opens pick and process
    // (TorsaBexChooserPresenterImpl.onPnp): the list of an earlier visit is dropped.

    /** Clears the rollover claims and their header counts. */
    fun k(): Completable = clearRolloverClaims()!!

    /** Drops the cached page of rollover claims. */
    fun j(): Completable = clearRolloverClaimsCache()!!

    /** Drops the cached hidden rollover claims. */
    fun a(): Completable = resetHiddenRolloverClaims()!!
}
