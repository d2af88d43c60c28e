/*
 * Declares what callers need to drive the claim being entered: line items addressed by index, an
 * item-edit cycle with an explicit finish or cancel, start and end dates checked against each
 * other and against the commuter rate month, the amount, and pay-from-account settings. Checks are
 * plain Boolean calls, while submitClaim returns an RxJava Observable the caller subscribes to.
 * The four members at the end have default bodies that only forward to abstract members, so an
 * implementation supplies the abstract members alone.
 */
package usecase

import com.elrifen.d_entity.bean.AiClaimLineItemEntity
import com.elrifen.d_entity.bean.BenefitsSettings
import com.elrifen.d_entity.bean.ClaimEntity
import com.elrifen.d_entity.bean.ClaimType2
import com.elrifen.d_entity.bean.ExpenseValidation
import com.elrifen.d_entity.bean.HsaAccount
import com.elrifen.d_entity.bean.PayMeSummary
import com.elrifen.d_entity.bean.PfaSettingsEntity
import com.elrifen.d_entity.bean.WWDate
import io.reactivex.Observable

/**
 * The claim being entered in the submit flow (SubmitCurrentClaimUseCaseImpl): its type, line
 * items, dates, amounts, pay-from-account settings, checks and the submit.
 */
interface SubmitCurrentClaimUseCase {
    fun setPayFromHsaOnly()
    fun createHmrClaim()
    fun setAiClaimId(aiClaimId: String)
    fun getPfaSettings(): PfaSettingsEntity
    fun isExpeditedFlow(): Boolean
    /**
     * The service date is the only nullable argument, so a claim can be filled from AI results
     * that carry no date, while the provider name, claim id and item list must be present.
     */
    fun populateClaimFromAi(providerName: String, serviceDate: WWDate?, claimId: String, claimsAiItemsList: List<AiClaimLineItemEntity>)
    fun isHealthCareClaim(): Boolean
    fun setHmrDescription(description: String)
    fun isCurrentItemNew(): Boolean
    fun isReadyToContinue(): Boolean
    fun editItem(claimIndex: Int)
    fun isActualReceiptSelected(): Boolean
    fun isEndDateOutsideRateMonth(): Boolean
    fun isCurrentItemFlagged(): Boolean
    fun clearPfaSettings()
    fun getClaimNumber(): String?
    fun submitClaim(): Observable<Any?>
    fun getCommuterRate(): BenefitsSettings.BenefitsDetails.BenefitRateItem?
    fun canSubmit(): Boolean
    fun deleteItem(position: Int): Boolean
    fun setEndDate(wwDate: WWDate)
    fun getPayMeSummary(): PayMeSummary
    fun setPfaSettings(pfaSettingsEntity: PfaSettingsEntity)
    fun getClaimStatus(): String?
    fun getCurrentClaim(): ClaimEntity
    fun isStartDateOutsideRateMonth(): Boolean
    fun getMaxDate(): WWDate
    fun isEndDateRequired(): Boolean
    fun resetCurrentClaim()
    fun setInvoiceNumber(invoiceNumber: String)
    fun isEndDateBeforeStartDate(): Boolean
    fun getEndDate(): WWDate?
    fun setImportInstructionsNeeded(isImportInstructionsNeeded: Boolean)
    fun cancelItemEdit()
    fun getExpenseTypeId(): Long
    fun isClaimValid(): Boolean
    fun setStartDate(wwDate: WWDate)
    fun getStartDateOrMinDate(): WWDate?
    fun getPfaAccounts(): List<HsaAccount>
    fun getExpenseValidation(expenseTypeId: Long): ExpenseValidation
    fun getAmount(): Double
    fun getClaimTitle(): String
    fun isExpeditedFlowWithoutDocuments(): Boolean
    fun getMinDate(): WWDate?
    fun isPayMe(): Boolean
    fun isClaimComplete(): Boolean
    fun leaveExpeditedFlow()
    fun getHcPmbClaimLabel(): String?
    fun getStartDate(): WWDate?
    fun getClaimType(): ClaimType2?
    fun selectLastItem()
    fun setAccountNumber(accountNumber: String)
    fun getCurrentItemIndex(): Int
    fun isPfaRequired(): Boolean
    fun isExpenseTypeValid(): Boolean
    fun getDefaultMessages(): List<String>?
    fun finishItemEdit(isTemporaryClaimDataValid: Boolean)
    fun setActualReceiptSelected(isActualReceiptSelected: Boolean)
    fun removeEmptyLastItem()
    fun hasLeftExpeditedFlow(): Boolean
    fun isDateRangeAvailable(): Boolean
    /**
     * The flag is a nullable Boolean, so callers may pass null as well as true or false.
     */
    fun setAmount(amount: Double, isUseBalanceForNextOrder: Boolean?)
    fun isHmrDescriptionUsed(description: String): Boolean

    // What the expense-type dialog's presenter (SelectDescriptionPresenterImpl) reads, joined to the
    // members above: a health care item's expense type shows its eligibility note, the claims AI
    // flow offers the supported types only, the item's type is marked in the list.
    val isExpired: Boolean get() = isHealthCareClaim()
    /**
     * A getter-only default property that stores nothing: each read calls isExpeditedFlow() again
     * and reflects the current state.
     */
    val isDraft: Boolean get() = isExpeditedFlow()
    /**
     * Returns getExpenseTypeId() on every access, so for an item whose expense type id is 42 this
     * property reads 42.
     */
    val totalCents: Long get() = getExpenseTypeId()
    /**
     * The return type is inferred as ExpenseValidation from getExpenseValidation, and the id is
     * passed through unchanged.
     */
    fun findEntry(expenseTypeId: Long) = getExpenseValidation(expenseTypeId)
}
