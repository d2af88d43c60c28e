package com.elrifen.b_adapter.presenter.submit_flow

import app.claim.model.WWDateTranslator
import app.data.store.ClaimStore2
import app.model.ExpenseReport
import app.model.TripState
import app.submit.model.PatientMoreInfoPresenter
import app.submit.model.PatientMoreInfoView
import com.elrifen.d_entity.bean.ClaimBenefit
import com.elrifen.d_entity.bean.Dependent2
import com.elrifen.d_entity.bean.SsnValidationResult
import javax.inject.Inject
import mvp.base.BasePresenter
import mvp.base.PresenterView

/**
 * Each handler reads the bound view again through request or getRequest(), so it sees whichever
 * PatientMoreInfoView was bound last, or null before binding.
 */
class PatientMoreInfoPresenterImpl @Inject constructor() : BasePresenter(), PatientMoreInfoPresenter {
    @Inject
    lateinit var enterSelectDependentUseCase: ClaimStore2

    @Inject
    lateinit var moreInfoRequiredUseCase: TripState

    @Inject
    lateinit var submitCurrentClaimUseCase: ExpenseReport

    private fun buildDependentLabel(dependent: Dependent2): String {
        val patient = StringBuilder()
        patient.append(dependent.getFirstName())
        // The middle name is skipped when it is empty or is the literal text "null". For example,
        // first "A", middle "", last "C" gives "A C", not "A  C".
        if (dependent.getMiddleName().length > 0 && "null" != dependent.getMiddleName()) {
            patient.append(" ").append(dependent.getMiddleName())
        }
        patient.append(" ").append(dependent.getLastName())
        return patient.toString()
    }

    private fun updateViewState() {
        try {
            if (moreInfoRequiredUseCase.getSummary().isValid) {
                val view = getRequest() as PatientMoreInfoView?
                view?.enableSubmit()
            } else {
                val view = getRequest() as PatientMoreInfoView?
                view?.disableSubmit()
            }
        } catch (e: Exception) {
        }
    }

    override fun refreshScreen() {
        try {
            val view = getRequest() as PatientMoreInfoView?
            view?.clearValidationErrors()
            view?.showState()
        } catch (e: Exception) {
        }
    }

    override fun onDependentSelected() {
        val dependent = enterSelectDependentUseCase.selectedDependent
        // Compared with true, so a missing view or state marks the dependent unverified rather
        // than leaving it unchanged.
        dependent?.verified = (request as PatientMoreInfoView?)?.getState()?.isReady == true
        (request as PatientMoreInfoView?)?.refreshValidation()
        (request as PatientMoreInfoView?)?.showState()
        updateViewState()
    }

    override fun onPrimarySelected() {
        // The !! throws when no view or state is bound, or when phone is null. It runs before the
        // picker is closed.
        moreInfoRequiredUseCase.setFlag((request as PatientMoreInfoView?)?.getState()?.phone!!, true)
        (request as PatientMoreInfoView?)?.closeDependentPicker()
        updateViewState()
    }

    override fun clearSelectedDependent() {
        try {
            val claim = submitCurrentClaimUseCase.workspace
            (claim!!.settings.benefits[claim.status] as ClaimBenefit).selected = false
            val view = getRequest() as PatientMoreInfoView?
            view?.clearDependentSelection()
        } catch (e: Exception) {
        }
    }

    override fun onDependentInfoChanged() {
        try {
            // The flag is cleared (false) on edit, while onPrimarySelected sets it. The !! throws
            // on a null view, state or email.
            moreInfoRequiredUseCase.setFlag((request as PatientMoreInfoView?)?.getState()?.email!!, false)
            (request as PatientMoreInfoView?)?.refreshFields()
            updateViewState()
        } catch (e: Exception) {
        }
    }

    override fun handleSsnStatus() {
        try {
            val result = moreInfoRequiredUseCase.limit
            val view = getRequest() as PatientMoreInfoView?
            when (result) {
                SsnValidationResult.SSN_VALID -> {
                    // The claim is locked only on SSN_VALID. The error results leave the lock as
                    // it is.
                    submitCurrentClaimUseCase.locked = true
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

    override fun onReviewRequested() {
        (request as PatientMoreInfoView?)?.showReviewScreen()
        (request as PatientMoreInfoView?)?.showState()
    }

    override fun bindRequest(view: PresenterView) {
        try {
            bindView(view as PatientMoreInfoView)
        } catch (e: Exception) {
        }
    }

    override fun onBirthDateChanged() {
        try {
            // A null or untranslatable birth date throws at the !! before the date is stored, so
            // the field refresh and the button update are skipped.
            moreInfoRequiredUseCase.setDate(WWDateTranslator.toWWDate((getRequest() as PatientMoreInfoView?)?.getState()?.primaryText)!!)
            (request as PatientMoreInfoView?)?.refreshBirthDate()
            updateViewState()
        } catch (e: Exception) {
        }
    }

    override fun showResult(o: Any?) {
        try {
            bindView(o as PatientMoreInfoView)
        } catch (e: Exception) {
        }
    }

    fun bindView(view: PatientMoreInfoView) {
        // Bind first so updateViewState, which reads the view through getRequest(), finds this
        // view.
        super.bindRequest(view)
        val state = view.getState()
        val dependent = enterSelectDependentUseCase.selectedDependent
        val trip = moreInfoRequiredUseCase
        val translator = WWDateTranslator


        state?.let {
            state.title = submitCurrentClaimUseCase.getCurrency()
            // The dependent!! throws when no dependent is selected, and the nested Exception catch
            // in bindRequest and showResult does not absorb that.
            state.address = buildDependentLabel(dependent!!)
            state.count = submitCurrentClaimUseCase.getPriorityLevel()
            state.email = dependent!!.email
            state.phone = dependent!!.phone
            state.primaryText = translator.toSimpleDate(dependent!!.birthDate)
            state.secondaryText = translator.toSimpleDate(trip.date)
            state.tertiaryText = translator.toSimpleDate(trip.endDate)
            state.visible = trip.isActive
            state.enabled = trip.isReadOnly
            state.validated = trip.isHidden
            state.items = trip.header.items
            state.confirmed = trip.override
            // Submit enablement is derived after the state is filled, from the use case summary
            // and not from these fields.
            state.isReady = (dependent != null) && dependent!!.isVerified
            state.saving = trip.isFinal
        }

        view.refreshValidation()
        updateViewState()
    }

    override fun onConfirmSelection() {
        try {
            moreInfoRequiredUseCase.checked = (request as PatientMoreInfoView?)?.getState()?.confirmed == true

            // The prompt shows only when confirmed is explicitly false. A null view or state skips
            // it even if the summary is invalid.
            if ((request as PatientMoreInfoView?)?.getState()?.confirmed == false && !moreInfoRequiredUseCase.getSummary().isValid) {
                (request as PatientMoreInfoView?)?.showState()
                (request as PatientMoreInfoView?)?.showSelectionRequired()
            }

            (request as PatientMoreInfoView?)?.getState()?.validated = moreInfoRequiredUseCase.isHidden
            (request as PatientMoreInfoView?)?.refreshValidation()
            updateViewState()
        } catch (e: Exception) {
        }
    }

    /**
     * Inside this class, Exception resolves to this nested type. The catch blocks above therefore
     * catch only this type. Failed casts and !! still propagate.
     */
    internal class Exception : RuntimeException()
}
