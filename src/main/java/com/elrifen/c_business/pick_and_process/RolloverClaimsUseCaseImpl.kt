/*
 * Serves the pick-and-process rollover-claims screens from two cached claim repositories, one for
 * visible claims and one for hidden claims. It reports their loading state, the current selection,
 * feature flags from employee settings, and the sort and group filters saved per user. In both
 * caches the header's version is the number of loaded rows, and all rows count as loaded when
 * limit equals version. Loading fetches pages of 25 from links in the client configuration. The
 * selection is kept in each line's submitted flag and feeds the dollar total, and after a
 * successful unhide the hidden cache is reset.
 */
package com.elrifen.c_business.pick_and_process

import com.elrifen.d_entity.bean.RolloverClaimInfoEntity
import com.elrifen.d_entity.bean.TransactionSortOptions
import java.math.BigDecimal
import javax.inject.Inject
import pickandprocessusecases.RolloverClaimsUseCase
import app.repository.ClientConfigurationRepository
import repository.EmployeeSettingsRepository
import repository.HealthPlanCarriersRepository
import app.repository.UserProfileRepository as LoginRepository
import app.repository.ObtaRoClaimClaimFiltersRepository as PickAndProcessFiltersRepository
import repository.ObtaRoHiddenClaimsRepository as PickAndProcessHiddenClaimsRepository
import app.repository.ObtaRoRolloverClaimsRepository
import io.reactivex.Single
import result.Result
import io.reactivex.Completable
import io.reactivex.functions.Consumer

class RolloverClaimsUseCaseImpl @Inject constructor() : RolloverClaimsUseCase {
    @Inject
    lateinit var clientConfigurationRepository: ClientConfigurationRepository

    @Inject
    lateinit var employeeSettingsRepository: EmployeeSettingsRepository

    @Inject
    lateinit var healthPlanCarriersRepository: HealthPlanCarriersRepository

    @Inject
    lateinit var loginRepository: LoginRepository

    @Inject
    lateinit var obtaRoFiltersRepository: PickAndProcessFiltersRepository

    @Inject
    lateinit var obtaRoHiddenClaimsRepository: PickAndProcessHiddenClaimsRepository

    @Inject
    lateinit var obtaRoRolloverClaimsRepository: ObtaRoRolloverClaimsRepository

    override val filters: TransactionSortOptions?
        get() {
            try {
                // Filters are stored per username, so different users of one device keep separate
                // sort and group choices.
                return this.obtaRoFiltersRepository.getFilters(
                    this.loginRepository.get().username
                )
            } catch (exception: RolloverClaimsUseCaseImpl.ParseException) {
            }
            return null
        }

    override val hasClientHiddenRolloverClaims: Boolean
        get() {
            val claims =
                this.obtaRoRolloverClaimsRepository.getCounts()
            // True when either count is positive. For example, totalRecordCount 0 and hiddenClaims
            // 3 gives true, and counts of null give false.
            return if (claims != null) {
                claims.totalRecordCount > 0 || claims.hiddenClaims > 0
            } else {
                false
            }
        }

    override val isAllHiddenRolloverClaimsLoaded: Boolean
        get() {
            // An empty cached list gives false even when limit equals version. For example, limit
            // 0 and version 0 gives false. If no cache exists, `!!` throws.
            if (!this.obtaRoHiddenClaimsRepository.getCachedHiddenClaims()!!.lines.isEmpty()) {
                if (this.obtaRoHiddenClaimsRepository.getCachedHiddenClaims()!!.limit ==
                    this.obtaRoHiddenClaimsRepository.getCachedHiddenClaims()!!.version
                ) {
                    return true
                }
            }
            return false
        }

    override val isAllRolloverClaimsLoaded: Boolean
        get() {
            try {
                // For example, lines present with limit 40 and version 40 gives true, while
                // version 25 gives false.
                if (!this.obtaRoRolloverClaimsRepository.getHeader().lines.isEmpty()) {
                    if (this.obtaRoRolloverClaimsRepository.getHeader().limit ==
                        this.obtaRoRolloverClaimsRepository.getHeader().version
                    ) {
                        return true
                    }
                }
            } catch (exception: RolloverClaimsUseCaseImpl.ParseException) {
            }
            return false
        }

    override val isRolloverClaimsEnabled: Boolean
        get() {
            try {
                // The visible rollover feature follows FlagC of the employee settings; missing
                // settings mean disabled.
                val flags = this.employeeSettingsRepository.get()
                if (flags != null && flags.isFlagC()) {
                    return true
                }
            } catch (exception: RolloverClaimsUseCaseImpl.ParseException) {
            }
            return false
        }

    override val isHiddenRolloverClaimsEnabled: Boolean
        get() {
            try {
                // The hidden-claims feature follows FlagD; missing settings mean disabled.
                val flags = this.employeeSettingsRepository.get()
                if (flags != null && flags.isFlagD()) {
                    return true
                }
            } catch (exception: RolloverClaimsUseCaseImpl.ParseException) {
            }
            return false
        }

    override val loadedHiddenRolloverClaimsCount: Int
        get() {
            try {
                // Reads version, which is also the start position used by
                // loadHiddenRolloverClaims.
                return this.obtaRoHiddenClaimsRepository.getCachedHiddenClaims()!!.version
            } catch (exception: RolloverClaimsUseCaseImpl.ParseException) {
                return 0
            }
        }

    override val loadedRolloverClaimsCount: Int
        get() {
            try {
                return this.obtaRoRolloverClaimsRepository.getHeader().version
            } catch (exception: RolloverClaimsUseCaseImpl.ParseException) {
                return 0
            }
        }

    override val selectedRolloverClaims: List<RolloverClaimInfoEntity>
        get() {
            val claims = ArrayList<RolloverClaimInfoEntity>()
            // Selection is the submitted flag set by selectRolloverClaims. The result is a new
            // list, but it holds the same entity objects that are in the cache.
            val lines = this.obtaRoRolloverClaimsRepository.getHeader().lines

            for (rI in lines as Iterable<RolloverClaimInfoEntity>) {
                if (rI.submitted) {
                    claims.add(rI)
                }
            }
            return claims
        }

    override val selectedHiddenRolloverClaims: List<RolloverClaimInfoEntity>
        get() {
            val claims = ArrayList<RolloverClaimInfoEntity>()
            val lines = this.obtaRoHiddenClaimsRepository.getCachedHiddenClaims()!!.lines

            for (rI in lines as Iterable<RolloverClaimInfoEntity>) {
                if (rI.submitted) {
                    claims.add(rI)
                }
            }
            return claims
        }

    override val totalClaimsDollarAmount: BigDecimal?
        get() {
            try {
                // Starts at ZERO, so no selection gives 0 rather than null. For example, selected
                // amounts of 10.50 and 4.25 give 14.75. A line whose paymentSlotC is null throws
                // at `!!`.
                var total = BigDecimal.ZERO
                for (info in this.selectedRolloverClaims) {
                    total = total!!.add(
                        info.reviewDetails.paymentSlotC!!.amount
                    )
                }
                return total
            } catch (exception: RolloverClaimsUseCaseImpl.ParseException) {
                return null
            }
        }

    class ParseException : RuntimeException()

    override fun clearRolloverClaims(): Completable? {
        try {
            // Calls clear() on the visible repository, whereas clearRolloverClaimsCache calls
            // reset().
            return this.obtaRoRolloverClaimsRepository.clear()
        } catch (exception: RolloverClaimsUseCaseImpl.ParseException) {
            return null
        }
    }

    override fun hideClaims(rolloverHideUnhideClaims: List<Any>): Single<Result> {
        // Hiding is sent through the visible-claims repository to the
        // "setPnpHideUnhideRolloverClaimHeaders" link; the result is cast to Single<Result>.
        return this.obtaRoRolloverClaimsRepository.update(
            this.clientConfigurationRepository.get().getLinkUrl("setPnpHideUnhideRolloverClaimHeaders"),
            rolloverHideUnhideClaims
        ) as Single<Result>
    }

    override val carriers: Single<*>?
        get() {
            return this.healthPlanCarriersRepository.getHealthPlanCarriers(
                this.clientConfigurationRepository.get().getLinkUrl("getPnpCarriers")
            )
        }

    override fun unhideClaims(rolloverClaimDetailIds: List<Any>): Single<Result> {
        // Unhiding uses the same link as hideClaims but goes through the hidden-claims repository.
        val hideUnhideClaims: Single<Result> = this.obtaRoHiddenClaimsRepository.getRolloverClaims(
            this.clientConfigurationRepository.get().getLinkUrl("setPnpHideUnhideRolloverClaimHeaders"),
            rolloverClaimDetailIds
        ) as Single<Result>
        return hideUnhideClaims.doOnSuccess(object : Consumer<Result> {
            override fun accept(result: Result) {
                try {
                    // The hidden cache is reset so the next hidden load fetches fresh data. The
                    // reset starts inside doOnSuccess, before downstream observers receive the
                    // result, and it is not awaited.
                    if (result.isSuccess()) {
                        this@RolloverClaimsUseCaseImpl.obtaRoHiddenClaimsRepository.reset().subscribe()
                    }
                } catch (exception: ParseException) {
                }
            }

            inner class ParseException : RuntimeException()
        })
    }

    override fun saveFilters(sortBy: String, groupBy: String) {
        // Saved under the current username, which is where the filters getter and
        // loadRolloverClaims read it.
        this.obtaRoFiltersRepository.setFilters(
            TransactionSortOptions(sortBy, groupBy, this.loginRepository.get().username)
        )
    }

    override fun loadRolloverClaims(loadMore: Boolean): Single<*>? {
        try {
            val loadedCount = this.obtaRoRolloverClaimsRepository.getHeader().version
            // The start position comes from the loaded count. With 25 loaded, loadMore asks from
            // 26 onward, while a plain load passes 25; the first plain load passes 0. The page
            // size is 25, and the user's saved filters are sent along.
            return this.obtaRoRolloverClaimsRepository.fetch(
                if (loadMore) loadedCount + 1 else loadedCount,
                loadMore,
                25,
                this.clientConfigurationRepository.get().getLinkUrl("getPnpRolloverClaimHeaders"),
                this.obtaRoFiltersRepository.getFilters(this.loginRepository.get().username)
            )
        } catch (exception: RolloverClaimsUseCaseImpl.ParseException) {
            return null
        }
    }

    override fun resetHiddenRolloverClaims(): Completable? {
        try {
            // Resets the hidden cache, the same call unhideClaims makes after success.
            return this.obtaRoHiddenClaimsRepository.reset()
        } catch (exception: RolloverClaimsUseCaseImpl.ParseException) {
            return null
        }
    }

    override fun clearRolloverClaimsCache(): Completable? {
        try {
            return this.obtaRoRolloverClaimsRepository.reset()
        } catch (exception: RolloverClaimsUseCaseImpl.ParseException) {
            return null
        }
    }

    override fun selectRolloverClaims(selectedRolloverClaimDetailsIds: List<Any>) {
        try {
            val headerEntity = this.obtaRoRolloverClaimsRepository.getHeader()
            for (rolloverClaimsInfo in headerEntity.lines as Iterable<RolloverClaimInfoEntity>) {
                // Every line is reassigned, so the new ids replace the previous selection. For
                // example, ids [7] leaves only claim 7 submitted. Matching uses contains, which
                // relies on equals between the id objects and claimId.
                rolloverClaimsInfo.submitted = selectedRolloverClaimDetailsIds.contains(rolloverClaimsInfo.claimId)
            }
            // The changed header is written back. The write is started but not awaited.
            this.obtaRoRolloverClaimsRepository.setHeader(headerEntity).subscribe()
        } catch (exception: RolloverClaimsUseCaseImpl.ParseException) {
        }
    }

    override fun loadHiddenRolloverClaims(loadMore: Boolean): Single<*>? {
        // Uses the same paging as loadRolloverClaims, with the hidden link and no filters. If no
        // cache exists, `!!` throws.
        val loadedCount = this.obtaRoHiddenClaimsRepository.getCachedHiddenClaims()!!.version
        return this.obtaRoHiddenClaimsRepository.getHiddenRolloverClaims(
            if (loadMore) loadedCount + 1 else loadedCount,
            loadMore,
            25,
            this.clientConfigurationRepository.get().getLinkUrl("getPnpRolloverClaimHeadersHidden")
        )
    }
}
