/*
 * Converts a domain ClaimEntity into the app's Claim bean, posts it on the event bus as a
 * LocalSaveClaimRequest, and returns the reply as an Observable of SubmitClaimResultEntity. submit
 * joins two listeners into one stream: saveListener hears SUBMIT_CLAIM_TO_PENDING and
 * responseListener hears RECEIPT_RESOLVED. On subscription both listeners are registered on the
 * bus before the save request is posted, and doFinally unregisters them once the stream ends. The
 * outcome code picks a title and message pair, and some of those strings depend on the claim type.
 * buildClaim chooses a branch by claimType to fill the matching bean, and buildClaimItem copies
 * each line item.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import locator.ServiceLocator
import storage.CurrentClaimRemoteStorage
import com.elrifen.d_entity.bean.ClaimFlowType as ClaimAiStatusEntity
import com.elrifen.d_entity.bean.ClaimEntity
import com.elrifen.d_entity.bean.ClaimType2 as ClaimEntityType
import com.elrifen.d_entity.bean.ClaimBenefit as ClaimItemEntity
import com.elrifen.d_entity.bean.CommuterClaim2 as CommuterClaimEntity
import com.elrifen.d_entity.bean.DcPmbRecord as DcPmbClaimEntity
import com.elrifen.d_entity.bean.DcPmpClaimEntity
import com.elrifen.d_entity.bean.DeniedTransactionEntity as DeniedTransactionClaimEntity
import com.elrifen.d_entity.bean.HcPmbClaimEntity
import com.elrifen.d_entity.bean.HcPmpClaimEntity
import com.elrifen.d_entity.bean.HealthCareCardReceiptClaimDetails as HealthCareCardReceiptClaimEntity
import com.elrifen.d_entity.bean.HmrClaimEntity
import com.elrifen.d_entity.bean.PayMeClaimEntity
import com.elrifen.d_entity.bean.SubmitClaimResultEntity
import com.elrifen.d_entity.bean.UnverifiedTransactionEntity as UnverifiedTransactionClaimEntity
import com.elrifen.d_entity.bean.WellnessClaim2 as WellnessClaimEntity
import com.elrifen.ezreceipts.EzReceiptsApp
import com.elrifen.ezreceipts.bean.Claim
import com.elrifen.ezreceipts.bean.ClaimItem
import com.elrifen.ezreceipts.bean.ClaimType
import com.elrifen.ezreceipts.bean.FileItem
import com.elrifen.ezreceipts.bean.Files
import com.elrifen.ezreceipts.bean.HMRClaim
import com.elrifen.ezreceipts.bean.HealthCareCardReceipt
import com.elrifen.ezreceipts.bean.Items
import com.elrifen.ezreceipts.bean.PMPClaim
import com.elrifen.ezreceipts.bean.PayMeClaim
import com.elrifen.ezreceipts.bean.PmbClaim
import com.elrifen.ezreceipts.bean.TransactionClaim
import com.elrifen.ezreceipts.bean.WellnessClaim
import com.elrifen.ezreceipts.bean.json.userall.ExpenseTypeDefinition
import com.elrifen.ezreceipts.bean.xml.CommuterClaim
import com.elrifen.ezreceipts.StringResources
import com.elrifen.ezreceipts.comm.CommEvents
import com.elrifen.framework.comm.EventBus
import cfms.translation.DependentsSaveListener
import translation.EntityMappers
import app.helpers.ClaimTypeResolver
import com.elrifen.ezreceipts.comm.local.request.LocalSaveClaimRequest
import app.event.ListenerEvent as SaveClaimOutcome
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class CurrentClaimRemoteStorageImpl @Inject constructor() : CurrentClaimRemoteStorage {

    /**
     * Taken from ServiceLocator when the object is built, not injected. Every bus call made by
     * submit (subscribe, submitAsync, unsubscribe) goes through this one instance.
     */
    private val commService: EventBus = ServiceLocator.get(EventBus::class.java)

    /**
     * These two listener instances are created once and reused by every call to submit. Each
     * subscription hands a new emitter to the same object through attachEmitter.
     */
    private var saveListener = DependentsSaveListener()
    private var responseListener = SubmissionResponseListener()

    /**
     * Builds a lazy pipeline. No request is posted and no listener is registered until the
     * returned Observable is subscribed.
     */
    override fun submit(claimEntity: ClaimEntity): Observable<SubmitClaimResultEntity?> {
        // On subscription the emitter is given to saveListener and the save request is posted.
        // safeClaim can return null when buildClaim throws ClaimStorageException, and in that case
        // the request carries a null claim.
        val saveObservable: Observable<SaveClaimOutcome> = Observable.create(
                ObservableOnSubscribe<SaveClaimOutcome> { emitter -> saveListener.attachEmitter(emitter) })
                .doOnSubscribe(Consumer<Any> {
                    try {
                        // submitAsync only posts the request. The answer comes back later through
                        // the listeners registered below.
                        commService.submitAsync(LocalSaveClaimRequest(safeClaim(claimEntity)))
                    } catch (e: SubmitSaveObservable2IOException) {
                    }
                })
        // Has no side effect of its own. It emits only what responseListener pushes into its
        // attached emitter.
        val responseObservable: Observable<SaveClaimOutcome> = Observable.create(
                ObservableOnSubscribe<SaveClaimOutcome> { emitter -> responseListener.attachEmitter(emitter) })

         // the first outcome reported by either listener decides the result
         val commObservable: Observable<SaveClaimOutcome> = Observable.merge(saveObservable, responseObservable)
                .take(1)
                .doOnSubscribe(Consumer<Any> {
                    // Runs when the merged stream is subscribed, before the inner sources are
                    // subscribed, so both listeners are on the bus before the save request from
                    // saveObservable goes out.
                    try {
                        commService.subscribe(saveListener, CommEvents.SUBMIT_CLAIM_TO_PENDING)
                        commService.subscribe(responseListener, CommEvents.RECEIPT_RESOLVED)
                    } catch (e: Submit1IOException) {
                    }
                })
                .doFinally {
                    // Placed after take(1), so it runs when the first outcome completes the
                    // stream, on error, or on dispose. Without it the listeners would stay
                    // registered on the bus after the submission ends.
                    commService.unsubscribe(saveListener)
                    commService.unsubscribe(responseListener)
                }
        // Turns the single outcome into a user-facing result. A code outside the listed cases, for
        // example 7, throws RuntimeException; that exception is not a Submit3IOException, so it
        // reaches subscribers as onError.
        return commObservable.map(Function<SaveClaimOutcome, SubmitClaimResultEntity?> { outcome ->
            try {

                // Codes -1 and 4 give fixed error or failure strings, 2 gives a message with no
                // title, and 1 gives a success title and message chosen by claim type. Code 6 sets
                // closeUpload, 3 sets force, and 5 passes through the title and message sent with
                // the outcome.
                when (outcome.code) {
                    -1 -> SubmitClaimResultEntity(EzReceiptsApp.getInstance().getString(StringResources.submit_error_title),
                            EzReceiptsApp.getInstance().getString(StringResources.submit_error_message))
                    2 -> SubmitClaimResultEntity(null,
                            EzReceiptsApp.getInstance().getString(StringResources.submit_rejected_message))
                    // Example: outcome code 3 for a PAY_ME claim gives title null, the pay_me
                    // review message from safeDetail, and force = true.
                    3 -> SubmitClaimResultEntity(null, safeDetail(claimEntity), force = true)
                    1 -> SubmitClaimResultEntity(safeTitle(claimEntity), safeMessage(claimEntity))
                    // The only branch that uses data carried on the outcome itself; every other
                    // branch builds its strings from resources.
                    5 -> SubmitClaimResultEntity(outcome.details.title, outcome.details.message)
                    4 -> SubmitClaimResultEntity(EzReceiptsApp.getInstance().getString(StringResources.submit_failed_title),
                            EzReceiptsApp.getInstance().getString(StringResources.submit_failed_message))
                    // Besides its strings, this branch sets closeUpload = true on the result.
                    6 -> SubmitClaimResultEntity(EzReceiptsApp.getInstance().getString(StringResources.upload_closed_title),
                            EzReceiptsApp.getInstance().getString(StringResources.upload_closed_message), closeUpload = true)
                    else -> throw RuntimeException("Invalid outcome code " + outcome.code)
                }
            } catch (e: Submit3IOException) {
                null
            }
        })
    }

    /**
     * Success message by claim type. PAY_ME gets its own string, HMR and HCCR share the receipt
     * string, and every other type gets the generic one. Null is returned only when
     * ClaimStorageException is thrown.
     */
    private fun safeMessage(claim: ClaimEntity): String? {
        return try {
            when (claim.claimType) {
                ClaimEntityType.PAY_ME -> EzReceiptsApp.getInstance().getString(StringResources.submit_success_message_pay_me)
                ClaimEntityType.HMR, ClaimEntityType.HCCR -> EzReceiptsApp.getInstance().getString(StringResources.submit_success_message_receipt)
                else -> EzReceiptsApp.getInstance().getString(StringResources.submit_success_message)
            }
        } catch (e: ClaimStorageException) {
            null
        }

    }

    /**
     * Follows the same claim-type split as safeMessage, but for the success title used by outcome
     * code 1.
     */
    private fun safeTitle(claim: ClaimEntity): String? {
        return try {
            when (claim.claimType) {
                ClaimEntityType.PAY_ME -> EzReceiptsApp.getInstance().getString(StringResources.submit_success_title_pay_me)
                ClaimEntityType.HMR, ClaimEntityType.HCCR -> EzReceiptsApp.getInstance().getString(StringResources.submit_success_title_receipt)
                else -> EzReceiptsApp.getInstance().getString(StringResources.submit_success_title)
            }
        } catch (e: ClaimStorageException) {
            null
        }

    }

    /**
     * Review message used by outcome code 3. It follows the same split as safeMessage, with an
     * extra case for UNVERIFIED_TRANSACTION that looks at the transaction type.
     */
    private fun safeDetail(claim: ClaimEntity): String? {
        return try {
            when (claim.claimType) {
                ClaimEntityType.PAY_ME -> EzReceiptsApp.getInstance().getString(StringResources.submit_review_message_pay_me)
                ClaimEntityType.HMR, ClaimEntityType.HCCR -> EzReceiptsApp.getInstance().getString(StringResources.submit_review_message_receipt)
                // Assumes an UNVERIFIED_TRANSACTION claimType always comes with an
                // UnverifiedTransactionClaimEntity instance. The comparison ignores case, so
                // "card_payment" also selects the card payment message.
                ClaimEntityType.UNVERIFIED_TRANSACTION -> if((claim as UnverifiedTransactionClaimEntity).transactionType.equals("CARD_PAYMENT", true)) {
                    EzReceiptsApp.getInstance().getString(StringResources.submit_review_message_card_payment)
                } else {
                // For other unverified transactions the message comes from the type that
                // ClaimTypeResolver returns. For example, a resolved PAY_ME gives the pay_me
                // review message, and any unmatched type gives the generic one.
                when (ClaimTypeResolver.resolveType(claim)) {
                    ClaimEntityType.PAY_ME -> EzReceiptsApp.getInstance().getString(StringResources.submit_review_message_pay_me)
                    ClaimEntityType.HMR, ClaimEntityType.HCCR -> EzReceiptsApp.getInstance().getString(StringResources.submit_review_message_receipt)
                    else -> EzReceiptsApp.getInstance().getString(StringResources.submit_review_message)
                }
            }
                else -> EzReceiptsApp.getInstance().getString(StringResources.submit_review_message)
            }
        }catch (e: ClaimStorageException) {
            null
        }
    }

    /**
     * Only ClaimStorageException becomes null here. Other errors, such as the RuntimeException for
     * an unknown claim type, pass through to the caller.
     */
    private fun safeClaim(claim: ClaimEntity): Claim? {
        return try {
            buildClaim(claim)
        } catch (e: ClaimStorageException) {
            null
        }

    }

    /**
     * Each branch casts the claim to the entity class that matches its claimType, so claimType
     * must agree with the runtime class. Branches that carry attachments wrap each entry of
     * options.files in a FileItem, and items are built through buildClaimItem. Example: an HCCR
     * claim with two files and one item gives a Files holding two FileItems and an Items holding
     * one ClaimItem. Any claimType not listed throws RuntimeException.
     */
    private fun buildClaim(claim: ClaimEntity): Claim {
        when (claim.claimType) {
            // PAY_ME copies only the payment fields and sets no files or items.
            ClaimEntityType.PAY_ME -> {
                val claimBean = claim as PayMeClaimEntity
                val claimTime = PayMeClaim()
                        .apply {
                            userName = claim.userName
                            submissionToken = claim.submissionToken
                            paymentAmount = claimBean.amount
                            benefitExpenseTypeId = claimBean.benefitExpenseTypeId
                            paymentMethod = claimBean.paymentMethod
                            memberAccountId = claimBean.memberAccountId
                        }
                return claimTime
            }
            // HMR sets a description and files, with no line items.
            ClaimEntityType.HMR -> {
                val claimBean = claim as HmrClaimEntity
                val claimTime = HMRClaim()
                        .apply {
                            userName = claim.userName
                            submissionToken = claim.submissionToken
                            description = claimBean.description
                            files = Files().apply { setFiles(claim.options.files.map { FileItem(it) }) }
                        }
                return claimTime
            }
            ClaimEntityType.HCCR -> {
                val claimBean = claim as HealthCareCardReceiptClaimEntity
                // Here the user name goes through the constructor. swipeDate and swipeAmount come
                // from the entity's receiptDate and amount.
                val claimTime = HealthCareCardReceipt(claim.userName)
                        .apply {
                            submissionToken = claim.submissionToken
                            employerId = claimBean.employerId
                            files = Files().apply { setFiles(claim.options.files.map { FileItem(it) }) }
                            items = Items(claim.settings.items.map { buildClaimItem(it) })
                            swipeDate = claimBean.receiptDate
                            swipeAmount = claimBean.amount
                            isActualReceiptSelected = claimBean.actualReceiptSelected
                        }
                return claimTime
            }
            ClaimEntityType.UNVERIFIED_TRANSACTION -> {
                val claimBean = claim as UnverifiedTransactionClaimEntity
                // Copies the same fields as the DENIED_TRANSACTION branch. Only the ClaimType
                // passed to TransactionClaim differs.
                val claimTime = TransactionClaim(ClaimType.UNVERIFIED_TRANSACTION).apply {
                    userName = claim.userName
                    submissionToken = claim.submissionToken
                    transactionType = claimBean.transactionType
                    employerId = claimBean.employerId
                    claimFormId =claimBean.claimFormId
                    benefitTypeId = claim.benefitTypeId
                    files = Files().apply { setFiles(claim.options.files.map { FileItem(it) }) }
                }
                return claimTime
            }
            ClaimEntityType.HC_PMB -> {
                val claimBean = claim as HcPmbClaimEntity
                // Health care PmbClaim. Unlike DC_PMB, it also sends claimAiId and claimAiStatus
                // and sets no signature flag.
                val claimTime = PmbClaim(ClaimType.HEALTH_CARE_CLAIM)
                        .apply {
                            userName = claim.userName
                            files = Files().apply { setFiles(claim.options.files.map { FileItem(it) }) }
                            items = Items(claim.settings.items.map { buildClaimItem(it) })
                            submissionToken = claim.submissionToken
                            startDate = claimBean.startDate
                            endDate = claimBean.endDate
                            claimAiId = claimBean.claimId
                            // Used as an expression over the entry-mode enum, so each enum value
                            // needs its own case or this stops compiling.
                            claimAiStatus = when (claimBean.entryMode) {
                                ClaimAiStatusEntity.MANUAL -> PmbClaim.ClaimAiStatus.MANUAL
                                ClaimAiStatusEntity.LEFT_EXPEDITED_FLOW -> PmbClaim.ClaimAiStatus.LEFT_EXPEDITED_FLOW
                                ClaimAiStatusEntity.EXPEDITED_FLOW -> PmbClaim.ClaimAiStatus.EXPEDITED_FLOW
                            }
                            // The provider entity is converted through EntityMappers. The later
                            // PMB and PMP branches repeat the same call.
                            provider = EntityMappers.toProvider(claimBean.provider)
                        }
                return claimTime
            }
            ClaimEntityType.HC_PMP -> {
                val claimBean = claim as HcPmpClaimEntity
                val claimTime = PMPClaim(claim.userName)
                        .apply {
                            // A fixed constant, not copied from the entity. The COMMUTER and
                            // transaction branches copy claim.benefitTypeId instead.
                            benefitTypeId = 5L
                            files = Files().apply { setFiles(claim.options.files.map { FileItem(it) }) }
                            items = Items(claim.settings.items.map { buildClaimItem(it) })
                            submissionToken = claim.submissionToken
                            provider = EntityMappers.toProvider(claimBean.provider)
                            startDate = claimBean.startDate
                            endDate = claimBean.endDate
                            accountNumber = claimBean.accountNumber
                            invoiceNumber = claimBean.invoiceNumber
                            spendItMemberAccountID = claimBean.spendItMemberAccountId
                            isRecurring = claimBean.recurring
                            isHSAPmp = claimBean.hsaPmp
                        }
                return claimTime
            }
            ClaimEntityType.DC_PMB -> {
                val claimBean = claim as DcPmbClaimEntity
                // Dependent care PmbClaim. Compared with HC_PMB it adds the signature flag and
                // leaves out the claimAi fields.
                val claimTime = PmbClaim(ClaimType.DEPENDENT_CARE_CLAIM)
                        .apply {
                            userName = claim.userName
                            files = Files().apply { setFiles(claim.options.files.map { FileItem(it) }) }
                            items = Items(claim.settings.items.map { buildClaimItem(it) })
                            // Must come after the files assignment above, because it sets the flag
                            // on the Files object just created. Setting it earlier would be lost
                            // when files is replaced.
                            files.isSignature = claim.options.signature
                            submissionToken = claim.submissionToken
                            startDate = claimBean.startDate
                            endDate = claimBean.endDate
                            provider = EntityMappers.toProvider(claimBean.provider)
                        }
                return claimTime
            }
            ClaimEntityType.DC_PMP -> {
                val claimBean = claim as DcPmpClaimEntity
                val claimTime = PMPClaim(claim.userName)
                        .apply {
                            // Same fixed-constant pattern as HC_PMP, with a different value. The
                            // remaining fields mirror that branch, plus the signature flag.
                            benefitTypeId = 6L
                            files = Files().apply { setFiles(claim.options.files.map { FileItem(it) }) }
                            // Same ordering rule as in DC_PMB: the flag is set on the Files
                            // instance assigned on the line above.
                            files.isSignature = claim.options.signature
                            items = Items(claim.settings.items.map { buildClaimItem(it) })
                            submissionToken = claim.submissionToken
                            provider = EntityMappers.toProvider(claimBean.provider)
                            startDate = claimBean.startDate
                            endDate = claimBean.endDate
                            accountNumber = claimBean.accountNumber
                            invoiceNumber = claimBean.invoiceNumber
                            spendItMemberAccountID = claimBean.spendItMemberAccountId
                            isRecurring = claimBean.recurring
                            isHSAPmp = claimBean.hsaPmp
                        }
                return claimTime
            }
            ClaimEntityType.COMMUTER -> {
                val claimBean = claim as CommuterClaimEntity
                // Commuter claims carry no line items. Whether a receipt is included is passed
                // through setIsWithReceipt, not through a property.
                val claimTime = CommuterClaim(claim.userName)
                        .apply {
                            benefitTypeId = claim.benefitTypeId
                            submissionToken = claim.submissionToken
                            files = Files().apply { setFiles(claim.options.files.map { FileItem(it) }) }
                            startDate = claimBean.startDate
                            endDate = claimBean.endDate
                            provider = EntityMappers.toProvider(claimBean.provider)
                            amount = claimBean.amount
                            isUseBalanceToPayForNextOrder = claimBean.useBalanceToPayForNextOrder
                            setIsWithReceipt(claimBean.withReceipt)
                        }
                return claimTime
            }
            ClaimEntityType.WELLNESS -> {
                val claimBean = claim as WellnessClaimEntity
                // Wellness copies benefitId from the entity and sets receipt presence through
                // setIsWithReceipt, like the commuter branch.
                val claimTime = WellnessClaim(claim.userName)
                        .apply {
                            submissionToken = claim.submissionToken
                            files = Files().apply { setFiles(claim.options.files.map { FileItem(it) }) }
                            items = Items(claim.settings.items.map { buildClaimItem(it) })
                            benefitId = claimBean.benefitId
                            startDate = claimBean.startDate
                            endDate = claimBean.endDate
                            provider = EntityMappers.toProvider(claimBean.provider)
                            setIsWithReceipt(claimBean.withReceipt)
                        }
                return claimTime
            }
            ClaimEntityType.DENIED_TRANSACTION -> {
                val claimBean = claim as DeniedTransactionClaimEntity
                // Same field copy as UNVERIFIED_TRANSACTION, tagged DENIED_TRANSACTION.
                val claimTime = TransactionClaim(ClaimType.DENIED_TRANSACTION).apply {
                    userName = claim.userName
                    submissionToken = claim.submissionToken
                    transactionType = claimBean.transactionType
                    employerId = claimBean.employerId
                    claimFormId =claimBean.claimFormId
                    benefitTypeId = claim.benefitTypeId
                    files = Files().apply { setFiles(claim.options.files.map { FileItem(it) }) }
                }
                return claimTime
            }
            else -> throw RuntimeException("Invalid claim type")
        }
    }

    /**
     * A null dependent or expenseType stays null through the ?.let calls instead of being mapped.
     * ExpenseTypeDefinition is built from positional arguments, so their order must match its
     * constructor.
     */
    private fun buildClaimItem(claimItem: ClaimItemEntity): ClaimItem {
        return ClaimItem().apply {
            dependent = claimItem.dependent?.let { EntityMappers.toDependent(it) }
            expenseTypeDefinition = claimItem.expenseType?.let {
                ExpenseTypeDefinition(
                        it.dependentLabel, it.expenseCategory, it.expenseName, it.id, it.isJustForPmb
                )
            }
            amount = claimItem.amount
            isIHraCertifiedClaim = claimItem.iHraCertifiedClaim
            pfaId = claimItem.pfaId
            pfaSetting = claimItem.pfaSetting
            pfaMessage = claimItem.pfaMessage
            lineItemId = claimItem.lineItemId
            lineItemName = claimItem.lineItemName
            attestationSettingId = claimItem.attestationSettingId
        }
    }
}

/**
 * The exception that safeMessage, safeTitle, safeDetail and safeClaim catch and turn into null.
 */
open class ClaimStorageException : RuntimeException()

/**
 * Caught and ignored around the submitAsync call in submit.
 */
open class SubmitSaveObservable2IOException : RuntimeException()

/**
 * Caught and ignored around the bus subscriptions in submit.
 */
open class Submit1IOException : RuntimeException()

/**
 * Caught in the outcome mapping of submit, where it gives a null result.
 */
open class Submit3IOException : RuntimeException()
