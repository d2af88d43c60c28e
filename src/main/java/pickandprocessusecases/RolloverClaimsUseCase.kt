package pickandprocessusecases

import com.elrifen.d_entity.bean.RolloverClaimInfoEntity
import com.elrifen.d_entity.bean.TransactionSortOptions
import java.math.BigDecimal
import result.Result
import sc.b_2
import sc.q_2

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
    val carriers: q_2<*>?

    fun clearRolloverClaims(): b_2?
    fun hideClaims(rolloverHideUnhideClaims: List<Any>): q_2<*>?
    fun unhideClaims(rolloverClaimDetailIds: List<Any>): q_2<Result>
    fun saveFilters(sortBy: String, groupBy: String)
    fun loadRolloverClaims(loadMore: Boolean): q_2<*>?
    fun resetHiddenRolloverClaims(): b_2?
    fun clearRolloverClaimsCache(): b_2?
    fun selectRolloverClaims(selectedRolloverClaimDetailsIds: List<Any>)
    fun loadHiddenRolloverClaims(loadMore: Boolean): q_2<*>?
}
