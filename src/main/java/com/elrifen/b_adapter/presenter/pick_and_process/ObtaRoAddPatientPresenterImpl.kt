package com.elrifen.b_adapter.presenter.pick_and_process

import callback.ActionCallback
import app.model.TravelDetails
import com.elrifen.d_entity.bean.DependentValidationResult
import com.elrifen.d_entity.bean.Dependent2
import com.elrifen.d_entity.bean.DpImageInfo
import app.data.store.ClaimStore2
import javax.inject.Inject
import app.claim.model.DependentTranslator
import app.claim.model.MessageInfo
import app.claim.model.Relationship
import app.obtaro.ClaimActionPresenter
import app.obtaro.HasAddPatientState
import app.obtaro.PickEventSink

class ObtaRoAddPatientPresenterImpl : ClaimActionPresenter<HasAddPatientState>(), PickEventSink {

    @Inject lateinit var enterSelectDependentUseCase: ClaimStore2
    @Inject lateinit var submitObtaRoUseCase: TravelDetails

    /**
     * Does nothing when providerFilter is null. Image info is attached only when a profile exists.
     * This differs from submitDependent only in ending with saveDependent instead of setStatus.
     */
    private fun saveDependent() {
        this.request?.viewState?.providerFilter
            ?.let { dependentDetail ->
                val dependent = Dependent2(
                    dependentDetail.id,
                    dependentDetail.firstName,
                    dependentDetail.lastName,
                    dependentDetail.middleName,
                    dependentDetail.relationshipCode,
                    dependentDetail.relationshipDisplayText,
                    dependentDetail.isActive,
                    dependentDetail.isVerified
                )
                this.request?.viewState?.profile?.let { profile ->
                    dependent.dpImageInfo = DpImageInfo(profile.title, profile.isEnabled, profile.plan)
                }
                submitObtaRoUseCase.saveDependent(dependent)
            }
    }

    private fun submitDependent() {
        this.request?.viewState?.providerFilter
            ?.let { dependentDetail ->
                val dependent = Dependent2(
                    dependentDetail.id,
                    dependentDetail.firstName,
                    dependentDetail.lastName,
                    dependentDetail.middleName,
                    dependentDetail.relationshipCode,
                    dependentDetail.relationshipDisplayText,
                    dependentDetail.isActive,
                    dependentDetail.isVerified
                )
                this.request?.viewState?.profile?.let { profile ->
                    dependent.dpImageInfo = DpImageInfo(profile.title, profile.isEnabled, profile.plan)
                }
                submitObtaRoUseCase.setStatus(dependent)
            }
    }

    override fun onSave() {
        // A missing filter or relationship code is passed on as an empty string.
        when (enterSelectDependentUseCase.isDuplicateDependent(this.request?.viewState?.providerFilter?.relationshipCode ?: "", submitObtaRoUseCase.claimData.dependents)) {
            // A true result sends the dependent through setStatus. Otherwise the fetched message
            // is shown and editStatus is set.
            true -> submitDependent()
            else -> {
                enterSelectDependentUseCase.fetchMessage()
                    .apply {
                        this@ObtaRoAddPatientPresenterImpl.request?.viewState?.also {
                            // The first message is used, or an empty string when messages is null
                            // or empty.
                            it.setSettings(MessageInfo(this.title, messages?.firstOrNull() ?: ""))
                        }
                    }
                    .also { this@ObtaRoAddPatientPresenterImpl.request?.viewState?.also { it.editStatus = true } }
            }
        }
        // Runs after either branch.
        this@ObtaRoAddPatientPresenterImpl.request?.onBack()
    }

    override fun onEmpty() {
        try {
            submitDependent()
            // Reached only if submitDependent did not throw; a swallowed exception leaves the
            // screen open.
            this@ObtaRoAddPatientPresenterImpl.request?.onBack()
        } catch (e: IOException) {
        }
    }

    override fun onCancel() {
        this@ObtaRoAddPatientPresenterImpl.request?.viewState?.also {
            it.onLoadNext = true
        }

        this@ObtaRoAddPatientPresenterImpl.request?.onBack()
    }

    override fun onConfirm() {
        try {
            saveDependent()
            this.request?.viewState?.also {
                // hasInternational decides whether the onSettings flag or the email flag is
                // raised.
                when (submitObtaRoUseCase.hasInternational) {
                    true -> it.onSettings = true
                    else -> it.email = true
                }
            }
            this.request?.onBack()
        } catch (e: IOException) {
        }
    }

    override fun onRefresh() {
        try {
            submitDependent()
            // The super handler is skipped when submitDependent throws.
            super.onRefresh()
        } catch (e: IOException) {
        }
    }

    override fun onError() {
        try {
            submitDependent()
            super.onError()
        } catch (e: IOException) {
        }
    }

    override fun onRetry() {
        // The fetch runs only when a title exists and has no callback.
        this.request?.viewState?.profile?.title
            ?.run { enterSelectDependentUseCase.fetchDpImage(this@ObtaRoAddPatientPresenterImpl.request?.viewState?.profile?.title ?: "")
                .execute()
            }
        this.request?.viewState?.also {
            it.setOnValidInfo(true)
        }
        this.request?.onBack()
    }

    override fun onAddClicked() {
        try {
            submitDependent()
            super.onAddClicked()
        } catch (e: IOException) {
        }
    }

    override fun onContinue() {
        try {
            submitDependent()
            super.onContinue()
        } catch (e: IOException) {
        }
    }

    override fun onLoad() {
        // Throws NullPointerException if request, viewState, profile or title is null. The
        // callback clears plan and title before going back.
        enterSelectDependentUseCase.fetchDpImage(this@ObtaRoAddPatientPresenterImpl.request?.viewState?.profile?.title!!)
            .callback(ActionCallback {
                this@ObtaRoAddPatientPresenterImpl.request?.viewState?.profile?.plan = null
                this@ObtaRoAddPatientPresenterImpl.request?.viewState?.profile?.title = null
                this@ObtaRoAddPatientPresenterImpl.request?.onBack()
            })
            .execute()
    }

    /**
     * With no providerFilter nothing happens, not even onBack.
     */
    override fun onDismiss() {
        this.request?.viewState?.providerFilter
            ?.let { dependentDetail ->
                when (enterSelectDependentUseCase.validateDependent(
                    Dependent2(
                        dependentDetail.id,
                        dependentDetail.firstName,
                        dependentDetail.lastName,
                        dependentDetail.middleName,
                        dependentDetail.relationshipCode,
                        dependentDetail.relationshipDisplayText,
                        dependentDetail.isActive,
                        dependentDetail.isVerified
                    ),
                    submitObtaRoUseCase.claimData.dependents)) {
                    DependentValidationResult.DUPLICATE_DEPENDENT -> this.request?.viewState?.also { it.showDuplicateDependent = true }
                    DependentValidationResult.INVALID_INFORMATION -> this.request?.viewState?.also { it.showInvalidInformation = true }
                    DependentValidationResult.DEPENDENT_NOT_VALID -> this.request?.viewState?.also { it.editStatus = true }
                    else -> this.request?.viewState?.also { it.addon = true }
                }
                this.request?.onBack()
            }
    }

    /**
     * Everything after super.bindRequest, including onBack, is skipped when viewState is null.
     */
    override fun bindRequest(view: HasAddPatientState) {
        super.bindRequest(view)
        val dependent = submitObtaRoUseCase.dependent
        view.viewState?.also {
            it.relationshipList = enterSelectDependentUseCase.loadRelationships().map { relationship ->
                Relationship(relationship.relationshipCode, relationship.relationshipDisplayText)
            }
            it.dependent = DependentTranslator.fromDependent(dependent)
            // The profile comes from the filter's relationshipDetail, so it is null when there is
            // no filter.
            it.profile = view.viewState?.providerFilter?.relationshipDetail
            it.enabled = true
            view.onBack()
        }
    }

    /**
     * The catch blocks in this file name this nested class, not java.io.IOException, so only this
     * RuntimeException subtype is swallowed and every other exception propagates.
     */
    open class IOException : RuntimeException()

}
