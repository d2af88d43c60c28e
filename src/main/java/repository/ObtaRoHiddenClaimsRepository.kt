package repository

import com.elrifen.d_entity.bean.RolloverClaimHeaderEntity
import io.reactivex.Completable
import io.reactivex.Single

/** The rollover claims the user hid, cached page by page (ObtaRoHiddenClaimsRepositoryImpl). */
interface ObtaRoHiddenClaimsRepository {
    /** The cached hidden claims, or a page fetched and merged into them: a Result of RolloverClaimHeaderEntity. */
    fun getHiddenRolloverClaims(pageNumber: Int, loadMore: Boolean, recordsOnPage: Int, url: String): Single<*>?

    fun getCachedHiddenClaims(): RolloverClaimHeaderEntity?

    /** Hides or shows again the claims given (HideUnhideClaimState). */
    fun getRolloverClaims(url: String, selectedClaims: List<*>): Single<*>

    /** Empties the cache. */
    fun reset(): Completable
}
