/*
 * Runs the claim summary screen: it copies the current claim from the submit use case into the
 * view's state, then answers each user action by navigating, showing a dialog, or starting an Rx
 * stream. All shared state lives in the view state object, reached through `view?.getViewState()`,
 * and `setUpView` must fill it before the handlers read from it. A signed claim can take two steps
 * before submission: `onCreateProofIfNeeded` stores the serialized signature in `backImage`, and
 * `onProofCreated` imports it before asking the view to submit. Every stream is registered with
 * `addDisposable`, and `resetSubmittingState` runs in `doFinally` to clear the busy flag.
 */
package com.elrifen.b_adapter.presenter.submit_flow

import io.reactivex.android.schedulers.AndroidSchedulers
import mvp.base.BasePresenter
import mvp.base.BaseView
import claimsai.ClaimsAiUseCase
import com.elrifen.d_entity.bean.ClaimEntity
import com.elrifen.d_entity.bean.ClaimBenefit as ClaimItemEntity
import com.elrifen.d_entity.bean.HcPmbClaimEntity
import com.elrifen.d_entity.bean.ClaimType2 as ReimbursementType
import app.submit.model.LeaveMessage as SaveClaimOutcome
import errors.ErrorTranslator
import com.elrifen.d_entity.bean.SubmitClaimResultEntity
import result.ApiError as ThrowableError
import app.submit.model.ClaimSubmission as SummaryModel
import app.submit.model.SummaryPresenter
import submit.SummaryView
import app.claim.model.MessageInfo as InfoMessage
import app.model.SubmitState as AddClaimReceiptsUseCase
import usecase.SubmitCurrentClaimUseCase as CommuterUseCase
import usecase.MoreInfoRequiredUseCase
import usecase.SignatureUseCase
import usecase.SubmitCurrentClaimUseCase
import app.model.Tracker as SummaryUseCase
import javax.inject.Inject
import javax.inject.Named
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class SummaryPresenterImpl @Inject constructor(
) : BasePresenter(), SummaryPresenter {
    /**
     * The view is recomputed on every access by casting `request`. It is null before a view is
     * attached, so every safe call then does nothing. A non-null request of another type throws
     * ClassCastException.
     */
    private val view: SummaryView? get() = request as SummaryView?
    @Inject
    lateinit var claimsAiUseCase: ClaimsAiUseCase

    @Inject
    @Named
    lateinit var errorTranslator: ErrorTranslator

    @Inject
    lateinit var submitCurrentClaimUseCase: SubmitCurrentClaimUseCase

    @Inject
    lateinit var summaryUseCase: SummaryUseCase

    @Inject
    lateinit var addClaimReceiptsUseCase: AddClaimReceiptsUseCase

    @Inject
    lateinit var signatureUseCase: SignatureUseCase

    @Inject
    lateinit var commuterUseCase: CommuterUseCase

    @Inject
    lateinit var moreInfoRequiredUseCase: MoreInfoRequiredUseCase

    /**
     * This is called from `doFinally` in the submit and feedback streams, so the flag is cleared
     * on success, on error and on disposal.
     */
    private fun resetSubmittingState() {
        view?.getViewState()?.saved = false
        view?.updateLoading()
    }
    override fun showSurveyIfNeeded() {
        // A missing view, state or flag counts as not ready, so no feedback prompt is shown.
        if (view?.getViewState()?.ready == true) {
            view?.showSendFeedback()
        }
    }
    override fun onHelpClicked() {
        view?.showConfirmCancel()
    }


    override fun onPaymentOptionsClicked() {
        view?.navigateToPayment()
    }

    override fun onSubmitConfirmed() {
        submitClaim()
    }


    override fun onSubmitWithCommentClicked() {
        // The note is trimmed before it is checked. "   " becomes "" and triggers the warning. A
        // null note passes this check and is treated as "" by the checks that follow.
        var message = view?.getViewState()?.note?.trim()
        if (message != null && message.isEmpty()) {
            view?.showWarning()
            return
        }

        // The use case rejects a description it reports as already used, so the same warning is
        // shown.
        if (submitCurrentClaimUseCase.isHmrDescriptionUsed(message ?: "")) {
            view?.showWarning()
            return
        }

        // The description is stored and the claim submitted only when the summary lists at least
        // one file; otherwise the receipt hint is shown.
        if (!summaryUseCase.getSummary().files.isEmpty()) {
            submitCurrentClaimUseCase.setHmrDescription(message ?: "")
            submitClaim()
        } else {
            view?.showReceiptHint()
        }
    }

    override fun onBackClicked() {
        // Order matters: the expedited-without-documents case is tested first, so it keeps the
        // claims AI active and the current claim intact. Other expedited flows turn the claims AI
        // off, and every remaining flow resets the current claim before going back.
        if (submitCurrentClaimUseCase.isExpeditedFlowWithoutDocuments()) {
            view?.goBack()
        } else {
            if (submitCurrentClaimUseCase.isExpeditedFlow()) {
                claimsAiUseCase.setActive(false)
                view?.goBack()
            } else {
                submitCurrentClaimUseCase.resetCurrentClaim()
                view?.goBack()
            }
        }
    }
    override fun onCreateProofIfNeeded() {
        // The proof is built only for signed summaries. The serialized data is kept in
        // `backImage`, where `onProofCreated` later reads it.
        if (summaryUseCase.getSummary().signature) {
            val proofSubscription = signatureUseCase
                .serialize()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { data ->
                    view?.getViewState()?.backImage = data
                    view?.refreshSummary()
                }, Consumer { t ->
                    view?.getViewState()?.account = errorTranslator.translate(ThrowableError(t))
                    view?.showError()
                })
            addDisposable(
                proofSubscription
            )
        }
    }

    fun attachView(view: BaseView) {
        // A view that is not a SummaryView throws ClassCastException here.
        setUpView(view as SummaryView)
    }

    override fun onProofCreated() {
        // With no signed proof (a claim with receipts only) there is nothing to import: submit as it is.
        val proof = view?.getViewState()?.backImage ?: return view?.submitSummary() ?: Unit
        addDisposable(
            signatureUseCase
                .importProofAndAddToClaim(proof, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // The view is asked to submit only after the import succeeds; a failed import
                    // shows the translated error instead.
                    view?.submitSummary()
                }, Consumer { t ->
                    view?.getViewState()?.account = errorTranslator.translate(ThrowableError(t))
                    view?.showError()
                })
        )
    }

    override fun onSubmitClicked() {
        // With read-only receipts and no files, the checks run in order. A commuter claim gets the
        // photo hint, a claim whose status is 6 gets the address hint, a PAY_ME claim submits
        // without receipts, and any other claim gets the receipt hint.
        if (addClaimReceiptsUseCase.isReadOnly() && summaryUseCase.getSummary().files.isEmpty()) {
            if (submitCurrentClaimUseCase.getCurrentClaim()?.claimType == ReimbursementType.COMMUTER) {
                view?.showPhotoHint()
                return
            }

            if (submitCurrentClaimUseCase.getCurrentClaim()?.status == 6) {
                view?.showAddressHint()
                return
            }

            if (isPayMe()) {
                submitClaim()
            } else {
                view?.showReceiptHint()
            }
        } else {
            // A non-null header stops submission and shows its title with its first message in a
            // dialog. An empty message list gives "", and a null list gives a null message.
            val pendingStatus = summaryUseCase.getHeader()
            if (pendingStatus == null) {
                // A signed claim without a receipt (card receipt, "I have no receipt") first keeps
                // its signature as the claim's proof, then submits (onProofCreated).
                val files = summaryUseCase.getSummary()
                if (files != null && files.signature && files.files.isEmpty()) onProofCreated() else submitClaim()
            } else {
                view?.getViewState()?.serviceLocation = (
                    InfoMessage(
                        pendingStatus.title,
                        pendingStatus.messages?.let { if (it.size > 0) it.get(0) else "" }
                    )
                )
                view?.showMessageDialog()
            }
        }
    }

    override fun onItemDetailsClicked() {
        view?.navigateToReceipt()
    }

    override fun onCancelClicked() {
        if (submitCurrentClaimUseCase.isExpeditedFlowWithoutDocuments()) {
            view?.showDiscardDialog()
        } else {
            view?.showLeaveConfirm()
        }
    }

    override fun onAddItemConfirmed() {
        submitCurrentClaimUseCase.resetCurrentClaim()
        // The index selected after the reset equals the item count, so a claim with 3 items
        // selects index 3, one past the last item.
        submitCurrentClaimUseCase.getCurrentClaim()?.settings?.items?.size?.let { summaryUseCase.select(it) }
        view?.navigateToEdit()
    }

    override fun onDiscardConfirmed() {
        submitCurrentClaimUseCase.resetCurrentClaim()
        view?.showLeaveConfirm()
    }

    override fun onEditItemClicked() {
        // The state's `step` serves as the index of the item being edited.
        view?.getViewState()?.let { submitCurrentClaimUseCase.editItem(it.step) }
        view?.navigateToEdit()
    }

    override fun onDeleteItemConfirmed() {
        // Nothing happens when no step is set. If `deleteItem` returns true, the screen returns to
        // editing, and an expedited-without-documents claim is reset first. If it returns false,
        // the summary model is rebuilt, redrawn and its receipt flag recomputed.
        val itemIndex = view?.getViewState()?.step
        if (itemIndex != null) {
            if (submitCurrentClaimUseCase.deleteItem(view?.getViewState()?.step!!)) {
                if (submitCurrentClaimUseCase.isExpeditedFlowWithoutDocuments()) {
                    submitCurrentClaimUseCase.resetCurrentClaim()
                }
                view?.navigateToEdit()
            } else {
                view?.getViewState()?.claim = submitCurrentClaimUseCase.getCurrentClaim()?.let { toSummaryModel(it) }
                view?.refreshSummaryView()
                refreshReceiptState()
            }
        }
    }

    override fun onTermsClicked() {
        view?.showOkDialog()
    }

    override fun onSurveyRatingSelected(surveyRating: Int) {
        // The rating is kept in `errorCode`. `onSurveyRatingCleared` sets it back to null, and
        // `onSubmitFeedback` sends feedback only while it is non-null.
        view?.getViewState()?.errorCode = surveyRating
        view?.setSurveyRating(surveyRating)
        view?.hideFeedback()
    }

    override fun onSubmitFeedback() {
        val rating = view?.getViewState()?.errorCode
        if (rating != null) {
            view?.dismissDialog()
            // The dialog closes before the request starts. Subscribing raises the busy flag, and a
            // result with `isSuccess` false shows its translated error rather than the toast.
            addDisposable(
                claimsAiUseCase
                    .submitFeedback(view?.getViewState()?.errorCode!!, view?.getViewState()?.note ?: "")
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(Consumer {
                        view?.getViewState()?.saved = true
                        view?.updateLoading()
                    })
                    .doOnSuccess(Consumer {
                        if (it.isSuccess) {
                            view?.showToast()
                        } else {
                            view?.getViewState()?.account = errorTranslator.translate(it.error)
                            view?.showError()
                        }
                    })
                    .doFinally { resetSubmittingState() }
                    .subscribe()
            )
        } else {
            view?.dismissDialog()
        }
    }

    override fun onAddItemClicked() {
        // An expedited claim without documents shows the OK dialog instead of opening the editor.
        if (submitCurrentClaimUseCase.isExpeditedFlowWithoutDocuments()) {
            view?.showOkDialog()
        } else {
            submitCurrentClaimUseCase.getCurrentClaim()?.settings?.items?.size?.let { summaryUseCase.select(it) }
            view?.navigateToEdit()
        }
    }

    override fun showResult(view: Any?) {
        setUpView(view as SummaryView)
    }

    /**
     * `super.showResult` binds the view first, so the `view` property resolves for every step
     * below. The claim is mapped twice, and each mapping also resets `isFlagged` on the entity's
     * items.
     */
    fun setUpView(view: SummaryView) {
        super.showResult(view)
        // A leave message already in the state means a submission has finished, so the leave
        // confirmation is shown again.
        if (view?.getViewState()?.leaveMessage != null) {
            view?.showLeaveConfirm()
        }
        view?.getViewState()?.accountInfo = submitCurrentClaimUseCase.getPfaAccounts()
        view?.getViewState()?.claimType = submitCurrentClaimUseCase.getCurrentClaim()?.let { toSummaryModel(it) }?.claimType
        view?.getViewState()?.claim = submitCurrentClaimUseCase.getCurrentClaim()?.let { toSummaryModel(it) }
        // The claim's certification text is its status line (the HMR one split into sentences); the header shows the claim's title.
        view?.getViewState()?.statusMessage = summaryUseCase.getLabel() ?: ""
        view?.getViewState()?.receiptNumberText = submitCurrentClaimUseCase.getCurrentClaim()?.let { submitCurrentClaimUseCase.getClaimTitle() } ?: ""
        if (isPayMe()) {
            // Payment details apply only to PAY_ME claims; this throws if the view has no state. They
            // are the claim's amount, the pay-me messages, the profile's payment method and payroll address.
            view?.getViewState()!!.paymentDetails = submitCurrentClaimUseCase.getPayMeSummary().let {
                val role = it.userProfile.role
                val address = it.userProfile.payrollInfo?.addressEntity
                // The claim is paid by the profile's payment method (the storage sends it).
                (submitCurrentClaimUseCase.getCurrentClaim() as com.elrifen.d_entity.bean.PayMeClaimEntity).paymentMethod = role?.methodCode.orEmpty()
                // Missing parts become empty strings. City "Austin", state "TX" and zip "73301"
                // give "Austin, TX 73301", and account type "CHECKING" with number "1234" gives
                // "CHECKING 1234".
                app.submit.model.PaymentDetails(it.amount, it.instructions, role?.methodCode.orEmpty(), address?.street1.orEmpty(),
                    address?.let { a -> "${a.city}, ${a.stateCode} ${a.zip}" }.orEmpty(), role?.bankAccount?.bankName.orEmpty(),
                    role?.bankAccount?.let { b -> "${b.accountType} ${b.accountNumber}" }.orEmpty())
            }
        }
        // Only MessageEntity rows are kept, each reduced to its title and its first message, which
        // is null when the list is empty or null.
        val messages = summaryUseCase.getRows().orEmpty().filterIsInstance<com.elrifen.d_entity.bean.MessageEntity>().map { message ->
            InfoMessage(
                message.title,
                message.messages?.firstOrNull()
            )
        }
        view?.getViewState()
            ?.items = messages
        view?.getViewState()?.commuterRate = commuterUseCase.getCommuterRate()
        view?.getViewState()?.receiptsOptional = addClaimReceiptsUseCase.isReadOnly()
        view?.getViewState()?.agreed = submitCurrentClaimUseCase.canSubmit()
        view?.getViewState()?.moreInfoResponse = submitCurrentClaimUseCase.isExpeditedFlowWithoutDocuments()
        // Must run after setSummary, since it reads the summary's receipt rows; and before the
        // receipt preview is drawn, which shows only when the flag says there are receipts.
        refreshReceiptState()
        // Both branches end in `refreshSummary`. The expedited-without-documents branch first
        // fills in the receipt path and its display name.
        if (submitCurrentClaimUseCase.isExpeditedFlowWithoutDocuments()) {
            showReceiptName(view)
        } else {
            view?.refreshSummary()
        }
    }

    private fun isPayMe(): Boolean {
        return submitCurrentClaimUseCase.getCurrentClaim()?.claimType == ReimbursementType.PAY_ME
    }

    // Shows the first receipt's file name with its 11-character prefix replaced by "receipt_".
    private fun showReceiptName(view: SummaryView) {
        // With no files the path is "", which yields an empty display name.
        var receiptPath = submitCurrentClaimUseCase.getCurrentClaim()?.options?.files?.firstOrNull() ?: ""
        view.getViewState()?.instructions = receiptPath
        // The name is the part after the last '/' and before the last '_'.
        // "/d/ABCDEFGHIJKxyz_1.jpg" gives "ABCDEFGHIJKxyz", which becomes "receipt_xyz".
        // "/d/b.jpg" has no '_', stays "b.jpg", is shorter than 11 characters and becomes "".
        // `replace` swaps every occurrence of the 11-character prefix.
        val fileName = receiptPath.substringAfterLast('/').substringBeforeLast('_')
        (if (fileName.length < 11) "" else fileName
            .replace(
                fileName.substring(0, 11),
                "receipt_"
            ))
            ?.let { view.getViewState()?.zipCode = it }
        view.refreshSummary()
    }

    override fun onSurveyRatingCleared() {
        view?.getViewState()?.errorCode = null
        view?.hideFeedback()
    }

    private fun submitClaim() {
        // Errors are turned into an outcome whose flag is false, using the translated title ("" if
        // absent) and message. The subscriber therefore always receives a value, and the stream
        // never ends in error.
        val submittingSubscription = submitCurrentClaimUseCase.submitClaim().onErrorReturn(
            Function {
                SaveClaimOutcome(
                    errorTranslator.translate(ThrowableError(it))?.title ?: "",
                    errorTranslator.translate(ThrowableError(it))?.message,
                    false
                )
            }
        )
            .doOnSubscribe(Consumer {
                // `doFinally` clears `saved` but not `loading`; the subscriber clears `loading`
                // when a result arrives.
                view?.getViewState()?.loading = true
                view?.getViewState()?.saved = true
                view?.updateLoading()
            })
            .doFinally { resetSubmittingState() }
            .subscribe(
                Consumer {
                    view?.getViewState()?.loading = false
                    // A server result is converted into an outcome whose flag is true. A value
                    // that is not a server result is the error outcome from `onErrorReturn` and is
                    // used as it is.
                    view?.getViewState()?.leaveMessage = (it as? SubmitClaimResultEntity)?.let { r -> SaveClaimOutcome(r.title ?: "", r.message, true) } ?: it as SaveClaimOutcome
                    view?.showLeaveConfirm()
                })
        addDisposable(submittingSubscription)
    }


    // Flags the summary when none of its receipt rows has a receipt attached.
    private fun refreshReceiptState() {
        // Only an empty `filesPath` list makes this false. A null claim, files info or path list
        // leaves the flag true.
        view?.getViewState()?.verified = !(
            view?.getViewState()?.claim?.filesInfo?.filesPath?.isEmpty() == true
        )
        view?.updateSubmitButton()
    }

    private fun toSummaryModel(claimEntity: ClaimEntity): SummaryModel {
        // Each item's `isFlagged` is written on the entity itself before mapping, so the mapper
        // sees the flags, and the entity keeps them afterwards.
        var summaryEntity = claimEntity.settings
        for (item in summaryEntity.items) {
            item.isFlagged = isExpeditedClaim(item)
        }
        return ClaimSummaryMapper.buildSummary(
            claimEntity,
            addClaimReceiptsUseCase.isReadOnly()
        )
    }

    private fun isExpeditedClaim(claimItem: ClaimItemEntity): Boolean {
        val currentClaimEntity = submitCurrentClaimUseCase.getCurrentClaim()
        // The test looks at the current claim, not the item's own claim. An item is flagged only
        // for an HcPmbClaimEntity in the expedited flow whose item has a service date, an amount
        // other than 0.0, is allowed by the more-info use case, and has no plans in its summary.
        return if (currentClaimEntity is HcPmbClaimEntity) {
            submitCurrentClaimUseCase.isExpeditedFlow()
                    && claimItem.serviceDate != null
                    && claimItem.amount != 0.0
                    && moreInfoRequiredUseCase.isAllowed(claimItem)
                    && moreInfoRequiredUseCase.getSummaryFor(claimItem).plans.isEmpty()
        } else {
            false
        }
    }
}
