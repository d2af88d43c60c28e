/*
 * Sends the SSN typed into an SsnView to ClaimStore2.validateSsn and routes the result to one view
 * callback.
 */
package com.elrifen.b_adapter.presenter.submit_flow

import app.data.store.ClaimStore2
import app.submit.model.PatientSSNPresenter
import app.submit.model.SsnView
import com.elrifen.d_entity.bean.SsnValidationResult
import javax.inject.Inject
import mvp.base.BasePresenter

class PatientSSNPresenterImpl : BasePresenter(), PatientSSNPresenter {
    @Inject
    lateinit var enterSelectDependentUseCase: ClaimStore2

    override fun validateSsn() {
        try {
            // A missing view or state sends an empty string for validation.
            val result = enterSelectDependentUseCase.validateSsn((request as SsnView?)?.getState()?.ssn ?: "")

            // SSN_NOT_MATCHING and any other result fall to else and give no view feedback.
            when (result) {
                SsnValidationResult.SSN_VALID -> (request as SsnView?)?.onSsnAccepted()
                SsnValidationResult.SSN_INVALID -> (request as SsnView?)?.showSsnInvalid()
                SsnValidationResult.SSN_INCORRECT_SIZE -> (request as SsnView?)?.showSsnIncorrectSize()
                else -> {
                }
            }
        } catch (e: Exception) {
        }
    }

    internal class Exception : RuntimeException()
}
