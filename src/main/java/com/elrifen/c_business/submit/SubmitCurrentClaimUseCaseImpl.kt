/*
 * Builds, edits, checks and submits the one claim held in currentClaimRepository, routing item
 * edits through a copy kept in currentClaimTempRepository. Most reads and writes go through
 * getCurrentClaimForType, which returns the temp copy while one exists and the saved claim
 * otherwise, and through getCurrentItem, which picks the ClaimBenefit at that claim's itemIndex.
 * An item edit follows a fixed order: editItem clones the saved claim into the temp repository,
 * setters change the copy, and then finishItemEdit writes it back when valid or cancelItemEdit
 * drops it. Validity, eligibility and date bounds are delegated to ExpenseTypesCalculator, fed
 * with the user profile, enrolled plans, wellness benefits and timeRepository.start as the current
 * time. submitClaim sends the saved claim through the repository on the threads that
 * threadingProvider supplies and saves it again on each emission.
 */
package com.elrifen.c_business.submit

import app.repository.AppMessagesRepository
import repository.CfmsSettingsRepository
import repository.ClaimsAiRepository
import app.repository.CommuterRepository
import app.repository.CurrentClaimRepository
import app.repository.CurrentClaimTempRepository
import app.repository.DataImportRepository
import app.repository.DpImageRepository
import app.repository.EnrolledPlansRepository
import repository.ExpenseTypesRepository
import repository.HmrTorsaBexRepository
import repository.LoginRepository
import app.repository.RangeHolder as TimeRepository
import app.repository.UserProfileRepository
import repository.WellnessRepository
import providers.FeaturesAvailableProvider
import providers.ResourceProvider
import provider.ThreadingProvider
import domain.ExpenseTypeStateEvent
import app.model.IdGenerator
import usecase.SubmitCurrentClaimUseCase
import domain.ValidPlansResult
import app.helpers.BenefitsHelper
import app.helpers.ClaimTypeResolver
import app.helpers.DateHelper
import helpers.PlanEligibility
import com.elrifen.d_entity.bean.AiClaimLineItemEntity
import com.elrifen.d_entity.bean.ClaimEntity
import com.elrifen.d_entity.bean.ClaimBenefit
import com.elrifen.d_entity.bean.CommuterClaim2 as CommuterClaimEntity
import com.elrifen.d_entity.bean.BenefitsSettings
import com.elrifen.d_entity.bean.DateRangeClaimEntity
import com.elrifen.d_entity.bean.DcPmpClaimEntity
import com.elrifen.d_entity.bean.Dependent2
import com.elrifen.d_entity.bean.EnrolledPlan2
import com.elrifen.d_entity.bean.ExpenseTypeEntity
import com.elrifen.d_entity.bean.ExpenseValidation
import com.elrifen.d_entity.bean.HcPmbClaimEntity
import com.elrifen.d_entity.bean.HcPmpClaimEntity
import com.elrifen.d_entity.bean.HealthCareCardReceiptClaimDetails as HealthCareCardReceiptClaimEntity
import com.elrifen.d_entity.bean.HmrClaimEntity
import com.elrifen.d_entity.bean.PayMeClaimEntity
import com.elrifen.d_entity.bean.PayMeSummary
import com.elrifen.d_entity.bean.PlanTypeCode
import com.elrifen.d_entity.bean.ExpenseTypeDefinition2
import com.elrifen.d_entity.bean.HsaAccount
import com.elrifen.d_entity.bean.PfaSettingsEntity
import com.elrifen.d_entity.bean.ProviderEntity
import com.elrifen.d_entity.bean.ReferenceQuad
import com.elrifen.d_entity.bean.TransactionClaim2
import com.elrifen.d_entity.bean.WellnessBenefitDetails
import com.elrifen.d_entity.bean.WellnessClaim2 as WellnessClaimEntity
import com.elrifen.d_entity.bean.ClaimFlowType
import com.elrifen.d_entity.bean.ClaimType2 as ClaimType
import com.elrifen.d_entity.bean.WWDate

import java.util.Calendar
import io.reactivex.Observable

import javax.inject.Inject

class SubmitCurrentClaimUseCaseImpl : SubmitCurrentClaimUseCase {

    //region Injections
    @Inject lateinit var analyticsProvider: analytics.AnalyticsProvider
    @Inject lateinit var appMessagesRepository: AppMessagesRepository
    @Inject lateinit var cfmsSettingsRepository: CfmsSettingsRepository
    @Inject lateinit var claimsAiRepository: ClaimsAiRepository
    @Inject lateinit var commuterRepository: CommuterRepository
    /**
     * Holds the claim being built; getCurrentClaim, getClaimType and several type checks read it
     * directly, even while an edit copy exists.
     */
    @Inject lateinit var currentClaimRepository: CurrentClaimRepository
    /**
     * Holds a copy of the claim only while an item edit is open; a null get() means no edit is
     * open, and hasTempClaim, saveClaim and getCurrentClaimForType all branch on that.
     */
    @Inject lateinit var currentClaimTempRepository: CurrentClaimTempRepository
    @Inject lateinit var dataImportRepository: DataImportRepository
    @Inject lateinit var dpImageRepository: DpImageRepository
    @Inject lateinit var enrolledPlansRepository: EnrolledPlansRepository
    @Inject lateinit var expenseTypesRepository: ExpenseTypesRepository
    @Inject lateinit var featuresAvailableProvider: FeaturesAvailableProvider
    @Inject lateinit var hmrTorsaBexRepository: HmrTorsaBexRepository
    @Inject lateinit var loginRepository: LoginRepository
    @Inject lateinit var resourceProvider: ResourceProvider
    @Inject lateinit var threadingProvider: ThreadingProvider
    /**
     * timeRepository.start is used as "now" in milliseconds throughout: it is compared with
     * toDefaultMillis and toMillisAssumingPTZ values, and DateHelper.toWWDate turns it into
     * today's date for the date bounds.
     */
    @Inject lateinit var timeRepository: TimeRepository
    @Inject lateinit var userProfileRepository: UserProfileRepository
    @Inject lateinit var wellnessRepository: WellnessRepository
    //endregion

    //region Current Claim
    override fun setPayFromHsaOnly() {
        // Points the current item at the account id returned by getHsaBalance, which is 0 when no
        // enrolled HSA plan exists, and clears the message; no setClaim call follows.
        getCurrentItem().apply {
            pfaId = getHsaBalance()
            pfaSetting = "PAY_FROM_SELECTED_ACCOUNT_ONLY"
            pfaMessage = null
        }
    }

    override fun createHmrClaim() {
        val entity = HmrClaimEntity()
        entity.claimCode = IdGenerator.newId()
        entity.userName = loginRepository.getUserId()
        currentClaimRepository.setClaim(entity)
    }

    /**
     * The cast is unchecked, so this must only be called while the saved claim is an
     * HcPmbClaimEntity; any other type throws ClassCastException.
     */
    override fun setAiClaimId(aiClaimId: String) {
        val claimEntity = (currentClaimRepository.get() as HcPmbClaimEntity)
        claimEntity.claimId = aiClaimId
        currentClaimRepository.setClaim(claimEntity)
    }

    /**
     * Reads the PFA fields from the temp copy's item while an edit is open, otherwise from the
     * saved claim's item.
     */
    override fun getPfaSettings(): PfaSettingsEntity {
        return getCurrentItem().run {
            PfaSettingsEntity(
                pfaId,
                pfaMessage,
                pfaSetting
            )
        }
    }

    /**
     * Reads the saved claim, not the temp copy; LEFT_EXPEDITED_FLOW and every non-HcPmb claim give
     * false.
     */
    override fun isExpeditedFlow() =
        currentClaimRepository.get().let {
            it is HcPmbClaimEntity && it.entryMode == ClaimFlowType.EXPEDITED_FLOW
        }

    /**
     * Replaces the HcPmb claim's items with one ClaimBenefit per AI line item; clearing the list
     * and resetting itemIndex to 0 makes getCurrentItem point at the first new item. With an empty
     * list the claim is left with no items. Any other claim type throws ClassCastException at the
     * cast.
     */
    override fun populateClaimFromAi(providerName: String, serviceDate: WWDate?, claimId: String, claimsAiItemsList: List<AiClaimLineItemEntity>) {
        val hcPmbClaimEntity = (currentClaimRepository.get() as HcPmbClaimEntity)
        hcPmbClaimEntity.settings.items.clear()
        hcPmbClaimEntity.itemIndex = 0
        // add each item parsed from the claim received from the AI process
        val benefitList = claimsAiItemsList.map {
            ClaimBenefit().apply {
                // findDependent gives null when no dependent with this id exists or when the match
                // has the UNKNOWN relationship.
                dependent = findDependent(it.dependentId)
                // findExpenseTypeForLineItem gives null for a missing or 0 benefitExpenseType,
                // otherwise a cached definition or one built from the line item.
                expenseType = findExpenseTypeForLineItem(it)
                amount = it.totalAmount ?: 0.00
                includeTaxOption = getTaxType(it)
                category = it.category
                categoryReason = it.categoryReason
            }
        }
        hcPmbClaimEntity.settings.items.addAll(benefitList)
        hcPmbClaimEntity.provider = ProviderEntity().apply {
            name = providerName
        }
        // A null serviceDate leaves startDate null, which sends the code into the not-applicable
        // branch below.
        hcPmbClaimEntity.startDate = serviceDate

        // handle PFA flow with Selected Account Or Any Account OK to pay
        if (hcPmbClaimEntity.startDate != null && isPfaRequired()) {
            // The first filtered account becomes the default for every item, with its notes stored
            // as the PFA message.
            val hsaAccount = getPfaAccounts()[0]
            hcPmbClaimEntity.settings.items.forEach {
                with(it) {
                    pfaSetting = "PAY_FROM_SELECTED_ACCOUNT_OR_ANY_OK_TO_PAY_ACCOUNTS"
                    pfaId = hsaAccount.accountId
                    pfaMessage = hsaAccount.notes
                }
            }
        } else {
            // Otherwise each item gets the same not-applicable values that clearPfaSettings
            // writes.
            hcPmbClaimEntity.settings.items.forEach {
                it.pfaSetting = "PFA_NOT_APPLICABLE"
                it.pfaId = -1L
                it.pfaMessage = null
            }
        }
        currentClaimRepository.setClaim(hcPmbClaimEntity)
    }

    override fun isHealthCareClaim(): Boolean {
        return currentClaimRepository.get().index == 5
    }

    /**
     * The unchecked cast requires the saved claim to be an HmrClaimEntity.
     */
    override fun setHmrDescription(description: String) {
        val hmrClaimEntity = currentClaimRepository.get() as HmrClaimEntity
        hmrClaimEntity.description = description
        currentClaimRepository.setClaim(hmrClaimEntity)
    }

    override fun isCurrentItemNew() = getCurrentItem().isNewItem

    /**
     * && binds tighter than ||, so the middle term reads (WELLNESS and hasWellnessFlag) or
     * hasPositiveAmount: a flag-D wellness claim passes with no amount, while any other claim
     * needs an amount above 0. The last term requires a PFA message whenever isPfaRequired is
     * true.
     */
    override fun isReadyToContinue() = isClaimComplete() && (getCurrentClaimForType().claimType == ClaimType.WELLNESS &&
            hasWellnessFlag() || hasPositiveAmount()) && (!isPfaRequired() || getCurrentItem().pfaMessage != null)

    /**
     * Order matters: itemIndex is set and the item is marked submitted on the claim before
     * cloneClaimToTemp copies it, so the temp copy starts with both values.
     */
    override fun editItem(claimIndex: Int) {
        currentClaimRepository.get().itemIndex = claimIndex
        getCurrentItem().isSubmitted = true
        cloneClaimToTemp()
    }

    /**
     * Only HCCR claims carry the flag, and the check reads the saved claim, so every other type
     * gives false.
     */
    override fun isActualReceiptSelected(): Boolean {
        if (currentClaimRepository.get().claimType == ClaimType.HCCR) {
            if ((currentClaimRepository.get() as HealthCareCardReceiptClaimEntity).actualReceiptSelected) return true
        }
        return false
    }

    /**
     * Only a commuter claim with a rate can be outside; the rate label is parsed with the
     * month-and-year pattern. Example: a March label with an end date in April gives true, and a
     * null end date also gives true. Without a rate the result is false.
     */
    override fun isEndDateOutsideRateMonth(): Boolean {
        val rate = getCommuterRate()
        val endDate = getEndDate()
        if (rate != null) {
            val dateFromRange = DateHelper.parseDateString(rate.label, DF_FOR_WW_BACKEND)!!
            return endDate == null || dateFromRange.year != endDate.year || dateFromRange.month != endDate.month
        }
        return false
    }

    override fun isCurrentItemFlagged() = getCurrentItem().isFlagged

    /**
     * These three values are the same not-applicable state that populateClaimFromAi writes when
     * PFA does not apply.
     */
    override fun clearPfaSettings() {
        getCurrentItem().apply {
            pfaId = -1L
            pfaSetting = "PFA_NOT_APPLICABLE"
            pfaMessage = null
        }
    }

    /**
     * Pay-provider claims give their claimNumber and a TransactionClaim2 its id; every other type
     * gives an empty string.
     */
    override fun getClaimNumber() = when (val currentEntity = currentClaimRepository.get()) {
        is HcPmpClaimEntity -> currentEntity.claimNumber
        is DcPmpClaimEntity -> currentEntity.claimNumber
        is TransactionClaim2 -> currentEntity.id
        else -> ""
    }

    /**
     * Submits the saved claim, never the temp copy, and applies the threading transformer.
     * saveClaim runs with that same claim object on each emission, but only once the caller
     * subscribes, and it writes to the temp repository if an edit is open at that moment.
     */
    override fun submitClaim() = currentClaimRepository.get().let { claim ->
        (currentClaimRepository.submit(claim) as Observable<Any?>).compose(threadingProvider.schedulersTransformer<Any?>())
            .doOnNext { saveClaim(claim) }
    }

    //region Claim Flow

    override fun getCommuterRate(): BenefitsSettings.BenefitsDetails.BenefitRateItem? {
        // Reads the temp copy during an edit; gives null for any non-commuter claim and when the
        // commuter claim has no detail.
        val claim = getCurrentClaimForType()
        return if (claim is CommuterClaimEntity) claim.detail
        else null
    }

    /**
     * COMMUTER and HCCR claims can always be submitted; every other type except wellness goes by
     * the isReady flag of getClaimValidationResult.
     */
    override fun canSubmit() = when (getCurrentClaimForType().claimType) {
        ClaimType.COMMUTER, ClaimType.HCCR -> true
        // Wellness needs the partial date check, the calculator's entry check and item validation
        // against the current item's dependent relationship, all three at once.
        ClaimType.WELLNESS -> (isWellnessPartialValid() && isEntryValid() && ExpenseTypesCalculator.validateWellnessItems(
            getCurrentClaimForType() as WellnessClaimEntity,
            wellnessRepository.get()?.wellBenefits,
            getCurrentItem().dependent?.relationshipCode))
        else -> getClaimValidationResult().isReady
    }

    /**
     * Any open edit is discarded first, so the deletion always works on the saved claim. Returns
     * true when the deleted item was the only one.
     */
    override fun deleteItem(position: Int): Boolean {
        currentClaimTempRepository.reset()
        val currentClaim = currentClaimRepository.get()

        val personBeingDeleted = currentClaim.settings.items[position].dependent
        val labelBeingDeleted = personBeingDeleted?.dependentId

        // a negative dependent id marks a dependent that was added within this claim
        if ((personBeingDeleted?.dependentId ?: 0L) < 0L && labelBeingDeleted != null) {
            // Removes the stored image for a dependent added within this claim; subscribe() starts
            // the removal and the result is not awaited.
            dpImageRepository.removeImage(labelBeingDeleted).subscribe()
        }

        //If multiple items claim then remove only one item from the claim list
        return if (currentClaim.settings.items.size >= 2) {
            currentClaim.settings.items.removeAt(position)
            if (currentClaim.itemIndex > 0) currentClaim.itemIndex = currentClaim.itemIndex - 1
            false
            // We are deleting one item but it was the only one
        } else {
            // A single item is replaced by one blank ClaimBenefit, so getCurrentItem still finds
            // an item at index 0.
            currentClaim.settings.items = mutableListOf(ClaimBenefit())
            true
        }
    }

    /**
     * The cast throws unless the claim is a DateRangeClaimEntity; saveClaim stores it in the temp
     * repository during an edit, otherwise in the saved one.
     */
    override fun setEndDate(wwDate: WWDate) {
        val claim = getCurrentClaimForType() as DateRangeClaimEntity
        claim.endDate = wwDate
        saveClaim(claim)
    }

    /**
     * Joins the pay-me message entries: messages within an entry are appended with no separator,
     * and a newline goes between entries. Example: entries holding a, b and c give ab, a newline,
     * then c. A null entry list gives an empty text.
     */
    override fun getPayMeSummary(): PayMeSummary {
        val sb = StringBuilder()
        val entries = appMessagesRepository.get().claimValidationErrorMessages.payMeMessages?.entries.orEmpty()
        for (c in 0 until entries.size) {
            val item = entries[c].messages
            item?.forEach { sb.append(it) }
            if (c < entries.size - 1) { sb.append("\n") }
        }

        // The amount comes from the saved claim, which must be a PayMeClaimEntity or the cast
        // throws.
        return PayMeSummary(
            (currentClaimRepository.get() as PayMeClaimEntity).amount,
            sb.toString(),
            userProfileRepository.get()
        )
    }

    /**
     * Copies the chosen account onto the current item; isReadyToContinue then sees a non-null
     * pfaMessage as long as enrollmentPlanName is not null.
     */
    override fun setPfaSettings(pfaSettingsEntity: PfaSettingsEntity) {
        getCurrentItem().let {
            it.pfaSetting = pfaSettingsEntity.pfaSettings
            it.pfaId = pfaSettingsEntity.enrollmentId
            it.pfaMessage = pfaSettingsEntity.enrollmentPlanName
        }
    }

    /**
     * Pay-provider claims give their claimStatus and a TransactionClaim2 its transactionType;
     * every other type gives an empty string.
     */
    override fun getClaimStatus() = when (val currentEntity = currentClaimRepository.get()) {
        is HcPmpClaimEntity -> currentEntity.claimStatus
        is DcPmpClaimEntity -> currentEntity.claimStatus
        is TransactionClaim2 -> currentEntity.transactionType
        else -> ""
    }

    /**
     * Returns the saved claim even while a temp copy exists.
     */
    override fun getCurrentClaim(): ClaimEntity = currentClaimRepository.get()

    /**
     * Applies the same rule as isEndDateOutsideRateMonth to getStartDate, so a missing start date
     * counts as outside when a rate is set.
     */
    override fun isStartDateOutsideRateMonth(): Boolean {
        val rate = getCommuterRate()
        val startDate = getStartDate()
        if (rate != null) {
            val dateFromRange = DateHelper.parseDateString(rate.label, DF_FOR_WW_BACKEND)!!
            return startDate == null || dateFromRange.year != startDate.year || dateFromRange.month != startDate.month
        }
        return false
    }

    /**
     * Gives the upper date bound for each claim type: commuter gets the last day of the rate month
     * (or today without a rate), HCCR today, wellness getWellnessDateRange, and the rest
     * getLatestDate.
     */
    override fun getMaxDate(): WWDate {
        val currentDate = DateHelper.toWWDate(timeRepository.start)
        return if (getCurrentClaimForType().claimType == ClaimType.COMMUTER) getLatestCommuterDate()
        else if (getCurrentClaimForType().claimType == ClaimType.HCCR) currentDate
        else if (getCurrentClaimForType().claimType == ClaimType.WELLNESS) getWellnessDateRange()
        else getLatestDate()
    }

    /**
     * Elvis binds tighter than &&, so the wellness term is (WELLNESS and not isFlagD), and a
     * wellness claim with no matching plan gives false. HC_PMB and HC_PMP need an end date only
     * when the health-care account is active, and a null healthCare counts as inactive. DC_PMB,
     * DC_PMP and COMMUTER always need one, and the remaining types never do.
     */
    override fun isEndDateRequired() =
        with(getCurrentClaimForType()) {
            ((claimType == ClaimType.HC_PMB || claimType == ClaimType.HC_PMP) &&
                    userProfileRepository.get().spendingAccount.healthCare?.active == true) ||
            (claimType == ClaimType.DC_PMB || claimType == ClaimType.DC_PMP || claimType == ClaimType.COMMUTER) ||
            claimType == ClaimType.WELLNESS && getWellnessDetails()?.run { !isFlagD } ?: false
        }

    /**
     * Only the saved claim is reset; an open temp copy stays, and getCurrentClaimForType keeps
     * returning it.
     */
    override fun resetCurrentClaim() {
        currentClaimRepository.reset()
    }

    /**
     * Only pay-provider claims store an invoice number; other types ignore it. During an edit the
     * number lands on the temp copy, with no save call.
     */
    override fun setInvoiceNumber(invoiceNumber: String) {
        getCurrentClaimForType().let {
            when (it) {
                is HcPmpClaimEntity -> it.invoiceNumber = invoiceNumber
                is DcPmpClaimEntity -> it.invoiceNumber = invoiceNumber
                else -> {}
            }
        }
    }

    override fun isEndDateBeforeStartDate(): Boolean {
        val result = ExpenseTypesCalculator.check(
            isEndDateRequired(),
            getCurrentClaimForType(),
            userProfileRepository.get().productEnrollmentProfile.hsaMigrated,
            userProfileRepository.get().spendingAccount,
            enrolledPlansRepository.get(),
            timeRepository.start)
        // The is-check guards the comparison, so any other kind of result from check gives false.
        return result is ExpenseTypesCalculator.ValidationResult &&
                result == ExpenseTypesCalculator.ValidationResult.END_DATE_BEFORE_START_DATE
    }

    /**
     * Gives null for any claim that is not a DateRangeClaimEntity.
     */
    override fun getEndDate(): WWDate? {
        return with(getCurrentClaimForType()) {
            if (this is DateRangeClaimEntity) endDate else null
        }
    }

    /**
     * Reads the import entity, sets the flag and writes it back with setImportEntity.
     */
    override fun setImportInstructionsNeeded(isImportInstructionsNeeded: Boolean) {
        with(dataImportRepository) {
            val dataImportEntity = get()
            dataImportEntity.isImportInstructionNeeded = isImportInstructionsNeeded
            setImportEntity(dataImportEntity)
        }
    }

    /**
     * After the reset, getCurrentItem reads the saved claim again, so this clears the submitted
     * flag that editItem set there.
     */
    override fun cancelItemEdit() {
        // Reset the temporary claim data in case of cancel
        currentClaimTempRepository.reset()
        getCurrentItem().isSubmitted = false
    }

    /**
     * The PAY_ME test reads the saved claim and returns its startTime; other types use the current
     * item's expense type id, and a missing one gives 0.
     */
    override fun getExpenseTypeId(): Long {
        return currentClaimRepository.get().let {
            when (it) {
                is PayMeClaimEntity -> it.startTime
                else -> getCurrentItem().expenseType?.id
            }
        } ?: 0L
    }

    /**
     * The per-type check and isDateRangeValid must both pass; isDateRangeValid accepts HCCR,
     * PAY_ME and flag-D wellness claims, and otherwise requires a provider.
     */
    override fun isClaimValid(): Boolean {
        return when (getCurrentClaimForType().claimType) {
            ClaimType.COMMUTER -> isCommuterValid()
            ClaimType.HCCR, ClaimType.PAY_ME -> true
            ClaimType.WELLNESS -> isWellnessValid()
            else -> getClaimValidationResult().isReady
        } && isDateRangeValid()
    }

    /**
     * HCCR claims keep the date as receiptDate; every other type must be a DateRangeClaimEntity or
     * the cast throws.
     */
    override fun setStartDate(wwDate: WWDate) {
        if (isHcCardReceipt()) {
            val claim = getCurrentClaimForType() as HealthCareCardReceiptClaimEntity
            claim.receiptDate = wwDate
            saveClaim(claim)
        } else {
            val claim = getCurrentClaimForType() as DateRangeClaimEntity
            claim.startDate = wwDate
            saveClaim(claim)
        }
    }

    /**
     * Falls back to getMinDate only when getStartDate gives null; getStartDate is evaluated twice.
     */
    override fun getStartDateOrMinDate() = if (getStartDate() != null) getStartDate() else getMinDate()

    /**
     * The plans list inside the calculator result is filtered in place, keeping only names listed
     * in PlanTypeCode.values().map { it.code }. Any other result type gives an empty list.
     */
    override fun getPfaAccounts(): List<HsaAccount> {
        val result = getClaimValidationResult()
        if (result is ValidPlansResult) {
            val iterator = result.plans.iterator()
            while (iterator.hasNext()) {
                if (!PlanTypeCode.values().map { it.code }.contains(iterator.next().accountType)) iterator.remove()
            }
            return result.plans
        }
        return emptyList()
    }

    override fun getExpenseValidation(expenseTypeId: Long) = getExpenseTypeDefinition(expenseTypeId)

    /**
     * The type is read from the saved claim, while the item branch goes through getCurrentItem,
     * which prefers the temp copy; commuter claims report mileage as their amount.
     */
    override fun getAmount() = currentClaimRepository.get().let {
        when (it.claimType) {
            ClaimType.COMMUTER -> (it as CommuterClaimEntity).mileage
            ClaimType.HCCR -> (it as HealthCareCardReceiptClaimEntity).amount
            else -> getCurrentItem().amount
        }
    }

    /**
     * Titles are built from resource strings and CFMS product labels; a null HC or DC product
     * label is interpolated as the text null. Any type missing from the when throws
     * RuntimeException.
     */
    override fun getClaimTitle(): String {
        val currentClaim = currentClaimRepository.get()
        return when (ClaimTypeResolver.resolveType(currentClaim)) {
            ClaimType.COMMUTER -> getCommuterTitle()
            ClaimType.HCCR -> "${getHcCardLabel()} ${resourceProvider.getReceiptLabel()}"
            ClaimType.PAY_ME -> resourceProvider.getPayMeTitle()
            ClaimType.HC_PMB -> if (usesAlternateTitles()) resourceProvider.getPayMeBackAlternateTitle()
                else "${getHcProductLabel()} ${resourceProvider.getPayMeBackLabel()}"
            ClaimType.HC_PMP -> if (usesAlternateTitles()) resourceProvider.getPayProviderAlternateTitle()
                else "${getHcProductLabel()} ${resourceProvider.getPayProviderLabel()}"
            ClaimType.DC_PMB -> "${getDcProductLabel()} ${resourceProvider.getPayMeBackLabel()}"
            ClaimType.DC_PMP -> "${getDcProductLabel()} ${resourceProvider.getPayProviderLabel()}"
            ClaimType.WELLNESS -> "${getWellProductLabel()} ${resourceProvider.getPayMeBackLabel()} ${resourceProvider.getClaimLabel()}"
            ClaimType.HMR -> resourceProvider.getHmrTitle()
            else -> throw(RuntimeException("Invalid claim type"))
        }
    }

    /**
     * Same test as isExpeditedFlow, with the extra condition that no files are attached in
     * options.
     */
    override fun isExpeditedFlowWithoutDocuments()
    = with(currentClaimRepository.get()) {
        this is HcPmbClaimEntity && this.entryMode == ClaimFlowType.EXPEDITED_FLOW && this.options.files.isEmpty()
    }

    /**
     * Gives the lower date bound for each claim type: commuter gets the first day of the rate
     * month, wellness getLatestWellnessDate, and other types getEarliestDate, which can be null.
     */
    override fun getMinDate(): WWDate? {
        return with(getCurrentClaimForType()) {
            when (claimType) {
                ClaimType.COMMUTER -> getDefaultDateForCommuter()
                ClaimType.HCCR -> {
                    // no practical lower limit: 120 years before today
                    val date = DateHelper.toWWDate(timeRepository.start)
                    date.year = date.year - 120
                    date
                }
                ClaimType.WELLNESS -> getLatestWellnessDate()
                else -> getEarliestDate()
            }
        }
    }

    override fun isPayMe() = getCurrentClaimForType().claimType == ClaimType.PAY_ME

    /**
     * The checks run in order and the first matching rule decides: HCCR temp copy, HCCR saved
     * claim, PAY_ME, then the date-range types. From the cast below onward, any type that is not a
     * DateRangeClaimEntity throws.
     */
    override fun isClaimComplete(): Boolean {
        if (hasTempClaim() && currentClaimTempRepository.get()?.claimType == ClaimType.HCCR) {
            return (currentClaimTempRepository.get() as HealthCareCardReceiptClaimEntity).receiptDate != null
        }
        if (currentClaimRepository.get().claimType == ClaimType.HCCR) {
            return (currentClaimRepository.get() as HealthCareCardReceiptClaimEntity).receiptDate != null
        }
        if (currentClaimRepository.get().claimType == ClaimType.PAY_ME) return true
        val currentClaim = getCurrentClaimForType() as DateRangeClaimEntity
        // Commuter claims need a rate, both dates and a provider.
        if (currentClaim.claimType == ClaimType.COMMUTER) {
            return (currentClaim as CommuterClaimEntity).detail != null && currentClaim.startDate != null &&
                    currentClaim.endDate != null && currentClaim.provider != null
        }
        if (currentClaim.claimType == ClaimType.WELLNESS) {
            // A flag-D wellness plan needs only a start date and an activityId other than -1.
            if (hasWellnessFlag()) {
                return currentClaim.startDate != null &&
                        getCurrentItem().activityId != -1L
            }
            return currentClaim.startDate != null && getCurrentItem().expenseType != null &&
                    getCurrentItem().dependent != null && currentClaim.provider != null
        }
        // Other types need a start date, an end date when isEndDateRequired says so, an expense
        // type, a dependent and a provider whose name is not empty.
        if (currentClaim.startDate != null && (!isEndDateRequired() || currentClaim.endDate != null) &&
            getCurrentItem().expenseType != null && getCurrentItem().dependent != null && currentClaim.provider != null) {
            if (currentClaim.provider!!.name.length > 0) return true
        }
        return false
    }

    /**
     * Changes entryMode on the object in place, with no setClaim call; afterwards isExpeditedFlow
     * gives false and hasLeftExpeditedFlow gives true.
     */
    override fun leaveExpeditedFlow() {
        with(currentClaimRepository.get()) {
            if (this is HcPmbClaimEntity) {
                this.entryMode = ClaimFlowType.LEFT_EXPEDITED_FLOW
            }
        }
    }

    /**
     * The unchecked cast requires the saved claim to be an HcPmbClaimEntity.
     */
    override fun getHcPmbClaimLabel() = (currentClaimRepository.get() as HcPmbClaimEntity).label

    /**
     * HCCR gives receiptDate and PAY_ME gives null; every other type is cast to
     * DateRangeClaimEntity, and the cast throws for any other class.
     */
    override fun getStartDate(): WWDate? = if (isHcCardReceipt()) (getCurrentClaimForType() as HealthCareCardReceiptClaimEntity).receiptDate
    else if (isPayMe()) null else (getCurrentClaimForType() as DateRangeClaimEntity).startDate

    /**
     * Resolves through ClaimTypeResolver on the saved claim, while most checks here read claimType
     * from the temp-or-saved claim.
     */
    override fun getClaimType() = ClaimTypeResolver.resolveType(currentClaimRepository.get())

    /**
     * The index lands on the temp copy when one is open, while the item count is read from the
     * saved claim.
     */
    override fun selectLastItem() {
        with(getCurrentClaimForType()) {
            itemIndex = getCurrentClaim().settings.items.size - 1
        }
    }

    /**
     * Only pay-provider claims store an account number; other types ignore it, and there is no
     * save call.
     */
    override fun setAccountNumber(accountNumber: String) {
        getCurrentClaimForType().let {
            when (it) {
                is HcPmpClaimEntity -> it.accountNumber = accountNumber
                is DcPmpClaimEntity -> it.accountNumber = accountNumber
                else -> {}
            }
        }
    }

    override fun getCurrentItemIndex() = currentClaimRepository.get().itemIndex

    /**
     * PFA is asked for only when the profile allows it for that care type and more than one
     * account remains after getPfaAccounts. A pending DC_PMP claim or an urgent HC_PMP claim never
     * needs it. Example: an HC_PMB claim with hcPFAAllowed and two listed accounts gives true, and
     * with one account gives false. Types not listed throw.
     */
    override fun isPfaRequired(): Boolean {
        return with(getCurrentClaimForType()) {
            when (claimType) {
                ClaimType.COMMUTER, ClaimType.HCCR, ClaimType.PAY_ME, ClaimType.WELLNESS -> false
                ClaimType.DC_PMB -> {
                    userProfileRepository.get().spendingAccount.dcPFAAllowed && getPfaAccounts().size > 1
                }
                ClaimType.DC_PMP -> {
                    if (userProfileRepository.get().spendingAccount.dcPFAAllowed) (currentClaimRepository.get() as DcPmpClaimEntity).run {
                        !pending && getPfaAccounts().size > 1 }
                    else false
                }
                ClaimType.HC_PMB -> {
                    userProfileRepository.get().spendingAccount.hcPFAAllowed && getPfaAccounts().size > 1
                }
                ClaimType.HC_PMP -> {
                    if (userProfileRepository.get().spendingAccount.hcPFAAllowed) (currentClaimRepository.get() as HcPmpClaimEntity).run {
                            !urgent && getPfaAccounts().size > 1 }
                    else false
                }
                else -> {
                    throw(RuntimeException("Invalid claim type"))
                }
            }
        }
    }

    /**
     * PAY_ME and HCCR skip the check; commuter claims go through isEntryValid like the other
     * types.
     */
    override fun isExpenseTypeValid() = when (getCurrentClaimForType().claimType) {
        ClaimType.PAY_ME, ClaimType.HCCR -> true
        ClaimType.WELLNESS -> isWellnessPartialValid() && isEntryValid()
        else -> isEntryValid()
    }

    /**
     * Returns the first entry's messages, which may be null; with a null or empty entry list it
     * returns an empty list.
     */
    override fun getDefaultMessages(): List<String>? {
        val appMessages = appMessagesRepository.get()
        if (appMessages.claimValidationErrorMessages.payMeMessages?.entries.orEmpty().isEmpty()) return emptyList()
        return appMessages.claimValidationErrorMessages.payMeMessages?.entries.orEmpty()[0].messages
    }

    /**
     * getCurrentItem prefers the temp copy, so the flags are cleared on the edited item before
     * that copy replaces the saved claim. The reset runs in both cases, so an invalid edit is
     * simply dropped. With no temp copy, the flags change on the saved claim and nothing is
     * copied.
     */
    override fun finishItemEdit(isTemporaryClaimDataValid: Boolean) {
        if (isTemporaryClaimDataValid) {
            getCurrentItem().apply {
                isDraft = false
                isSubmitted = false
            }
            currentClaimTempRepository.get()?.let {
                currentClaimRepository.setClaim(it)
            }
        }
        currentClaimTempRepository.reset()
    }

    /**
     * The cast requires an HCCR claim, and the flag is set with no save call.
     */
    override fun setActualReceiptSelected(isActualReceiptSelected: Boolean) {
        val current = (currentClaimRepository.get() as HealthCareCardReceiptClaimEntity)
        current.actualReceiptSelected = isActualReceiptSelected
    }

    override fun removeEmptyLastItem() {
        with(getCurrentClaim()) {
            val position = settings.items.size - 1
            if (settings.items[position].isNewItem) {
                settings.items.removeAt(position)
                if (itemIndex > 0) itemIndex = itemIndex - 1
            }
        }
    }

    /**
     * Reads the saved claim; only an HcPmb claim in LEFT_EXPEDITED_FLOW gives true.
     */
    override fun hasLeftExpeditedFlow() = currentClaimRepository.get().let {
        it is HcPmbClaimEntity && it.entryMode == ClaimFlowType.LEFT_EXPEDITED_FLOW
    }

    /**
     * Commuter claims use the rate-month range check, HCCR always passes, and wellness uses the
     * partial check; the remaining types count as available when the calculator finds at least one
     * eligible plan.
     */
    override fun isDateRangeAvailable(): Boolean {
        return when (getCurrentClaimForType().claimType) {
            ClaimType.COMMUTER -> isCommuterRangeValid()
            ClaimType.HCCR -> true
            ClaimType.WELLNESS -> isWellnessPartialValid()
            else -> {
                // isEndDateSet is false whenever no end date is required, even when an end date is
                // stored.
                val isEndDateSet = if (isEndDateRequired()) (getCurrentClaimForType() as DateRangeClaimEntity).endDate != null
                    else false
                !ExpenseTypesCalculator.getEligiblePlans(
                    isEndDateSet,
                    getCurrentClaimForType(),
                    userProfileRepository.get().productEnrollmentProfile.hsaMigrated,
                    userProfileRepository.get().spendingAccount,
                    enrolledPlansRepository.get(),
                    timeRepository.start).isEmpty()
            }
        }
    }

    /**
     * Commuter claims keep the value as mileage and store the balance option, where a null flag
     * counts as false. HCCR and PAY_ME claims keep the value on the claim, and other types on the
     * current item. The target comes from the temp-or-saved claim, with no save call.
     */
    override fun setAmount(amount: Double, isUseBalanceForNextOrder: Boolean?) {
        getCurrentClaimForType().let {
            when (it.claimType) {
                ClaimType.COMMUTER -> with(it as CommuterClaimEntity) {
                    mileage = amount
                    useBalanceToPayForNextOrder = isUseBalanceForNextOrder == true
                }
                ClaimType.HCCR -> (it as HealthCareCardReceiptClaimEntity).amount = amount
                ClaimType.PAY_ME -> (it as PayMeClaimEntity).amount = amount
                else -> getCurrentItem().amount = amount
            }
        }
    }

    /**
     * True only when the user's existing HMR claim list contains this description; a null list
     * gives false.
     */
    override fun isHmrDescriptionUsed(description: String) =
        hmrTorsaBexRepository.findClaims(loginRepository.getUserId())?.contains(description) == true
    //endregion
    //endregion

    //region private helper methods
    private fun isEntryValid() = ExpenseTypesCalculator.calculate(
            isEndDateRequired(),
            getCurrentClaimForType(),
            userProfileRepository.get().productEnrollmentProfile.hsaMigrated,
            userProfileRepository.get().spendingAccount,
            enrolledPlansRepository.get(),
            wellnessRepository.get()?.wellBenefits,
            timeRepository.start).isReady

    /**
     * A non-null temp claim marks an open item edit; saveClaim, isClaimComplete and
     * getCurrentClaimForType branch on this.
     */
    private fun hasTempClaim() = currentClaimTempRepository.get() != null

    /**
     * The start date must be set or the !! throws; a missing end date counts as valid, and
     * otherwise the end must not come before the start.
     */
    private fun isDateValid() =
        with(getCurrentClaimForType() as WellnessClaimEntity) {
            val start = startDate!!
            endDate?.let { it >= start } ?: true
        }

    /**
     * True only for a wellness claim whose plan, found by benefitId, has isFlagD set; when no plan
     * is found the result is false.
     */
    private fun hasWellnessFlag() =
        getCurrentClaimForType().claimType == ClaimType.WELLNESS && (getWellnessDetails()?.isFlagD == true)

    /**
     * Short-circuit order matters: HCCR and PAY_ME claims return true before the cast to
     * DateRangeClaimEntity is reached.
     */
    private fun isDateRangeValid() =
        isHcCardReceipt() || isPayMe() || (getCurrentClaimForType() as DateRangeClaimEntity).provider != null || hasWellnessFlag()

    /**
     * Requires a rate (the !! throws without one) whose month has started by now, mileage no
     * greater than the rate, and both dates inside that month in order. Example: a rate of 100
     * with mileage 120 fails.
     */
    private fun isCommuterValid() =
        with(getCurrentClaimForType() as CommuterClaimEntity) {
            val rate = detail
            DateHelper.parseDateString(rate!!.label, DF_FOR_WW_BACKEND)!!.run {
                mileage <= rate.rate     //within rate amount
                        && DateHelper.toDefaultMillis(this) <= timeRepository.start     //before or today
                        && month == startDate?.month //month of start date
                        && year == startDate?.year //year of start date
                        && month == endDate?.month //month of end date
                        && year == endDate?.year //year of end date
                        && startDate != null && endDate != null //start date and end date available
                        && startDate!! <= endDate!!
            }
        }

    /**
     * A flag-D plan needs only validateWellness to pass. Otherwise the date order, calculator
     * readiness and item validation must pass as well.
     */
    private fun isWellnessValid(): Boolean {
        val isWellnessClaimValid = ExpenseTypesCalculator.validateWellness(
            getCurrentClaimForType() as WellnessClaimEntity,
            timeRepository.start,
            enrolledPlansRepository.get()
        ) == ExpenseTypesCalculator.ValidationResult.VALID
        // The calculator and item checks below run even when validateWellness has already failed;
        // only isDateValid is skipped by short-circuiting.
        if (hasWellnessFlag()) return isWellnessClaimValid
        val isCalculationValid = ExpenseTypesCalculator.calculate(
            isEndDateRequired(),
            getCurrentClaimForType(),
            userProfileRepository.get().productEnrollmentProfile.hsaMigrated,
            userProfileRepository.get().spendingAccount,
            enrolledPlansRepository.get(),
            wellnessRepository.get()?.wellBenefits,
            timeRepository.start
        ).isReady
        val areItemsValid = ExpenseTypesCalculator.validateWellnessItems(
            getCurrentClaimForType() as WellnessClaimEntity,
            wellnessRepository.get()?.wellBenefits,
            getCurrentItem().dependent?.relationshipCode
        )
        return isWellnessClaimValid && isDateValid() && isCalculationValid && areItemsValid
    }

    /**
     * hasWellnessFlag is tested before isDateValid, so a flag-D claim with no start date never
     * reaches the !! in isDateValid.
     */
    private fun isWellnessPartialValid() =
        ExpenseTypesCalculator.validateWellness(
            getCurrentClaimForType() as WellnessClaimEntity,
            timeRepository.start,
            enrolledPlansRepository.get()
        ) == ExpenseTypesCalculator.ValidationResult.VALID &&
        (hasWellnessFlag() || isDateValid())

    //Make sure the rate month is not in the future and both dates fall within it
    private fun isCommuterRangeValid() = with(getCurrentClaimForType() as CommuterClaimEntity) {
            // Unlike isCommuterValid, there is no mileage check here, and a missing rate gives
            // false instead of throwing.
            with(detail) {
                if (this == null) {
                    false
                } else {
                    DateHelper.parseDateString(label, DF_FOR_WW_BACKEND)!!.run {
                        (DateHelper.toDefaultMillis(this) <= timeRepository.start &&
                        startDate != null &&
                        month == startDate?.month &&    //month of start date
                        year == startDate?.year &&    //year of start date
                        endDate != null &&
                        month == endDate?.month &&    //month of end date
                        year == endDate?.year &&    //year of end date
                        startDate!! <= endDate!!)
                    }
                }
            }
        }

    private fun isHcCardReceipt() = getCurrentClaimForType().claimType == ClaimType.HCCR

    // the temporary claim, while an item is edited, takes precedence over the current claim
    private fun getCurrentClaimForType(): ClaimEntity =
        if (currentClaimTempRepository.get() != null) currentClaimTempRepository.get()!!
        else currentClaimRepository.get()

    /**
     * Writes to the same repository that getCurrentClaimForType reads from, so a read, change and
     * save during an edit stays on the temp copy.
     */
    private fun saveClaim(claim: ClaimEntity) {
        if (hasTempClaim()) currentClaimTempRepository.setClaim(claim)
        else currentClaimRepository.setClaim(claim)
    }

    /**
     * Precondition: itemIndex must be a valid position in items, or the list lookup throws.
     */
    private fun getCurrentItem(): ClaimBenefit = getCurrentClaimForType().settings.items[getCurrentClaimForType().itemIndex]

    /**
     * clone is called separately on the claim, its settings, each ClaimBenefit, the provider and
     * the options, and the copies are put into the cloned claim before it is stored as the temp
     * claim. finishItemEdit later writes it back, or cancelItemEdit and deleteItem drop it.
     */
    private fun cloneClaimToTemp() {
        val clone = currentClaimRepository.get().clone()
        val list = currentClaimRepository.get().settings.clone()
        val newList = ArrayList<ClaimBenefit>()
        list.items.forEach { item -> newList.add(item.clone()) }
        clone.settings = list
        clone.settings.items = newList
        clone.provider = clone.provider.clone()
        clone.options = clone.options.clone()
        currentClaimTempRepository.setClaim(clone)
    }

    /**
     * Zero or a negative value gives false; commuter claims test mileage, and other non-listed
     * types test the current item's amount.
     */
    private fun hasPositiveAmount(): Boolean {
        val currentClaim = getCurrentClaimForType()
        return when (currentClaim.claimType) {
            ClaimType.COMMUTER -> (currentClaim as CommuterClaimEntity).mileage > 0.0
            ClaimType.HCCR -> (currentClaim as HealthCareCardReceiptClaimEntity).amount > 0.00
            ClaimType.PAY_ME -> (currentClaim as PayMeClaimEntity).amount > 0.00
            else -> getCurrentItem().amount > 0.00
        }
    }

    /**
     * This reads the device calendar year, not timeRepository.start, so tests that fix the time do
     * not control it.
     */
    private fun usesAlternateTitles() =
        userProfileRepository.get().profileId == 45203L && Calendar.getInstance().get(Calendar.YEAR) >= 2020

    /**
     * Passes the current item's dependent along with the inputs that isEntryValid uses; canSubmit,
     * isClaimValid, getPfaAccounts and through them isPfaRequired each run the calculator again on
     * every call.
     */
    private fun getClaimValidationResult(): ExpenseTypeStateEvent {
       return ExpenseTypesCalculator.calculateResult(
                    getCurrentItem().dependent,
                    isEndDateRequired(),
                    getCurrentClaimForType(),
                    userProfileRepository.get().productEnrollmentProfile.hsaMigrated,
                    userProfileRepository.get().spendingAccount,
                    enrolledPlansRepository.get(),
                    wellnessRepository.get()?.wellBenefits,
                    timeRepository.start)
    }

    /**
     * Maps tax, discount and the tax-excluded flag to a TaxOption. Example: tax 1.5, discount 0,
     * not excluded gives INCLUDES_TAX; excluded with a discount of 2 gives
     * NOT_INCLUDED_TAX_AND_DISCOUNTS whatever the tax is. A negative tax or discount matches no
     * branch and gives null.
     */
    private fun getTaxType(aiLineItem: AiClaimLineItemEntity): ClaimBenefit.TaxOption? {
        if (aiLineItem.taxAmount == 0.0 && aiLineItem.discountAmount == 0.0 && !aiLineItem.isTaxExcluded) {
            return ClaimBenefit.TaxOption.NO_TAX_OR_DISCOUNTS
        }
        if (aiLineItem.taxAmount > 0.0 && aiLineItem.discountAmount == 0.0 && !aiLineItem.isTaxExcluded) {
            return ClaimBenefit.TaxOption.INCLUDES_TAX
        }
        if (aiLineItem.taxAmount == 0.0 && aiLineItem.discountAmount > 0.0 && !aiLineItem.isTaxExcluded) {
            return ClaimBenefit.TaxOption.INCLUDE_DISCOUNTS
        }
        if (aiLineItem.taxAmount > 0.0 && aiLineItem.discountAmount > 0.0 && !aiLineItem.isTaxExcluded) {
            return ClaimBenefit.TaxOption.INCLUDE_TAX_AND_DISCOUNTS
        }
        if (aiLineItem.isTaxExcluded && aiLineItem.discountAmount == 0.0) {
            return ClaimBenefit.TaxOption.NOT_INCLUDING_TAX
        }
        if (aiLineItem.isTaxExcluded && aiLineItem.discountAmount > 0.0) {
            return ClaimBenefit.TaxOption.NOT_INCLUDED_TAX_AND_DISCOUNTS
        }
        return null
    }

    /**
     * Dependents with the UNKNOWN relationship are filtered out before matching, so their ids
     * never match.
     */
    private fun findDependent(dependentId: Long?): Dependent2? =
        userProfileRepository.get().spendingAccount.dependents
            .filter { it.relationshipCode != "UNKNOWN" }
            .firstOrNull { it.dependentId == dependentId }

    /**
     * A null or 0 benefitExpenseType gives null. Otherwise the cached types for the saved claim's
     * index are searched first, and a missing cache or match builds a definition from the line
     * item, with a missing name becoming empty.
     */
    private fun findExpenseTypeForLineItem(aiLineItem: AiClaimLineItemEntity): ExpenseTypeDefinition2? {
        if (aiLineItem.benefitExpenseType == null || aiLineItem.benefitExpenseType == 0L) return null
        expenseTypesRepository.getCachedExpenseTypes(getCurrentClaim().index)?.allExpenseTypes?.expenseTypes
            ?.firstOrNull { it.id == aiLineItem.benefitExpenseType }
            ?.let { return it }
        // unknown expense type: build one from the line item
        return ExpenseTypeDefinition2(
            expenseName = aiLineItem.benefitExpenseName ?: "",
            id = aiLineItem.benefitExpenseType!!
        )
    }

    /**
     * The loop keeps overwriting, so the result is the accountId of the last enrolled HSA plan, or
     * 0 if there is none; the !! throws when the profile has no healthCare.
     */
    private fun getHsaBalance(): Long {
        var accountId = 0L
        for (plan in userProfileRepository.get().spendingAccount.healthCare!!.enrollments) {
            if (plan.enrolled && plan.accountType == "HSA") accountId = plan.accountId
        }
        return accountId
    }

    /**
     * Scans every health-care enrollment's expense types for the id, starting from the
     * not-eligible message, and a later match overwrites an earlier one's message.
     */
    private fun getExpenseTypeDefinition(expenseId: Long): ExpenseValidation {
        val spendingAccount = userProfileRepository.get().spendingAccount
        val expenseTypeMessages = appMessagesRepository.get().claimValidationErrorMessages
        var message = expenseTypeMessages.hcExpenseNotEligible
        var isMatched = false
        spendingAccount.healthCare?.let {
            for (plan in it.enrollments) {
                for (expenseType in plan.plan.expenseTypes) {
                    if (expenseType.expenseId == expenseId) {
                        // receiptRequired wins over approvalRequired, and reimbursable keeps
                        // whatever message is current; a match with none of the three hits
                        // continue, so isMatched stays unchanged.
                        message = when {
                            expenseType.receiptRequired -> expenseTypeMessages.doctorsNoteRequired
                            expenseType.approvalRequired -> expenseTypeMessages.doctorsPrescriptionRequired
                            expenseType.reimbursable -> message
                            else -> continue
                        }
                        isMatched = true
                    }
                }
            }
        }
        // A null message gives an empty title and text, and only the first message line becomes
        // the text.
        val title = message?.title ?: ""
        var text = ""
        val messages = message?.messages
        if (messages != null && !messages.isEmpty()) {
            text = messages[0]
        }
        return ExpenseValidation(title, text, isMatched)
    }

    /**
     * This returns the earliest coverage start among the plans (the first date of service a claim
     * may have). With no plans or wrapper it returns null.
     */
    private fun getEarliestDate(): WWDate? {
        val ranges = getDefaultDateRanges() ?: return null
        var dateToReturn: WWDate? = null
        for (c in 0 until ranges.size) {
            // Coverage dates are parsed with the yyyy-MM-dd pattern; the !! throws if one cannot
            // be parsed.
            val currentDate = DateHelper.parseDate(ranges[c].coverageEffectiveDate, DF)!!
            if (dateToReturn == null || dateToReturn > currentDate) {
                dateToReturn = currentDate
            }
        }
        return dateToReturn
    }

    /**
     * This returns the day before the latest coverage end, capped at today. For example, plans
     * ending on the 10th and the 20th give the 19th. With no plans it returns today.
     */
    private fun getLatestDate(): WWDate {
        val currentDate = DateHelper.toWWDate(timeRepository.start)
        val ranges = getDefaultDateRanges()
        var dateToReturn: WWDate? = null
        if (ranges != null) {
            for (c in 0 until ranges.size) {
                val startDate = DateHelper.parseDate(ranges[c].coverageEndDate, DF)!!
                if (dateToReturn == null || dateToReturn < DateHelper.previousDay(startDate)) {
                    dateToReturn = DateHelper.previousDay(startDate)
                }
            }
        }
        return if (dateToReturn == null || dateToReturn > currentDate) currentDate else dateToReturn
    }

    /**
     * Among eligible plans matching the claim's benefitId, takes the day after the latest endDate
     * and caps it at today; with none eligible it gives today. Example: plans ending on the 10th
     * and the 15th with today the 20th give the 16th.
     */
    private fun getWellnessDateRange(): WWDate {
        val wellnessClaim = getCurrentClaimForType() as WellnessClaimEntity
        val currentDate = DateHelper.toWWDate(timeRepository.start)
        var dateRange: WWDate? = null
        for (benefit in enrolledPlansRepository.get().orEmpty() as List<EnrolledPlan2>) {
            if (isWellnessBenefitEligible(benefit, wellnessClaim.benefitId) &&
                (dateRange == null || dateRange < benefit.endDate!!.toNextDay())
            ) {
                dateRange = benefit.endDate!!.toNextDay()
            }
        }
        return if (dateRange == null || dateRange > currentDate) currentDate else dateRange
    }

    /**
     * Uses the same plan test as isWellnessBenefitEligible, written inline: a plan that
     * PlanEligibility.cat rejects is skipped once now reaches the day after its effectiveDate, and
     * always when effectiveDate is null, since the cutoff is then 0. The earliest startDate among
     * the rest is returned, or null if none remain.
     */
    private fun getLatestWellnessDate(): WWDate? {
        val wellnessClaim = getCurrentClaimForType() as WellnessClaimEntity
        var wellnessLatestDate: WWDate? = null

        for (quad in enrolledPlansRepository.get().orEmpty() as List<EnrolledPlan2>) {
            if (quad.id == 8L && quad.planId == wellnessClaim.benefitId) {
                if (!PlanEligibility.cat(quad)) {
                    if (timeRepository.start >= (quad.effectiveDate?.toNextDay()?.toMillisAssumingPTZ() ?: 0L)) {
                        continue
                    }
                }
                if (wellnessLatestDate == null || wellnessLatestDate > quad.startDate!!) {
                    wellnessLatestDate = quad.startDate
                }
            }
        }
        return wellnessLatestDate
    }

    /**
     * With a rate, gives the first day of the rate month; without one, today minus 120 years, as
     * in the HCCR branch of getMinDate.
     */
    private fun getDefaultDateForCommuter(): WWDate {
        val commuterClaim = getCurrentClaimForType() as CommuterClaimEntity
        if (commuterClaim.detail != null) {
            val rateDate = DateHelper.parseDateString(commuterClaim.detail!!.label, DF_FOR_WW_BACKEND)!!
            return WWDate(rateDate.year, rateDate.month, 1)
        }
        val date = DateHelper.toWWDate(timeRepository.start)
        date.year = date.year - 120
        return date
    }

    /**
     * With a rate, gives the last day of the rate month, using lengthOfMonth for 28 to 31 days;
     * this is not capped at today, and isCommuterValid and isCommuterRangeValid reject a rate
     * month that has not started.
     */
    private fun getLatestCommuterDate(): WWDate {
        val commuterClaim = getCurrentClaimForType() as CommuterClaimEntity
        val currentDate = DateHelper.toWWDate(timeRepository.start)
        if (commuterClaim.detail != null) {
            val rateDate = DateHelper.parseDateString(commuterClaim.detail!!.label, DF_FOR_WW_BACKEND)!!
            return WWDate(rateDate.year, rateDate.month, DateHelper.lengthOfMonth(rateDate))
        }
        return currentDate
    }

    /**
     * Decided by the saved claim's index: 5 selects healthCare and any other index dependentCare;
     * either wrapper may be null.
     */
    private fun getBenefitsWrapper() =
        if (currentClaimRepository.get().index == 5) userProfileRepository.get().spendingAccount.healthCare
        else userProfileRepository.get().spendingAccount.dependentCare

    /**
     * For index 5 with an HSA-migrated profile, HSA enrollments, compared case-insensitively, are
     * left out of a new list. Otherwise the wrapper's own list is returned, or null when there is
     * no wrapper.
     */
    private fun getDefaultDateRanges(): List<HsaAccount>? {
        val currentClaim = currentClaimRepository.get()
        val benefitsWrapper = getBenefitsWrapper()
        if (currentClaim.index == 5 && userProfileRepository.get().productEnrollmentProfile.hsaMigrated) {
            return benefitsWrapper?.enrollments?.filterTo(ArrayList()) { !it.accountType.equals("HSA", true) }
        }
        return benefitsWrapper?.enrollments
    }

    /**
     * The cast throws for non-wellness claims, so callers check the type first, as hasWellnessFlag
     * and isEndDateRequired do.
     */
    private fun getWellnessDetails(): WellnessBenefitDetails? {
        val wellnessClaim = getCurrentClaimForType() as WellnessClaimEntity
        return BenefitsHelper.findPlanById(wellnessClaim.benefitId, wellnessRepository.get()?.wellBenefits)
    }

    /**
     * CFMS settings are looked up for the logged-in user; missing settings or a missing key give
     * an empty label here, while the HC and DC product label lookups below give null.
     */
    private fun getHcCardLabel(): String {
        return with(cfmsSettingsRepository.getCfmsSettings(loginRepository.getUserId())) {
            if (this != null) get("ppt_common_hc_card_label") ?: ""
            else ""
        }
    }

    private fun getHcProductLabel(): String? {
        with(cfmsSettingsRepository.getCfmsSettings(loginRepository.getUserId())) {
            return if (this != null) get("ppt_common_hc_product_label")
                else null
            }
    }

    private fun getDcProductLabel(): String? {
        with(cfmsSettingsRepository.getCfmsSettings(loginRepository.getUserId())) {
            return if (this != null) get("ppt_common_dc_product_label")
                else null
            }
    }

    private fun getWellProductLabel(): String {
        return with(cfmsSettingsRepository.getCfmsSettings(loginRepository.getUserId())) {
            if (this != null) get("ppt_common_well_product_label") ?: ""
            else ""
        }
    }

    /**
     * With more than one eligible commuter benefit, the title is the commuter label plus the claim
     * label, using the alternate label when the claim index is 1 or 3. Otherwise it is the CFMS
     * commuter product label (empty if absent) followed by the pay-me-back and claim labels. A
     * null id list counts as zero.
     */
    private fun getCommuterTitle(): String {
        if ((BenefitsHelper.getEligibleBenefitIds(commuterRepository.getBenefits(), timeRepository.start)?.size ?: 0) > 1) {
            val commuterClaim = currentClaimRepository.get() as CommuterClaimEntity
            if (commuterClaim.index != 1 && commuterClaim.index != 3) {
                return resourceProvider.getCommuterLabel() + " " + resourceProvider.getClaimLabel()
            }
            return resourceProvider.getCommuterAlternateLabel() + " " + resourceProvider.getClaimLabel()
        }
        val label = cfmsSettingsRepository.getCfmsSettings(loginRepository.getUserId())?.get("ppt_common_com_product_label") ?: ""
        return label + " " + resourceProvider.getPayMeBackLabel() + " " + resourceProvider.getClaimLabel()
    }

    // a plan stays eligible until the day after its deadline unless it has no deadline limit
    private fun isWellnessBenefitEligible(benefit: EnrolledPlan2, wellnessBenefitId: Long): Boolean {
        // Plans whose id is not 8L or whose planId differs are never eligible; with no
        // effectiveDate the cutoff is 0, so a plan that PlanEligibility.cat rejects is then
        // ineligible.
        return if (benefit.id == 8L && benefit.planId == wellnessBenefitId) {
            if (!PlanEligibility.cat(benefit)) timeRepository.start < (benefit.effectiveDate?.toNextDay()?.toMillisAssumingPTZ() ?: 0L)
            else true
        } else false
    }
    //endregion

    //region Constants
    companion object {
        /**
         * Pattern used to parse coverageEffectiveDate and coverageEndDate in getEarliestDate and
         * getLatestDate.
         */
        private const val DF = "yyyy-MM-dd"
        /**
         * Pattern for commuter rate labels, a full month name followed by a four-digit year; only
         * its year and month are used.
         */
        private const val DF_FOR_WW_BACKEND = "MMMM yyyy"
    }
    //endregion
}
