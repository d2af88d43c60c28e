package com.elrifen.b_adapter.presenter.submit_flow

import mvp.base.BasePresenter
import mvp.base.BaseView
import claimsai.ClaimsAiUseCase
import com.elrifen.d_entity.bean.ClaimEntity
import com.elrifen.d_entity.bean.ClaimFlow
import com.elrifen.d_entity.bean.ClaimItemEntity
import com.elrifen.d_entity.bean.HcPmbClaimEntity
import com.elrifen.d_entity.bean.ReimbursementType
import com.elrifen.d_entity.bean.SaveClaimOutcome
import errors.ErrorTranslator
import mappers.SaveClaimOutcomeMapper
import payment.PaymentDetailsMapper
import response.ThrowableError
import summary.SummaryModel
import app.submit.model.SummaryPresenter
import summary.SummaryView
import uimodel.InfoMessage
import usecase.AddClaimReceiptsUseCase
import usecase.CommuterUseCase
import usecase.MoreInfoRequiredUseCase
import usecase.SignatureUseCase
import usecase.SubmitCurrentClaimUseCase
import usecase.SummaryUseCase
import javax.inject.Inject
import javax.inject.Named

class SummaryPresenterImpl @Inject constructor(
) : BasePresenter<SummaryView>(), SummaryPresenter {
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
     * Clears only loading, paired with the loading set when a request starts.
     */
    private fun resetSubmittingState() {
        view?.state()?.setLoading(false)
        view?.renderLoading()
    }
    override fun showSurveyIfNeeded() {
        if (view?.state()?.shouldShowSurvey() == true) {
            view?.showSurvey()
        }
    }
    override fun onHelpClicked() {
        view?.openHelp()
    }


    override fun onPaymentOptionsClicked() {
        view?.openPaymentOptions()
    }

    override fun onSubmitConfirmed() {
        submitClaim()
    }


    override fun onSubmitWithCommentClicked() {
        // Whitespace-only input trims to empty and is rejected. A null comment (no view or state)
        // skips this check and goes on as "".
        var message = view?.state()?.comment()?.trim()
        if (message != null && message.isEmpty()) {
            view?.showEmptyCommentError()
            return
        }

        if (submitCurrentClaimUseCase.containsInvalidCharacters(message ?: "")) {
            view?.showInvalidCommentError()
            return
        }

        // A comment can only be submitted with at least one receipt in the draft.
        if (!summaryUseCase.claimDraft().receipts().isEmpty()) {
            submitCurrentClaimUseCase.setComment(message ?: "")
            submitClaim()
        } else {
            view?.showMissingReceiptsError()
        }
    }

    override fun onBackClicked() {
        // More-info responses only close. A claim that came from claims AI deactivates that flow
        // before returning; any other claim is cleared.
        if (submitCurrentClaimUseCase.isMoreInfoResponse()) {
            view?.closeMoreInfo()
        } else {
            if (submitCurrentClaimUseCase.isFromClaimsAi()) {
                claimsAiUseCase.setActive(false)
                view?.returnToClaimsAi()
            } else {
                submitCurrentClaimUseCase.clearClaim()
                view?.close()
            }
        }
    }
    override fun onCreateProofIfNeeded() {
        if (summaryUseCase.claimDraft().needsProof()) {
            val proofSubscription = signatureUseCase
                .loadSignature()
                .p(Db.a_2.b())
                .u(vc.e_2 { data ->
                    view?.state()?.setProofImage(SummaryModelMapper.decodeProof(data))
                    view?.renderProof()
                }, vc.e_2 { t ->
                    view?.state()?.setError(errorTranslator.translate(ThrowableError(t)))
                    view?.showError()
                })
            bindRequest(
                proofSubscription
            )
        }
    }

    override fun attachView(view: BaseView) {
        setUpView(view as SummaryView)
    }

    override fun onProofCreated() {
        bindRequest(
            signatureUseCase
                .saveProof(view?.state()!!.proofImage(), true)
                .p(Db.a_2.b())
                .u(vc.e_2 {
                    view?.continueAfterProof()
                }, vc.e_2 { t ->
                    view?.state()?.setError(errorTranslator.translate(ThrowableError(t)))
                    view?.showError()
                })
        )
    }

    override fun onSubmitClicked() {
        // When receipts are optional and none are attached, the commuter prompt is checked first,
        // then status 6. Only PAY_ME claims submit with no receipts.
        if (addClaimReceiptsUseCase.areReceiptsOptional() && summaryUseCase.claimDraft().receipts().isEmpty()) {
            if (submitCurrentClaimUseCase.currentClaim()?.reimbursementType() == ReimbursementType.COMMUTER) {
                view?.showCommuterReceiptsPrompt()
                return
            }

            if (submitCurrentClaimUseCase.currentClaim()?.status() == 6) {
                view?.showReceiptsStatusPrompt()
                return
            }

            if (isPayMe()) {
                submitClaim()
            } else {
                view?.showMissingReceiptsPrompt()
            }
        } else {
            // A pending notice blocks submission. Its detail is the first entry, "" for an empty
            // list, or null when there are no details.
            val pendingStatus = summaryUseCase.pendingNotice()
            if (pendingStatus == null) {
                submitClaim()
            } else {
                view?.state()?.setPendingNotice(
                    InfoMessage(
                        pendingStatus.message(),
                        pendingStatus.details()?.let { if (it.size > 0) it.get(0) else "" }
                    )
                )
                view?.showPendingNotice()
            }
        }
    }

    override fun onItemDetailsClicked() {
        view?.openItemDetails()
    }

    override fun onCancelClicked() {
        if (submitCurrentClaimUseCase.isMoreInfoResponse()) {
            view?.confirmDiscardMoreInfo()
        } else {
            view?.exitClaim()
        }
    }

    override fun onAddItemConfirmed() {
        // The item count is taken after the reset, and it is skipped if the claim, items or
        // entries are null.
        submitCurrentClaimUseCase.resetClaim()
        submitCurrentClaimUseCase.currentClaim()?.items()?.entries()?.size?.let { summaryUseCase.setItemCount(it) }
        view?.openItemForm()
    }

    override fun onDiscardConfirmed() {
        submitCurrentClaimUseCase.resetClaim()
        view?.exitClaim()
    }

    override fun onEditItemClicked() {
        // Throws if a state exists but no item is selected.
        view?.state()?.let { submitCurrentClaimUseCase.editClaimItem(it.selectedItemIndex()!!) }
        view?.openItemForm()
    }

    override fun onDeleteItemConfirmed() {
        val itemIndex = view?.state()?.selectedItemIndex()
        if (itemIndex != null) {
            // A true result opens the item form, resetting the claim first for more-info
            // responses. Otherwise the summary and receipt flag are rebuilt from the updated
            // claim.
            if (submitCurrentClaimUseCase.removeClaimItem(view?.state()?.selectedItemIndex()!!)) {
                if (submitCurrentClaimUseCase.isMoreInfoResponse()) {
                    submitCurrentClaimUseCase.resetClaim()
                }
                view?.openItemForm()
            } else {
                view?.state()?.setSummary(submitCurrentClaimUseCase.currentClaim()?.let { toSummaryModel(it) })
                view?.renderSummary()
                refreshReceiptState()
            }
        }
    }

    override fun onTermsClicked() {
        view?.openTerms()
    }

    override fun onSurveyRatingSelected(surveyRating: Int) {
        view?.state()?.setSurveyRating(surveyRating)
        view?.renderSurveyRating(surveyRating)
        view?.showFeedbackInput()
    }

    override fun onSubmitFeedback() {
        val rating = view?.state()?.surveyRating()
        if (rating != null) {
            view?.hideKeyboard()
            bindRequest(
                claimsAiUseCase
                    .submitFeedback(view?.state()?.surveyRating()!!, view?.state()?.feedbackComment() ?: "")
                    .p(Db.a_2.b())
                    .g(vc.e_2 {
                        view?.state()?.setLoading(true)
                        view?.renderLoading()
                    })
                    .h(vc.e_2 {
                        if (it.isSuccess()) {
                            view?.showFeedbackSent()
                        } else {
                            view?.state()?.setError(errorTranslator.translate(it.error() as ThrowableError))
                            view?.showError()
                        }
                    })
                    .e { resetSubmittingState() }
                    .r()
            )
        } else {
            // With no rating chosen, the survey closes without sending feedback.
            view?.closeSurvey()
        }
    }

    override fun onAddItemClicked() {
        if (submitCurrentClaimUseCase.isMoreInfoResponse()) {
            view?.showAddItemUnavailable()
        } else {
            submitCurrentClaimUseCase.currentClaim()?.items()?.entries()?.size?.let { summaryUseCase.setItemCount(it) }
            view?.openItemForm()
        }
    }

    override fun bindView(view: Any) {
        setUpView(view as SummaryView)
    }

    fun setUpView(view: SummaryView) {
        // Calls the base attachView directly, because this class's own attachView override leads
        // back into setUpView.
        super.attachView(view)
        // A stored submit result is shown again on re-attach, before the rest of the state is
        // rebuilt.
        if (view?.state()?.submitResult() != null) {
            view?.showSubmitResult()
        }
        view?.state()?.setAccountInfo(submitCurrentClaimUseCase.accountInfo())
        view?.state()?.setClaimType(ClaimTypeMapper.map(submitCurrentClaimUseCase.claimType()))
        view?.state()?.setSummary(submitCurrentClaimUseCase.currentClaim()?.let { toSummaryModel(it) })
        if (isPayMe()) {
            // Payment details apply only to PAY_ME claims; this throws if the view has no state.
            view?.state()!!.setPaymentDetails(PaymentDetailsMapper.map(submitCurrentClaimUseCase.paymentDetails()))
        }
        view?.state()?.setTotalAmount(summaryUseCase.totalAmount())
        val messages = summaryUseCase.messages().map { message ->
            InfoMessage(
                message.title(),
                message.text()
            )
        }
        view?.state()
            ?.setMessages(messages)
        view?.state()?.setCommuterInfo(commuterUseCase.commuterInfo())
        view?.state()?.setReceiptsOptional(addClaimReceiptsUseCase.areReceiptsOptional())
        view?.state()?.setEditable(submitCurrentClaimUseCase.isEditable())
        view?.state()?.setMoreInfoResponse(submitCurrentClaimUseCase.isMoreInfoResponse())
        if (submitCurrentClaimUseCase.isMoreInfoResponse()) {
            showReceiptName(view)
        } else {
            view?.renderReceiptInfo()
        }
        // Must run after setSummary, since it reads the summary's receipt rows.
        refreshReceiptState()
    }

    private fun isPayMe(): Boolean {
        return submitCurrentClaimUseCase.currentClaim()?.reimbursementType() == ReimbursementType.PAY_ME
    }

    // Shows the first receipt's file name with its 11-character prefix replaced by "receipt_".
    private fun showReceiptName(view: SummaryView) {
        // Falls back to "" when the claim, its receipt info or its paths are null, or when the
        // first path is not a String.
        var receiptPath = submitCurrentClaimUseCase.currentClaim()?.receiptInfo()?.paths()?.get(0) as? String ?: ""
        view.state()?.setReceiptPath(receiptPath)
        // Takes the text after the last '/' and before the last '_': "docs/ABCDEFGHIJK_scan_7"
        // gives "ABCDEFGHIJK_scan", which becomes "receipt__scan". String.replace swaps every
        // occurrence of those first 11 characters, not only the leading one.
        val fileName = receiptPath.substringAfterLast('/').substringBeforeLast('_')
        fileName
            .replace(
                fileName.substring(0, 11),
                "receipt_"
            )
            ?.let { view.state()?.setReceiptName(it) }
        view.renderReceiptInfo()
    }

    override fun onSurveyRatingCleared() {
        view?.state()?.setSurveyRating(null)
        view?.clearSurveyRating()
    }

    private fun submitClaim() {
        // A thrown error is turned into a SaveClaimOutcome that carries the translated title and
        // message, so failures reach showSubmitResult the same way successes do.
        val submittingSubscription = submitCurrentClaimUseCase.submit().A(
            vc.h_2 {
                SaveClaimOutcome(
                    errorTranslator.translate(ThrowableError(it)).title(),
                    errorTranslator.translate(ThrowableError(it)).message()
                )
            }
        )
            .m(vc.e_2 {
                view?.state()?.setSubmitting(true)
                view?.state()?.setLoading(true)
                view?.renderLoading()
            })
            .h { resetSubmittingState() }
            .E(
                vc.e_2 {
                    // The submitting flag is cleared only here; resetSubmittingState clears
                    // loading but leaves submitting set.
                    view?.state()?.setSubmitting(false)
                    view?.state()?.setSubmitResult(SaveClaimOutcomeMapper.map(it))
                    view?.showSubmitResult()
                })
        bindRequest(submittingSubscription)
    }


    // Flags the summary when none of its receipt rows has a receipt attached.
    private fun refreshReceiptState() {
        view?.state()?.setNoReceiptsAttached(
            view?.state()?.summary()?.receiptSection()?.rows()?.all {
                it.receipt() == null
            } == true
        )
        view?.renderReceiptState()
    }

    private fun toSummaryModel(claimEntity: ClaimEntity): SummaryModel {
        var summaryEntity = claimEntity.items()
        // Writes the expedited flag onto the claim's own items before mapping, so building a
        // summary changes the entity.
        for (item in summaryEntity.entries()) {
            item.setExpedited(isExpeditedClaim(item))
        }
        return SummaryModelMapper.map(
            claimEntity,
            addClaimReceiptsUseCase.areReceiptsOptional()
        )
    }

    /**
     * Reads the current claim rather than the entity passed to toSummaryModel. Only an
     * HcPmbClaimEntity in the expedited flow can qualify, and the item also needs a date, an
     * amount, a more-info requirement and incomplete documents.
     */
    private fun isExpeditedClaim(claimItem: ClaimItemEntity): Boolean {
        val currentClaimEntity = submitCurrentClaimUseCase.currentClaim()
        return if (currentClaimEntity is HcPmbClaimEntity) {
            currentClaimEntity.flow() == ClaimFlow.EXPEDITED_FLOW
                    && claimItem.serviceDate() != null
                    && claimItem.amount() != null
                    && moreInfoRequiredUseCase.requiresMoreInfo(claimItem)
                    && !moreInfoRequiredUseCase.documentStatus(claimItem).isComplete()
        } else {
            false
        }
    }
}
