/*
 * Reads the spending-account flags of the user profile afresh on every call. Those flags decide
 * which claim types and options the chooser offers. Every submit method and startCardReceipt build
 * a fresh claim entity and pass it to start. The current claim repository is the state they share:
 * isDraft, isPayMyProvider, hasReceipts and the provider checks read whatever start left there,
 * and clear or reset empty it. pnpFlow joins the auto-pay program options with the rollover claim
 * counts.
 */
package com.elrifen.c_business.claim_wizard

import android.content.Context
import app.repository.CurrentClaimRepository
import app.repository.ObtaRoRolloverClaimsRepository
import app.repository.UserProfileRepository
import chooser.ChooserResult
import chooser.ClaimWizardChooserUseCase
import chooser.PnpClaimCounts
import chooser.PnpFlowEntity
import chooser.PnpProgramItem
import chooser.PnpProgramOption
import com.elrifen.d_entity.bean.ClaimEntity
import com.elrifen.d_entity.bean.ClaimSubType2
import com.elrifen.d_entity.bean.CommuterClaim2
import com.elrifen.d_entity.bean.DcPmbRecord
import com.elrifen.d_entity.bean.DcPmpClaimEntity
import com.elrifen.d_entity.bean.HcPmbClaimEntity
import com.elrifen.d_entity.bean.HcPmpClaimEntity
import com.elrifen.d_entity.bean.PayMeClaimEntity
import com.elrifen.d_entity.bean.PnpAutoPayOptionsEntity
import com.elrifen.d_entity.bean.SortedClaimSubTypesEntity
import com.elrifen.d_entity.bean.WellnessEntity
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.comm.ProgramType
import io.reactivex.Single
import repository.ProviderRepository
import repository.WellnessRepository
import result.ApiError
import result.Result
import toothpick.Lazy
import usecase.AutoPayUseCase
import javax.inject.Inject

/**
 * The claim wizard chooser's use case: the claim types come from the user's profile (its claim
 * permissions), and choosing one starts a new claim of that type as the current claim.
 */
class ClaimWizardChooserUseCaseImpl : ClaimWizardChooserUseCase {
    @Inject lateinit var context: Context
    @Inject lateinit var userProfileRepository: UserProfileRepository
    @Inject lateinit var currentClaimRepository: CurrentClaimRepository
    @Inject lateinit var wellnessRepository: WellnessRepository
    @Inject lateinit var providerRepository: ProviderRepository
    @Inject lateinit var autoPayUseCase: AutoPayUseCase
    /**
     * Resolved only when pnpFlow calls get(), so the rollover repository is not built for other
     * chooser calls.
     */
    @Inject lateinit var rolloverClaimsRepository: Lazy<ObtaRoRolloverClaimsRepository>

    private var pmpSelected = false
    /**
     * Null until reimburseCommuter sets it; reset puts it back to null.
     */
    private var transitOrVanpool: Boolean? = null

    /**
     * Not cached: each access reads the profile again, so flag checks follow a profile change at
     * once.
     */
    private val flags get() = userProfileRepository.get().spendingAccount

    override fun isAvailable() = userProfileRepository.get().productEnrollmentProfile.enrolledInHealthCare

    override fun isEditable() = flags.hcPFAAllowed || flags.dcPFAAllowed

    override fun getEntries(): SortedClaimSubTypesEntity {
        // Read once so all eleven flags come from the same profile.
        val f = flags
        val allowed = linkedMapOf(
            ClaimSubType2.HEALTH_CARE_CLAIM to f.ohcPmbAllowed,
            ClaimSubType2.HC_PMP to f.ohcPmpAllowed,
            ClaimSubType2.HEALTH_CARE_CARD_RECEIPT to f.ezrAllowed,
            ClaimSubType2.DEPENDENT_CARE_CLAIM to f.odcPmbAllowed,
            ClaimSubType2.DC_PMP to f.odcPmpAllowed,
            ClaimSubType2.PAY_ME to f.payMeAllowed,
            ClaimSubType2.COMMUTER_CLAIM to f.comPmbAllowed,
            ClaimSubType2.WELLNESS_CLAIM to f.wellPmbAllowed,
            ClaimSubType2.HOLD_MY_RECEIPTS to f.hmrAllowed,
            ClaimSubType2.COMMUTER_CARD_REIMBURSE_ME to f.shfCardAllowed,
            ClaimSubType2.TRANSIT_PASS_REIMBURSE_ME to f.shfPassAllowed
        )
        // filterValues keeps the linked map's insertion order, so entries come out in the order
        // listed above. For example, if only ohcPmbAllowed and payMeAllowed are true, the list is
        // [HEALTH_CARE_CLAIM, PAY_ME].
        return SortedClaimSubTypesEntity(allowed.filterValues { it }.keys.toList())
    }

    override fun titles(): Map<String, Any?> = mapOf(
        "TITLE_HC" to context.getString(StringIds.healthCare),
        "TITLE_DC" to context.getString(StringIds.dependentCareHeader),
        "TITLE_HCCR" to context.getString(StringIds.healthCare),
        "TITLE_COMM" to context.getString(com.elrifen.ezreceipts.R.string.commuter_benefits),
        "TITLE_WELL" to context.getString(com.elrifen.ezreceipts.R.string.wellness_gym)
    )

    override fun isActive() = flags.obtaRoAllowed

    override fun isDraft() = currentClaimRepository.get() != null

    override fun isRenewable() = flags.obtaRoAllowed

    override fun notes(): String? = userProfileRepository.get().companyName

    /**
     * Rebuilds the filtered list on each call and counts it, so it always agrees with getEntries.
     */
    override fun getTotal() = getEntries().allowedSortedClaimSubTypes.size

    /**
     * Drops only the current claim; pmpSelected and transitOrVanpool keep their values.
     */
    override fun clear() = currentClaimRepository.reset()

    override fun refresh() {
        // Unlike clear and reset, this leaves the current claim and transitOrVanpool untouched.
        pmpSelected = false
    }

    override fun reset() {
        currentClaimRepository.reset()
        pmpSelected = false
        transitOrVanpool = null
    }

    override fun pnpFlow(): Single<PnpFlowEntity> = autoPayUseCase.getProgramOptionsOptionCards().map { loaded ->
        val result = loaded as Result
        // A failed load gives no options, and its error still reaches the chooser through
        // ChooserResult. On success, data must be a list of PnpAutoPayOptionsEntity, or the casts
        // throw.
        val options = if (result.isSuccess) (result.data as List<*>).map {
            val option = it as PnpAutoPayOptionsEntity
            // An option with null options becomes one with no items.
            PnpProgramOption(option.enabled, option.options.orEmpty().map { PnpProgramItem(it.value, it.enabled) })
        } else emptyList()
        val counts = rolloverClaimsRepository.get().counts
        // The visible count is the total minus the hidden claims. For example, 10 records with 3
        // hidden give (7, 10); with no counts the result is (0, 0).
        PnpFlowEntity(ChooserResult(options, result.error),
            ChooserResult(PnpClaimCounts(counts?.totalRecordCount?.minus(counts.hiddenClaims) ?: 0, counts?.totalRecordCount ?: 0), null))
    }

    /** The commuter claim started by submitCommuter takes the chosen benefit type (1 transit or vanpool, 2 parking). */
    override fun selectTransitOrVanpool() {
        // Writes into the claim that start stored, so a commuter claim must already be current.
        currentClaimRepository.get().index = ProgramType.COMMUTER.benefitTypeId.toInt()
    }

    override fun selectOtherCommuterBenefit() {
        currentClaimRepository.get().index = ProgramType.PARKING.benefitTypeId.toInt()
    }

    override fun wellnessData(): WellnessEntity? = wellnessRepository.get()

    override fun wellnessFlow(benefitId: Long): Single<Pair<Result, Result>> = Single.fromCallable {
        val benefit = wellnessData()?.wellBenefits?.firstOrNull { it.id == benefitId }
        // The first Result is null when there is no wellness data or no benefit has that id; the
        // second always holds null.
        Pair(Result(benefit), Result(null as Any?))
    }

    override fun reimburseCommuter(card: Boolean): Single<Result> = Single.fromCallable {
        // Stored as the opposite of card: choosing the card gives false, and choosing otherwise
        // gives true.
        transitOrVanpool = !card
        Result(card)
    }

    override fun submitHc(pmb: Boolean) = start(if (pmb) HcPmbClaimEntity() else HcPmpClaimEntity())

    override fun hasHcPmbOptions() = flags.hcPFAAllowed

    /**
     * True while the current claim is an HcPmpClaimEntity, as submitHc(false) leaves it.
     */
    override fun isPayMyProvider() = currentClaimRepository.get() is HcPmpClaimEntity

    override fun isAutoPayAvailable() = flags.obtaRoAllowed && autoPayUseCase.isAutoPmpEnabled()

    override fun isRecurringAvailable() = flags.obtaRoAllowed && autoPayUseCase.isArEnabled()

    override fun setPmpSelected(selected: Boolean) {
        pmpSelected = selected
    }

    override fun isProviderListEnabled() = flags.ohcPmpAllowed || flags.odcPmpAllowed

    override var isOneTime = false

    override var isChooserEnabled = true

    /**
     * False when there is no current claim, or when its options or files are null or empty.
     */
    override fun hasReceipts() = currentClaimRepository.get()?.options?.files?.isNotEmpty() == true

    /**
     * False without a role; otherwise true if there is a bank account or a non-empty reimbursement
     * method.
     */
    override fun hasPaymentMethod() = userProfileRepository.get().role?.let { it.bankAccount != null || !it.reimbursementMethod.isNullOrEmpty() } == true

    override fun hasProviders() = !providers().isNullOrEmpty()

    override fun hasSavedProviders() = hasProviders()

    /**
     * Null providers compare unequal to 1, so this is false without a current claim.
     */
    override fun hasSingleProvider() = providers()?.size == 1

    override fun startCardReceipt() {
        // blockingGet runs start on the calling thread, so the card receipt claim is current when
        // this returns.
        start(com.elrifen.d_entity.bean.HealthCareCardReceiptClaimDetails()).blockingGet()
    }

    override fun submitDc(pmb: Boolean) = start(if (pmb) DcPmbRecord() else DcPmpClaimEntity())

    /**
     * Keeps only the Result and drops the claim from the pair.
     */
    override fun submitCommuter(): Single<Result> = start(CommuterClaim2()).map { it.second }

    override fun hasCommuterOptions() = flags.comPmbAllowed

    override fun submitPayMe(): Single<Result> = start(PayMeClaimEntity()).map { it.second }

    /**
     * PAY_ME also needs one of the two PFA flags that isEditable checks.
     */
    override fun hasPayMeOptions() = flags.payMeAllowed && isEditable()

    override fun isPayMeOptionsEnabled() = flags.hcPFAAllowed

    /**
     * Providers are looked up by the current claim's benefit type id; the result is null when no
     * claim is current.
     */
    private fun providers() = currentClaimRepository.get()?.let { providerRepository.getProvidersByType(it.benefitTypeId.toInt()) }

    /** The new claim becomes the current claim, for the user signed in. */
    private fun start(claim: ClaimEntity): Single<Pair<Any?, Result>> = Single.fromCallable {
        // Set before setClaim, so the stored claim already carries the username. Nothing runs
        // until the Single is subscribed.
        claim.userName = userProfileRepository.get().username
        currentClaimRepository.setClaim(claim)
        // Both halves refer to the same claim: the first is the raw claim, and the second wraps it
        // in a Result.
        Pair<Any?, Result>(claim, Result(claim))
    }
}
