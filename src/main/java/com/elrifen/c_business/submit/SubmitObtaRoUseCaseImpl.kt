/*
 * Manages one draft rollover claim held in pnpClaimRepository; methods read it with get() and
 * store their changes with save(). assignRoutes builds the draft from the selected rollover
 * claims, sorted by date and then total, and a sequence index marks the entry that needs dependent
 * details. reset and isInternational move that index, and setTripType, setTripKind, validate,
 * getTripType and getStatus act on the entry it points to. applyAmounts spreads the claimed total
 * over unflagged entries. Validation responses flag entries or set their amounts, and getSummary
 * submits the draft narrowed to positive amounts.
 */
package com.elrifen.c_business.submit

import app.model.IdGenerator
import app.model.TravelDetails
import app.repository.AppMessagesRepository
import repository.CfmsSettingsRepository
import repository.ClaimsAndActivityRepository
import app.repository.ClientConfigurationRepository
import repository.LoginRepository
import app.repository.ClaimDetailRepository as PnpClaimRepository
import app.repository.PnpValidationRepository as PnpValidationErrorsRepository
import repository.ProviderRepository
import app.repository.UserProfileRepository
import com.elrifen.d_entity.bean.AddressEntity2
import com.elrifen.d_entity.bean.ClaimDetails2
import com.elrifen.d_entity.bean.Dependent2
import com.elrifen.d_entity.bean.DpImageInfo
import com.elrifen.d_entity.bean.MessageEntity
import com.elrifen.d_entity.bean.PnpClaimItem
import com.elrifen.d_entity.bean.PnpHccrValidation
import com.elrifen.d_entity.bean.PnpHccrValidationSuccess
import com.elrifen.d_entity.bean.PnpValidationRolloverClaimsEntity
import com.elrifen.d_entity.bean.ProviderEntity
import com.elrifen.d_entity.bean.ReceiptType
import com.elrifen.d_entity.bean.RolloverClaimInfoEntity
import com.elrifen.d_entity.bean.UnverifiedCardTransactionEntity
import providers.LocalDependentEntityIdProvider
import com.elrifen.d_entity.bean.PnpHccrValidationRolloverClaimEntity
import com.elrifen.d_entity.bean.VerificationAmountEntity
import result.Result
import io.reactivex.functions.Consumer
import io.reactivex.Single
import java.math.BigDecimal
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Comparator
import java.util.Date
import java.util.HashSet
import java.util.Locale
import java.util.Objects
import javax.inject.Inject

/**
 * All dependencies are injected into lateinit fields, so calling any method that uses one before
 * injection has run throws UninitializedPropertyAccessException.
 */
class SubmitObtaRoUseCaseImpl @Inject constructor()
    : TravelDetails {

    @Inject
    lateinit var appMessagesRepository: AppMessagesRepository

    @Inject
    lateinit var claimsAndActivityRepository: ClaimsAndActivityRepository

    @Inject
    lateinit var clientConfigurationRepository: ClientConfigurationRepository

    @Inject
    lateinit var localDependentEntityIdProvider: LocalDependentEntityIdProvider

    @Inject
    lateinit var loginRepository: LoginRepository

    /**
     * Holds the draft claim that almost every method below reads and writes, so the order of calls
     * decides which entries, flags and amounts later calls see.
     */
    @Inject
    lateinit var pnpClaimRepository: PnpClaimRepository

    /**
     * Used both to send validation requests and to keep the last validation result, which
     * applyValidation reads back to flag entries.
     */
    @Inject
    lateinit var pnpValidationErrorsRepository: PnpValidationErrorsRepository

    @Inject
    lateinit var cfmsSettingsRepository: CfmsSettingsRepository

    @Inject
    lateinit var providersRepository: ProviderRepository

    @Inject
    lateinit var userProfileRepository: UserProfileRepository


    /**
     * The draft's items become the transactions in date order. compareDates treats unparseable
     * dates as equal, so such transactions keep their relative order in the stable sort.
     */
    override fun setRoutes(selectedUnverifiedTransactions: List<UnverifiedCardTransactionEntity>) {
        val claimDetails = pnpClaimRepository.get()
        // Sorts the caller's list in place by transaction date
        (Objects.requireNonNull(selectedUnverifiedTransactions) as MutableList<UnverifiedCardTransactionEntity>)
                .sortWith(Comparator { lhs, rhs -> compareDates(lhs, rhs) })
        claimDetails.items = selectedUnverifiedTransactions
        pnpClaimRepository.save(claimDetails)
    }

    /**
     * Clears the repository before building the draft, then turns each selected rollover claim
     * into an entry. The entry's total is the claim's paymentSlotC amount, and its reference is
     * the claim's notes, which compareClaims later parses as an MM/dd/yyyy date. A null list gives
     * a draft with no entries.
     */
    override fun assignRoutes(selectedRolloverClaims: List<RolloverClaimInfoEntity>?, obtaRoClaimType: ReceiptType) {
        pnpClaimRepository.clear()
        val draftClaim = pnpClaimRepository.get().apply {
            this.code = loginRepository.getLastUsername().orEmpty()
            this.label = IdGenerator.newId()
            this.claimant = obtaRoClaimType
            // This is a placeholder only; sequence is recomputed after the entries are sorted
            // below.
            this.sequence = -1
        }

        val entries = ArrayList<PnpClaimItem>()
        selectedRolloverClaims?.forEach {
            val entry = PnpClaimItem().apply {
                this.details = it
                // An entry gets an empty Dependent2 as its primary item only when the claim's
                // addressInfo lacks a usable first name, last name or relationship code. Only
                // these entries are visited by the sequence index.
                if (!hasCompleteNames(it.addressInfo)) {
                    this.primaryItem = Dependent2()
                }
                this.note = it.taxInfo.name
                this.reference = it.notes
                this.total = it.reviewDetails.paymentSlotC!!.amount
            }
            entries.add(entry)
        }

        with(draftClaim) {
            this.entries = sortClaims(entries)!!
            // After sorting, this points at the first entry that needs dependent details. It is -1
            // when none does, and the methods that index entries by sequence need a value of zero
            // or more.
            this.sequence = entries.indexOfFirst { entry -> entry.primaryItem != null }
        }
        pnpClaimRepository.save(draftClaim)
    }

    /**
     * Drops the stored validation result, then re-applies flags from whatever the repository
     * reports afterwards. A SubmitObtaRoIOException thrown while clearing is swallowed.
     */
    override fun clearCache() = try {
        pnpValidationErrorsRepository.clear()
        applyValidation()
    } catch (e: SubmitObtaRoIOException) {}

    /**
     * When no earlier entry has a primary item, as at sequence 0, both sequence and the repository
     * stay unchanged.
     */
    override fun reset() {
        val pnpClaimDraft = pnpClaimRepository.get()
        // Walks back to the nearest earlier entry that has a primary item
        for (index in pnpClaimDraft.sequence - 1 downTo 0) {
            if (pnpClaimDraft.entries[index].primaryItem != null) {
                pnpClaimDraft.sequence = index
                pnpClaimRepository.save(pnpClaimDraft)
                break
            }
        }
    }

    /**
     * Stores the chosen dependent on the entry at sequence; a sequence of -1 makes the index
     * lookup throw IndexOutOfBoundsException.
     */
    override fun setTripType(dependentEntity: Dependent2) {
        val claimDetails = pnpClaimRepository.get()
        claimDetails.entries[claimDetails.sequence].primaryItem = dependentEntity
        pnpClaimRepository.save(claimDetails)
    }

    override fun setTripKind(dependentEntity: Dependent2) {
        val claimDetails = pnpClaimRepository.get()
        claimDetails.entries[claimDetails.sequence].secondaryItem = dependentEntity
        pnpClaimRepository.save(claimDetails)
    }

    override fun setPurpose(invoiceNumber: String) {
        val claimDetails = pnpClaimRepository.get()
        claimDetails.description = invoiceNumber
        pnpClaimRepository.save(claimDetails)
    }

    /**
     * Clears every entry's flag so that all entries take part in allocation again. For every claim
     * type except health care card receipts, the new total is then spread over the entries by
     * applyAmounts.
     */
    override fun setTotal(totalAmount: BigDecimal) {
        val claimDetails = pnpClaimRepository.get()
        claimDetails.totalAmount = totalAmount
        claimDetails.entries.forEach { entry ->
            entry.flagged = false
        }
        pnpClaimRepository.save(claimDetails)
        if (claimDetails.claimant != ReceiptType.HEALTH_CARE_CARD_RECEIPT) {
            applyAmounts(totalAmount)
        }
    }

    override fun setId(accountNumber: String) {
        val claimDetails = pnpClaimRepository.get()
        claimDetails.title = accountNumber
        pnpClaimRepository.save(claimDetails)
    }

    override fun setTraveler(provider: ProviderEntity?) {
        val claimDetails = pnpClaimRepository.get()
        claimDetails.summary = provider
        pnpClaimRepository.save(claimDetails)
    }

    /**
     * Unlike setTraveler, this ignores a null provider and leaves the stored settings as they
     * were.
     */
    override fun setDelegate(providerEntity: ProviderEntity?) {
        providerEntity?.apply {
            val claimDetails = pnpClaimRepository.get()
            claimDetails.settings = this
            pnpClaimRepository.save(claimDetails)
        }
    }

    /**
     * Replaces the current entry's secondary item with a fresh dependent that carries only an
     * empty image info and the locally provided dependent id.
     */
    override fun validate() {
        val claimDetails =  pnpClaimRepository.get()
        claimDetails.entries[claimDetails.sequence].secondaryItem = Dependent2().apply {
            this.coverage = DpImageInfo()
            this.dependentId = localDependentEntityIdProvider.entityId.toLong()
        }
        pnpClaimRepository.save(claimDetails)
    }

    /**
     * Picks the message group for the draft's claim type and returns its first message. The result
     * is an empty string when the group, its message list or that list's first element is missing.
     */
    override fun getCode(): String = appMessagesRepository.get().obtaRoMessages.run {
            when (getMode()) {
                ReceiptType.PMP -> pmpMessage
                ReceiptType.HEALTH_CARE_CARD_RECEIPT -> hccrMessage
                ReceiptType.HEALTH_CARE_CLAIM -> healthCareClaimMessage
            }
        }?.messages?.firstOrNull().orEmpty()

    /**
     * Throws NullPointerException when no settings exist for the last username.
     */
    override fun getComment(): String = cfmsSettingsRepository.getCfmsSettings(loginRepository.getLastUsername())!!.getValue("ppt_common_hc_card_label")

    override fun getId(): String? = try {
            pnpClaimRepository.get().title
        } catch (e: SubmitObtaRoIOException) {
            null
        }

    override fun getDestination(): String? = try {
            pnpClaimRepository.get().description
        } catch (e: SubmitObtaRoIOException) {
            null
        }

    override fun getAllowances(): List<ProviderEntity> {
            val listOfAccounts = providersRepository.getProvidersByType(5).orEmpty()
            // Only providers whose providerType is set are offered.
            return listOfAccounts.filter { it.providerType != null }
        }

    override fun getOwner(): ProviderEntity? = try {
            pnpClaimRepository.get().summary
        } catch (e: SubmitObtaRoIOException) {
            null
        }
    /**
     * Re-spreads the stored total before summing, so the amount sent for validation is the sum of
     * the allocations greater than zero on unflagged entries.
     */
    override fun getFee(): Single<Result> {
        val pnpClaimDraft = pnpClaimRepository.get()
        applyAmounts(pnpClaimDraft.totalAmount)
        var total = BigDecimal.ZERO
        getReceipts().forEach { item ->
            val amount = item.amount
            total = total.add(amount)
        }
        return validate(total.toDouble(), getReceipts())
    }

    /**
     * The result keeps a fixed order: health care claim, then card receipt, then PMP. Both health
     * care types also need a non-null healthCare account.
     */
    override fun getSegments(): List<ReceiptType> {
            val spendingAccount = userProfileRepository.get().spendingAccount
            val claimTypes = ArrayList<ReceiptType>()

            if (spendingAccount.ohcPmbAllowed && spendingAccount.healthCare != null) {
                claimTypes.add(ReceiptType.HEALTH_CARE_CLAIM)
            }
            if (spendingAccount.ezrAllowed) {
                claimTypes.add(ReceiptType.HEALTH_CARE_CARD_RECEIPT)
            }
            if (spendingAccount.ohcPmpAllowed && spendingAccount.healthCare != null) {
                claimTypes.add(ReceiptType.PMP)
            }
            return claimTypes
        }

    override fun getCharges(): List<UnverifiedCardTransactionEntity>? = try {
            pnpClaimRepository.get().items
        } catch (e: SubmitObtaRoIOException) {
            null
        }

    override fun getAdjustments(): List<app.claim.model.MessageInfo>? = try {
            appMessagesRepository.get().submitMessages.claimDetails
        } catch (e: SubmitObtaRoIOException) {
            null
        }

    /**
     * Picks an address-mismatch message for the payee stored by setDelegate. It returns the
     * matching-address message when the payee's address agrees with the payroll address, and
     * otherwise the cash message for a payee named cash. It returns the self-payee message when at
     * least two words of the payee name equal the user's names, and null in every other case. It
     * throws if payrollInfo or the payee address is null.
     */
    override fun getHeader(): MessageEntity? {
            val traveler = pnpClaimRepository.get().settings
            val userProfileEntity = userProfileRepository.get()
            val payrollInfoEntity = userProfileEntity.payrollInfo!!
            val addressEntity = payrollInfoEntity.addressEntity
            val twoLinesAlert = appMessagesRepository.get().payeeMessages.addressMismatchMessages

            return if (addressesDiffer(traveler.providerType, addressEntity)) {
                val names = traveler.name.split(" ".toRegex(), 0).toTypedArray()
                if (traveler.name.equals("cash", ignoreCase = true)) {
                    twoLinesAlert?.cashPayeeMessage
                } else {
                    // Example: the payee "Jane Q Doe" for the user Jane Doe matches "Jane" and
                    // "Doe", giving a count of 2 and the self-payee message. "Jane Smith" counts 1
                    // and gives null, while "Jane Jane" counts 2.
                    var matchCount = 0
                    for (str in names) {
                        if (str.equals(userProfileEntity.firstName, ignoreCase = true) || str.equals(userProfileEntity.lastName, ignoreCase = true)) {
                            matchCount++
                        }
                    }
                    if (matchCount >= 2 && twoLinesAlert != null) {
                        twoLinesAlert.selfPayeeMessage
                    } else null
                }
            } else {
                twoLinesAlert?.matchingAddressMessage
            }
        }

    /**
     * Sums the full totals copied in assignRoutes over all entries, whatever their flags or
     * allocated amounts.
     */
    override fun getBalance(): BigDecimal? = try {
            val pnpClaimDraft = pnpClaimRepository.get()
            var sum = BigDecimal.ZERO
            pnpClaimDraft.entries.forEach {
                sum = sum.add(it.total)
            }
            sum
        } catch (e: SubmitObtaRoIOException) {
            null
        }

    /**
     * Validates every entry, flagged or not, using unsaved copies whose amount is the entry's full
     * total rather than its allocated amount.
     */
    override fun getTax(): Single<Result> {
        var draftSum = BigDecimal.ZERO
        val drafts = pnpClaimRepository.get().entries.map {
            val draft = PnpClaimItem().apply {
                this.details = it.details
                this.amount = it.total
                this.primaryItem = it.primaryItem
            }
            draftSum = draftSum.add(draft.amount)
            draft
        }
        return validate(draftSum.toDouble(), drafts)
    }

    override fun getDistance(): BigDecimal? = try {
            pnpClaimRepository.get().totalAmount
        } catch (e: SubmitObtaRoIOException) {
            null
        }

    /**
     * Keeps only the items whose adjustedAmount is above zero; applySuccess sets that value from
     * the verification response.
     */
    override fun getNotes(): List<UnverifiedCardTransactionEntity> {
            val selectedTransactions = ArrayList<UnverifiedCardTransactionEntity>()
            val claimDetails = pnpClaimRepository.get()
            claimDetails.items.forEach {
                if (it.adjustedAmount > BigDecimal.ZERO) {
                    selectedTransactions.add(it)
                }
            }
            return selectedTransactions
        }

    /**
     * Sends all entries for card-receipt validation, using the capped total from
     * calculateAdjustedTotal as the claimed amount.
     */
    override fun getDiscount(): Single<Result> {
        val pnpClaimDraft = pnpClaimRepository.get()
        val adjustedTotalAmount = calculateAdjustedTotal(pnpClaimDraft.entries)
        return validateHccr(adjustedTotalAmount.toDouble(), pnpClaimDraft.entries, pnpClaimDraft.items)
    }

    /**
     * Same as getDiscount, except that only unflagged entries are counted and sent.
     */
    override fun getPayment(): Single<Result> {
            val pnpClaimDraft = pnpClaimRepository.get()
            val adjustedTotalAmount = calculateAdjustedTotal(unselectedClaims())
            return validateHccr(adjustedTotalAmount.toDouble(), unselectedClaims(), pnpClaimDraft.items)
        }

    override fun calculateFor(providerEntity: ProviderEntity?) =
            if (providerEntity != null) {
                providersRepository.saveProvider(clientConfigurationRepository.get().getLinkUrl("validatePayeeUrl"), providerEntity)
            } else Single.just(Result(null))

    /**
     * Returns the smallest of three values: the draft total, the sum of the given claims'
     * paymentSlotC amounts, and the sum of the items' receiptAmountOrRepaymentNeeded. Example: a
     * total of 120, claims of 50 + 30 = 80 and items of 100 give 80.
     */
    private fun calculateAdjustedTotal(claims: List<PnpClaimItem>): BigDecimal {
        val pnpClaimDraft = pnpClaimRepository.get()

        var draftSum = BigDecimal.ZERO
        pnpClaimDraft.items.forEach {
            val amount = it.receiptAmountOrRepaymentNeeded
            draftSum = draftSum.add(amount)
        }
        var adjustedSum = BigDecimal.ZERO
        claims.forEach {
            val amount = it.details.reviewDetails.paymentSlotC!!.amount
            adjustedSum = adjustedSum.add(amount)
        }
        return pnpClaimDraft.totalAmount.min(adjustedSum.min(draftSum))
    }

    override fun getTripType(): Dependent2? {
            val pnpClaimDraft = pnpClaimRepository.get()
            return pnpClaimDraft.entries[pnpClaimDraft.sequence].secondaryItem
        }

    /**
     * Drops the entries that applyAmounts left at zero after the total ran out.
     */
    override fun getReceipts(): List<PnpClaimItem> {
            val selectedReceipts = ArrayList<PnpClaimItem>()
            unselectedClaims().forEach {
                if (it.amount > BigDecimal.ZERO) {
                    selectedReceipts.add(it)
                }
            }
            return selectedReceipts
        }

    /**
     * Throws NullPointerException when the draft has no claimant set.
     */
    override fun getMode(): ReceiptType = pnpClaimRepository.get().claimant!!

    /**
     * Returns the claims of flagged entries, which are the entries that validation marked.
     */
    override fun getExpenses(): List<RolloverClaimInfoEntity> {
            val pnpClaimDraft = pnpClaimRepository.get()
            val unappliedClaims = ArrayList<RolloverClaimInfoEntity>()
            pnpClaimDraft.entries.forEach {
                if (it.flagged) {
                    unappliedClaims.add(it.details)
                }
            }
            return unappliedClaims
        }

    override fun getRoutes(): List<RolloverClaimInfoEntity>? = try {
            val pnpClaimDraft =  pnpClaimRepository.get()
            val details = ArrayList<RolloverClaimInfoEntity>()
            pnpClaimDraft.entries.forEach {
                details.add(it.details)
            }
            details
        } catch (e: SubmitObtaRoIOException) {
            null
        }

    override fun getTraveler(): ProviderEntity? = try {
            pnpClaimRepository.get().settings
        } catch (e: SubmitObtaRoIOException) {
            null
        }

    /**
     * True when at least one entry still carries a primary item; a draft with no entries gives
     * false.
     */
    override fun isComplete(): Boolean = try {
            var isComplete = false
            pnpClaimRepository.get().entries.forEach {
                if (it.primaryItem != null) {
                    isComplete = true
                }
            }
            isComplete
        } catch (e: SubmitObtaRoIOException) {
            false
        }

    /**
     * True only when the profile's lastUpdated equals the constant below and the device clock's
     * year is 2020 or later.
     */
    override fun isValid(): Boolean = try {
            val meet2020Requirements = userProfileRepository.get().lastUpdated == 45203L
            val isSupported = Calendar.getInstance().get(Calendar.YEAR) >= 2020
            meet2020Requirements && isSupported
        } catch (e: SubmitObtaRoIOException) {
            false
        }

    /**
     * True when any selected claim's bank category is PREMIUMS, compared ignoring case.
     */
    override fun isEditable(): Boolean = getRoutes()!!.any { it.bankInfo.category.equals("PREMIUMS", ignoreCase = true) }

    /**
     * For card receipts, the compared sum is the smaller of the claims' paymentSlotC sum and the
     * items' receiptAmountOrRepaymentNeeded sum. For other types, it is the sum of allocated
     * amounts over all entries. Example: a card receipt with claims of 90, items of 70 and a total
     * of 80 gives 70, and 80 <= 70 is false.
     */
    override fun isRoundTrip(): Boolean {
            var sumOfTotalDraftStatus = BigDecimal.ZERO
            val pnpClaimDraft = pnpClaimRepository.get()
            pnpClaimDraft.items.forEach {
                sumOfTotalDraftStatus = sumOfTotalDraftStatus.add(it.receiptAmountOrRepaymentNeeded)
            }
            var sumOfTotalDraft = BigDecimal.ZERO
            pnpClaimDraft.entries.forEach {
                if (pnpClaimDraft.claimant == ReceiptType.HEALTH_CARE_CARD_RECEIPT) {
                    sumOfTotalDraft = sumOfTotalDraft.add(it.details.reviewDetails.paymentSlotC!!.amount)
                } else {
                    sumOfTotalDraft = sumOfTotalDraft.add(it.amount)
                }
            }
            if (pnpClaimDraft.claimant == ReceiptType.HEALTH_CARE_CARD_RECEIPT) {
                sumOfTotalDraft = sumOfTotalDraft.min(sumOfTotalDraftStatus)
            }
            return pnpClaimDraft.totalAmount <= sumOfTotalDraft
        }

    /**
     * True only when every entry is flagged, and also for a draft with no entries.
     */
    override fun isChanged(): Boolean {
            pnpClaimRepository.get().entries.forEach {
                if (!it.flagged) {
                    return false
                }
            }
            return true
        }

    /**
     * Moves sequence to the first entry after the current one that has a primary item and saves
     * it. When no such entry follows, it returns false and leaves sequence unchanged. From -1 the
     * scan starts at index 0.
     */
    override fun isInternational(): Boolean {
            val pnpClaimDraft = pnpClaimRepository.get()
            (pnpClaimDraft.sequence + 1 until pnpClaimDraft.entries.size).forEach {
                if (pnpClaimDraft.entries[it].primaryItem != null) {
                    pnpClaimDraft.sequence = it
                    pnpClaimRepository.save(pnpClaimDraft)
                    return true
                }
            }
            return false
        }

    /**
     * True when some but not all entries are flagged. For example, flags of [true, false] give
     * true, while [true, true] and [false, false] both give false.
     */
    override fun isReimbursed(): Boolean {
            pnpClaimRepository.get().entries.forEach {
                if (it.flagged) {
                    return !isChanged()
                }
            }
            return false
        }

    /**
     * Narrows the draft to receipts with an allocated amount and items with a positive adjusted
     * amount. It then sets the total to the sum of the unflagged allocations and submits the draft
     * to the URL for its claim type.
     */
    override fun getSummary(): Single<Result> {
        val pnpClaimDraft = pnpClaimRepository.get()
        pnpClaimDraft.entries = getReceipts()
        pnpClaimDraft.items = getNotes()
        pnpClaimDraft.totalAmount = getTotal()
        return pnpClaimRepository
                .submit(pnpClaimDraft, submitUrl())
                .doOnSuccess(Consumer {
                    try {
                        if (it.isSuccess) {
                            // Only a successful submission resets the claims and activity data.
                            claimsAndActivityRepository.reset()
                        }
                    } catch (e: SubmitPnpClaimNullPointerException) {}
                })
    }

    override fun getStatus(): PnpClaimItem {
            val pnpClaimDraft = pnpClaimRepository.get()
            return pnpClaimDraft.entries[pnpClaimDraft.sequence]
        }

    override fun getTotal(): BigDecimal {
            var total = BigDecimal.ZERO
            unselectedClaims().forEach { item ->
                total = total.add(item.amount)
            }
            return total
        }

    /**
     * Sorts in place and returns the same list. A RuntimeException from parseDate for an
     * unparseable reference is not caught here, so it propagates out of assignRoutes.
     */
    private fun sortClaims(claims: MutableList<PnpClaimItem>) =
        try {
            claims.sortWith(Comparator { lhs, rhs -> compareClaims(lhs, rhs) })
            claims
        } catch (e: SubmitObtaRoIOException) {
            null
        }

    /**
     * Builds a new list on each call, holding the entries whose flag is clear.
     */
    fun unselectedClaims(): MutableList<PnpClaimItem> {
        val unselectedClaim = ArrayList<PnpClaimItem>()
        pnpClaimRepository.get().entries.forEach {
            if (!it.flagged) {
                unselectedClaim.add(it)
            }
        }
        return unselectedClaim
    }

    // The streets differ unless the provider's street, without spaces, contains the first
    // seven characters of the user's street, without spaces
    private fun streetsDiffer(providerStreet1: String, userStreet1: String): Boolean {
        try {
            // Example: the user street "123 Main Street" gives the fragment "123main". The
            // provider street "123 Main St Apt 4" becomes "123mainstapt4", which contains it, so
            // the streets match. An empty user street is contained in any provider street.
            val street = providerStreet1.lowercase(Locale.US).replace(" ", "")
            var streetFragment = userStreet1.lowercase(Locale.US).replace(" ", "")
            if (streetFragment.length > 7)
                streetFragment = streetFragment.substring(0, 7)
            return !street.contains(streetFragment)
        } catch (e: SubmitObtaRoIOException) {
            return false
        }
    }

    /**
     * City, state code and zip are compared ignoring case. With a null user address, each of these
     * comparisons succeeds only when the provider field is also null. A null provider address
     * throws.
     */
    private fun addressesDiffer(providerAddress: AddressEntity2?, userAddress: AddressEntity2?) =
        streetsDiffer(providerAddress!!.street1, userAddress?.street1 ?: "") || !((userAddress?.city.equals(providerAddress.city, true)
                && userAddress?.stateCode.equals(providerAddress.stateCode, true))
                && userAddress?.zip.equals(providerAddress.zip, true))

    // 4048 flags only the claims named in the validation errors, 4047 flags all claims
    private fun applyValidation() = try {
        val pnpClaimDraft = pnpClaimRepository.get()
        val validation = pnpValidationErrorsRepository.validation
        if (validation.claimCount != 4048) {
            if (validation.claimCount == 4047) {
                pnpClaimDraft.entries.forEach {
                    it.flagged = true
                }
            }
        } else {
            // Duplicate error entries are removed through a HashSet before matching.
            ArrayList(HashSet(validation.pnpValidationRolloverClaimEntities)).forEach { errorItem ->
                pnpClaimDraft.entries.forEach { item ->
                    if (item.details.claimId == errorItem.claimCount.toLong()) {
                        item.flagged = true
                        // The labeled return ends only the current inner lambda call, so every
                        // entry with a matching claimId gets flagged.
                        return@forEach
                    }
                }
            }
        }
        pnpClaimRepository.save(pnpClaimDraft)
    } catch (e: SubmitObtaRoIOException) {}

    /**
     * Copies verified amounts onto items matched by detailId and allocated amounts onto entries
     * matched by rolloverDetailId. It also clears those entries' flags, so they count among the
     * unselected claims again.
     */
    private fun applySuccess(success: PnpHccrValidationSuccess) {
        val pnpClaimDraft = pnpClaimRepository.get()
        (success.secondList as List<VerificationAmountEntity>?)?.forEach {
            pnpClaimDraft.items.forEach {item ->
                if (it.detailId == item.id) {
                    item.adjustedAmount = it.amountToBeVerified
                }
            }
        }
        (success.firstList as List<PnpHccrValidationRolloverClaimEntity>?)?.forEach {
            pnpClaimDraft.entries.forEach {item ->
                if (it.rolloverDetailId == item.details.claimId) {
                    item.amount = it.amountToProcess
                    item.flagged = false
                }
            }
        }
        pnpClaimRepository.save(pnpClaimDraft)
    }

    /**
     * Allocates the total greedily in entry order, giving each unflagged entry its paymentSlotC
     * amount until the remainder runs out. Example: a total of 100 over amounts of 60, 30 and 50
     * gives 60, 30 and 10, and any later entry gets 0.
     */
    private fun applyAmounts(totalAmount: BigDecimal) {
        var newAmount = totalAmount
        val pnpClaimDraft = pnpClaimRepository.get()
        unselectedClaims().forEach {
            val detailAmount = it.details.reviewDetails.paymentSlotC!!.amount
            if (detailAmount < newAmount)
                it.amount = detailAmount
            else
                it.amount = newAmount
            newAmount = newAmount.subtract(it.amount)
        }
        pnpClaimRepository.save(pnpClaimDraft)
    }

    /**
     * Health care claims and a null claimant both use the PMB validation link.
     */
    private fun validateUrl() =
        when(pnpClaimRepository.get().claimant) {
            ReceiptType.PMP -> {
                clientConfigurationRepository.get().getLinkUrl("validatePnpPmpUrl")
            }
            ReceiptType.HEALTH_CARE_CARD_RECEIPT -> {
                clientConfigurationRepository.get().getLinkUrl("validatePnpHccrUrl")
            }
            else -> {
                clientConfigurationRepository.get().getLinkUrl("validatePnpPmbUrl")
            }
        }

    /**
     * The else branch covers only a null claimant, which yields an empty URL.
     */
    private fun submitUrl() =
            try {
                when(pnpClaimRepository.get().claimant) {
                    ReceiptType.PMP -> {
                        clientConfigurationRepository.get().getLinkUrl("submitPnpPmpClaimUrl")
                    }
                    ReceiptType.HEALTH_CARE_CARD_RECEIPT -> {
                        clientConfigurationRepository.get().getLinkUrl("submitPnpHccrClaimUrl")
                    }
                    ReceiptType.HEALTH_CARE_CLAIM -> {
                        clientConfigurationRepository.get().getLinkUrl("submitPnpPmbClaimUrl")
                    }
                    else -> ""
                }
            } catch (e: SubmitObtaRoIOException) {
                null
            }

    /**
     * On success, a success payload sets amounts through applySuccess. Only when that payload is
     * absent are the returned validation errors stored and applied as flags.
     */
    private fun validateHccr(totalAmountClaimed: Double, claims: List<PnpClaimItem>, unverifiedCardTransactions: List<UnverifiedCardTransactionEntity>) =
            pnpValidationErrorsRepository.validateAll(validateUrl(), claims, unverifiedCardTransactions, totalAmountClaimed)
                    .doOnSuccess(Consumer {
                        try {
                            if (it.isSuccess) {
                                ((it.data as PnpHccrValidation).success)?.apply {
                                    applySuccess((it.data as PnpHccrValidation).success!!)
                                } ?: run {
                                    if ((it.data as PnpHccrValidation).validation != null) {
                                        pnpValidationErrorsRepository.setValidation((it.data as PnpHccrValidation).validation!!)
                                        applyValidation()
                                    }
                                }
                            }
                        } catch (e: ValidateHccrIOException) {}
                    })

    /**
     * Sends the claims along with the account number from setId, the invoice number from
     * setPurpose and whether the type is PMP. A successful response with data replaces the stored
     * validation and re-flags the entries.
     */
    private fun validate(totalAmountClaimed: Double, claims: List<PnpClaimItem>): Single<Result> {
        val pnpClaimDraft = pnpClaimRepository.get()
        return pnpValidationErrorsRepository.validate(validateUrl(), claims, totalAmountClaimed, pnpClaimDraft.title, pnpClaimDraft.description, pnpClaimDraft.claimant == ReceiptType.PMP).doOnSuccess(Consumer {
            try {
                if (it.isSuccess && it.data != null) {
                    pnpValidationErrorsRepository.setValidation(it.data!! as PnpValidationRolloverClaimsEntity)
                    applyValidation()
                }
            } catch (e: ValidateException) {}
        })
    }

    /**
     * All three fields must be non-empty and must not be "unknown" in any letter case.
     */
    private fun hasCompleteNames(dependentEntity: Dependent2) =
            dependentEntity.firstName.isNotEmpty() && !dependentEntity.firstName.equals("unknown", ignoreCase = true)
                    && dependentEntity.lastName.isNotEmpty() && !dependentEntity.lastName.equals("unknown", ignoreCase = true)
                    && dependentEntity.relationshipCode.isNotEmpty() && !dependentEntity.relationshipCode.equals("unknown", ignoreCase = true)

    /**
     * Orders entries by the MM/dd/yyyy date in their reference, and by total when the dates are
     * equal.
     */
    private fun compareClaims(lhs: PnpClaimItem, rhs: PnpClaimItem): Int {
        val date1 = parseDate(lhs.reference)
        val date2 = parseDate(rhs.reference)
        val dateComparison = date1.compareTo(date2)
        return if (dateComparison == 0) {
            lhs.total.compareTo(rhs.total)
        } else {
            dateComparison
        }
    }

    /**
     * Creates a new formatter on each call, so no parsing state is shared between comparisons.
     */
    private fun parseDate(date: String): Date {
        val format = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        try {
            return format.parse(date)
        } catch (e: ParseException) {
            throw RuntimeException("Invalid date format")
        }
    }

    companion object {
        /**
         * Returns 0 when either date fails to parse, so such a transaction compares as equal to
         * the other one.
         */
        private fun compareDates(d1: UnverifiedCardTransactionEntity, d2: UnverifiedCardTransactionEntity): Int {
            val date1Str = d1.transactionDate
            val date2Str = d2.transactionDate
            return try {
                val date1 = SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(date1Str)
                val date2 = SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(date2Str)
                date1.compareTo(date2)
            } catch (e: ParseException) {
                0
            }
        }
    }
}
