package chooser

import com.elrifen.d_entity.bean.SortedClaimSubTypesEntity
import com.elrifen.d_entity.bean.WellnessEntity
import io.reactivex.Single
import result.ApiError
import result.Result

/**
 * The claim wizard chooser's use case (ClaimWizardChooserUseCaseImpl): which claim types the user may
 * start, their titles, and starting a claim of the chosen type as the current claim.
 */
interface ClaimWizardChooserUseCase {
    /** The user is enrolled in health care (the chooser names the health care claim itself). */
    fun isAvailable(): Boolean

    fun isEditable(): Boolean

    /** The claim types the user may start, in the chooser's order. */
    fun getEntries(): SortedClaimSubTypesEntity

    /** Titles by key TITLE_HC, TITLE_DC, TITLE_HCCR, TITLE_COMM, TITLE_WELL (each a String). */
    fun titles(): Map<String, Any?>

    /** Pick & Process (auto-pay) is offered to the user. */
    fun isActive(): Boolean

    /** A claim is in progress. */
    fun isDraft(): Boolean

    fun isRenewable(): Boolean

    fun notes(): String?

    fun getTotal(): Int

    fun clear()

    fun refresh()

    fun reset()

    fun pnpFlow(): Single<PnpFlowEntity>

    fun selectTransitOrVanpool()

    fun selectOtherCommuterBenefit()

    fun wellnessData(): WellnessEntity?

    fun wellnessFlow(benefitId: Long): Single<Pair<Result, Result>>

    fun reimburseCommuter(card: Boolean): Single<Result>

    /** Starts a health care claim (pay me back when pmb, else pay my provider) as the current claim. */
    fun submitHc(pmb: Boolean): Single<Pair<Any?, Result>>

    /** Starts a health care card receipt claim as the current claim (the chooser's card-receipt row). */
    fun startCardReceipt()

    fun hasHcPmbOptions(): Boolean

    fun isPayMyProvider(): Boolean

    fun isAutoPayAvailable(): Boolean

    fun isRecurringAvailable(): Boolean

    fun setPmpSelected(selected: Boolean)

    fun isProviderListEnabled(): Boolean

    /** The one-time payment step (OneTimePaymentPresenterImpl): one-time chosen, the chooser's rows enabled. */
    var isOneTime: Boolean
    var isChooserEnabled: Boolean

    /** A claim type is chosen (a current claim is started). */
    fun hasValidChoice() = isDraft()

    fun hasReceipts(): Boolean

    /** The user's reimbursement holds a bank account or a method. */
    fun hasPaymentMethod(): Boolean

    fun hasProviders(): Boolean

    fun hasSavedProviders(): Boolean

    fun hasSingleProvider(): Boolean

    /** Starts a dependent care claim (pay me back when pmb, else pay my provider) as the current claim. */
    fun submitDc(pmb: Boolean): Single<Pair<Any?, Result>>

    fun submitCommuter(): Single<Result>

    fun hasCommuterOptions(): Boolean

    fun submitPayMe(): Single<Result>

    fun hasPayMeOptions(): Boolean

    fun isPayMeOptionsEnabled(): Boolean
}

/** A result with typed data (pnpFlow's parts). */
class ChooserResult<T>(val data: T, val error: ApiError?) {
    val isSuccess: Boolean get() = error == null
}

/** The pick-and-process options (auto-pay program) and the claim counts the chooser routes by. */
class PnpFlowEntity(val optionsResult: ChooserResult<List<PnpProgramOption>>, val countsResult: ChooserResult<PnpClaimCounts>)

class PnpProgramOption(val isEnabled: Boolean, val items: List<PnpProgramItem>)

class PnpProgramItem(val code: String, val isSelected: Boolean)

class PnpClaimCounts(val pendingCount: Int, val rolloverCount: Int)
