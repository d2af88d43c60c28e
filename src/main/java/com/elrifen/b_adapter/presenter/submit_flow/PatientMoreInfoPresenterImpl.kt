/*
 * Presenter for the patient more-info step: it seeds a PatientMoreInfoView's state from
 * ClaimStore2's dependent, SubmitCurrentClaimUseCase and MoreInfoRequiredUseCase, then turns each
 * view callback into one write to a use case. bindView must run first, through bindRequest or
 * showResult. Before that, view calls do nothing, but handlers that read a state value with !!
 * throw. Most handlers end with updateViewState, so the submit button tracks summary.isReady after
 * each edit.
 */
package com.elrifen.b_adapter.presenter.submit_flow

import app.claim.model.WWDateTranslator
import app.data.store.ClaimStore2
import usecase.SubmitCurrentClaimUseCase as ExpenseReport
import usecase.MoreInfoRequiredUseCase as TripState
import app.submit.model.PatientMoreInfoPresenter
import app.submit.model.PatientMoreInfoView
import com.elrifen.d_entity.bean.ClaimBenefit
import com.elrifen.d_entity.bean.Dependent2
import com.elrifen.d_entity.bean.SsnValidationResult
import javax.inject.Inject
import mvp.base.BasePresenter
import mvp.base.PresenterView

/**
 * Each handler reads the bound view again through request, so it sees whichever
 * PatientMoreInfoView was bound last, or null before binding.
 */
class PatientMoreInfoPresenterImpl @Inject constructor() : BasePresenter(), PatientMoreInfoPresenter {
    /**
     * The three lateinit fields must be injected before any handler or bindView runs; reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var enterSelectDependentUseCase: ClaimStore2

    @Inject
    lateinit var moreInfoRequiredUseCase: TripState

    @Inject
    lateinit var submitCurrentClaimUseCase: ExpenseReport

    /**
     * Joins first, middle and last names with single spaces, skipping a middle name that is empty
     * or the literal text "null". For example, "Ann", "null", "Lee" gives "Ann Lee", and "Ann",
     * "Marie", "Lee" gives "Ann Marie Lee".
     */
    private fun buildDependentLabel(dependent: Dependent2): String {
        val patient = StringBuilder()
        patient.append(dependent.firstName)
        if (dependent.middleName.length > 0 && "null" != dependent.middleName) {
            patient.append(" ").append(dependent.middleName)
        }
        patient.append(" ").append(dependent.lastName)
        return patient.toString()
    }

    /**
     * Enables submit when summary.isReady is true and disables it otherwise; with no bound view
     * only the summary is read.
     */
    private fun updateViewState() {
        try {
            if (moreInfoRequiredUseCase.summary.isReady) {
                val view = request as PatientMoreInfoView?
                view?.enableSubmit()
            } else {
                val view = request as PatientMoreInfoView?
                view?.disableSubmit()
            }
        } catch (e: Exception) {
        }
    }

    override fun refreshScreen() {
        try {
            val view = request as PatientMoreInfoView?
            view?.clearValidationErrors()
            view?.showState()
        } catch (e: Exception) {
        }
    }

    /**
     * The == true test treats a missing view or state as unverified, so verified becomes false;
     * with no stored dependent nothing is written, but the view still refreshes.
     */
    override fun onDependentSelected() {
        val dependent = enterSelectDependentUseCase.dependent
        dependent?.verified = (request as PatientMoreInfoView?)?.getState()?.isValid == true
        (request as PatientMoreInfoView?)?.refreshValidation()
        (request as PatientMoreInfoView?)?.showState()
        updateViewState()
    }

    override fun onPrimarySelected() {
        // This handler has no try block, so a missing view, state or phone makes !! throw before
        // the picker closes, and submit is not updated.
        moreInfoRequiredUseCase.setFlag((request as PatientMoreInfoView?)?.getState()?.phone!!, true)
        (request as PatientMoreInfoView?)?.closeDependentPicker()
        updateViewState()
    }

    override fun clearSelectedDependent() {
        try {
            val claim = submitCurrentClaimUseCase.getCurrentClaim()
            (claim.settings.items[claim.itemIndex] as ClaimBenefit).dependent = null
            val view = request as PatientMoreInfoView?
            view?.clearDependentSelection()
        } catch (e: Exception) {
        }
    }

    override fun onDependentInfoChanged() {
        try {
            // The email is passed with false, while onPrimarySelected passes the phone with true.
            moreInfoRequiredUseCase.setFlag((request as PatientMoreInfoView?)?.getState()?.email!!, false)
            (request as PatientMoreInfoView?)?.refreshFields()
            updateViewState()
        } catch (e: Exception) {
        }
    }

    override fun handleSsnStatus() {
        try {
            // Only SSN_VALID changes claim data, finishing the item edit before the view is told;
            // the other three results only pick a message, and any other value does nothing.
            val result = moreInfoRequiredUseCase.limit
            val view = request as PatientMoreInfoView?
            when (result) {
                SsnValidationResult.SSN_VALID -> {
                    submitCurrentClaimUseCase.finishItemEdit(true)
                    view?.onSsnVerified()
                }
                SsnValidationResult.SSN_NOT_MATCHING -> view?.showSsnNotMatching()
                SsnValidationResult.SSN_INVALID -> view?.showSsnInvalid()
                SsnValidationResult.SSN_INCORRECT_SIZE -> view?.showSsnIncorrectSize()
            }
        } catch (e: Exception) {
        }
    }

    override fun onDependentsDone() {
        try {
            (request as PatientMoreInfoView?)?.showDependentsDone()
            (request as PatientMoreInfoView?)?.showState()
        } catch (e: Exception) {
        }
    }

    override fun onDateClicked() {
        (request as PatientMoreInfoView?)?.navigateToDatePicker()
    }

    override fun onReviewRequested() {
        (request as PatientMoreInfoView?)?.showReviewScreen()
        (request as PatientMoreInfoView?)?.showState()
    }

    override fun bindRequest(view: PresenterView?) {
        try {
            bindView(view as PatientMoreInfoView)
        } catch (e: Exception) {
        }
    }

    override fun onBirthDateChanged() {
        try {
            // If toWWDate returns null, !! throws before setDate, so the stored date and the view
            // stay unchanged.
            moreInfoRequiredUseCase.setDate(WWDateTranslator.toWWDate((request as PatientMoreInfoView?)?.getState()?.birthDate)!!)
            (request as PatientMoreInfoView?)?.refreshBirthDate()
            updateViewState()
        } catch (e: Exception) {
        }
    }

    /**
     * Same binding path as bindRequest, for a result that is the view itself.
     */
    override fun showResult(o: Any?) {
        try {
            bindView(o as PatientMoreInfoView)
        } catch (e: Exception) {
        }
    }

    fun bindView(view: PatientMoreInfoView) {
        // Bind first so updateViewState, which reads the view through request, finds this
        // view.
        super.bindRequest(view)
        // With a null state nothing is seeded, but validation and the submit button are still
        // refreshed.
        val state = view.getState()
        val dependent = enterSelectDependentUseCase.dependent
        val trip = moreInfoRequiredUseCase
        val translator = WWDateTranslator


        state?.let {
            state.name = submitCurrentClaimUseCase.getClaimTitle()
            // A non-null state requires a selected dependent: !! throws here, after the view is
            // already bound, leaving the rest of the state unseeded.
            state.address = buildDependentLabel(dependent!!)
            state.selectedIndex = submitCurrentClaimUseCase.getCurrentItemIndex()
            state.email = dependent!!.email
            state.phone = dependent!!.phone
            // Dates pass through toSimpleDate: the dependent's birth date, then the use case's
            // start and end dates.
            state.birthDate = translator.toSimpleDate(dependent!!.birthDate)
            state.startDate = translator.toSimpleDate(trip.date)
            state.endDate = translator.toSimpleDate(trip.endDate)
            state.isLoading = trip.isActive
            state.isEditable = trip.isReadOnly
            state.showErrors = trip.isHidden
            state.dependents = trip.header.messages
            state.confirmed = trip.overrideValue
            state.isValid = (dependent != null) && dependent!!.verified
            state.isSaving = trip.isFinal
        }

        view.refreshValidation()
        updateViewState()
    }

    override fun onConfirmSelection() {
        try {
            // A missing view or state is sent as false. The prompt below needs an explicit false:
            // confirmed false with isReady false shows it, confirmed false with isReady true does
            // not, and no state skips it.
            moreInfoRequiredUseCase.setChecked((request as PatientMoreInfoView?)?.getState()?.confirmed == true)

            if ((request as PatientMoreInfoView?)?.getState()?.confirmed == false && !moreInfoRequiredUseCase.summary.isReady) {
                (request as PatientMoreInfoView?)?.showState()
                (request as PatientMoreInfoView?)?.showSelectionRequired()
            }

            (request as PatientMoreInfoView?)?.getState()?.showErrors = moreInfoRequiredUseCase.isHidden
            (request as PatientMoreInfoView?)?.refreshValidation()
            updateViewState()
        } catch (e: Exception) {
        }
    }

    /**
     * Inside this class the name Exception means this nested type, so each catch here matches only
     * it. Cast failures and NullPointerExceptions from !! pass through.
     */
    internal class Exception : RuntimeException()
}
