/*
 * Presenter for adding a patient: it reads the dependent being edited from the bound view's state,
 * copies it into a Dependent2 and hands it to the injected TravelDetails through setTripType or
 * setTripKind. The injected ClaimStore2 supplies relationships and matching, validation, message
 * and image-loading results. Each event handler sets flags on the view state and then usually
 * calls onBack on the bound request. bindRequest must run first, since it stores the request that
 * every handler reads through screen and fills the view state they use.
 */
package com.elrifen.b_adapter.presenter.pick_and_process

import io.reactivex.functions.Action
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
import mvp.base.PresenterView

class ObtaRoAddPatientPresenterImpl : ClaimActionPresenter(), PickEventSink {

    @Inject lateinit var enterSelectDependentUseCase: ClaimStore2
    @Inject lateinit var submitObtaRoUseCase: TravelDetails

    /**
     * Re-evaluated on every access; the nullable cast yields null while request is null but throws
     * if request is some other PresenterView type.
     */
    private val screen get() = request as HasAddPatientState?

    private fun saveDependent() {
        screen?.viewState?.providerFilter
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
                screen?.viewState?.profile?.let { profile ->
                    dependent.coverage = DpImageInfo(profile.title, profile.isEnabled, profile.plan)
                }
                submitObtaRoUseCase.setTripKind(dependent)
            }
    }

    private fun submitDependent() {
        screen?.viewState?.providerFilter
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
                screen?.viewState?.profile?.let { profile ->
                    dependent.coverage = DpImageInfo(profile.title, profile.isEnabled, profile.plan)
                }
                // The only difference from saveDependent is that the copy goes to setTripType.
                submitObtaRoUseCase.setTripType(dependent)
            }
    }

    override fun onSave() {
        // A missing relationship code is matched as an empty string against the current status
        // details.
        when (enterSelectDependentUseCase.matches(screen?.viewState?.providerFilter?.relationshipCode ?: "", submitObtaRoUseCase.status.details)) {
            true -> submitDependent()
            else -> {
                enterSelectDependentUseCase.message
                    .apply {
                        screen?.viewState?.also {
                            // The dialog text is the first of the store's messages, or an empty
                            // string when there are none or the list is null.
                            it.setSettings(MessageInfo(this.title, messages?.firstOrNull() ?: ""))
                        }
                    }
                    .also { screen?.viewState?.also { it.editStatus = true } }
            }
        }
        // Runs after either branch, so the view is notified whether or not the dependent matched.
        this@ObtaRoAddPatientPresenterImpl.request?.onBack()
    }

    override fun onEmpty() {
        try {
            // IOException here is the nested RuntimeException below, not java.io; if it is thrown,
            // onBack is skipped.
            submitDependent()
            this@ObtaRoAddPatientPresenterImpl.request?.onBack()
        } catch (e: IOException) {
        }
    }

    override fun onCancel() {
        screen?.viewState?.also {
            it.onLoadNext = true
        }

        this@ObtaRoAddPatientPresenterImpl.request?.onBack()
    }

    override fun onConfirm() {
        try {
            // Stores the dependent with setTripKind, then sets onSettings for international trips
            // and email otherwise.
            saveDependent()
            screen?.viewState?.also {
                when (submitObtaRoUseCase.isInternational) {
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
        // The image load starts only when a profile title exists and is subscribed without
        // handlers; the flag and onBack follow either way.
        screen?.viewState?.profile?.title
            ?.run { enterSelectDependentUseCase.loadImageByName(screen?.viewState?.profile?.title ?: "")
                .subscribe()
            }
        screen?.viewState?.also {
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
        // Needs a non-null profile title; onBack runs only once the load completes, after plan and
        // title are cleared.
        enterSelectDependentUseCase.loadImageByName(screen?.viewState?.profile?.title!!)
            .doOnComplete(Action {
                screen?.viewState?.profile?.plan = null
                screen?.viewState?.profile?.title = null
                this@ObtaRoAddPatientPresenterImpl.request?.onBack()
            })
            .subscribe()
    }

    override fun onDismiss() {
        screen?.viewState?.providerFilter
            ?.let { dependentDetail ->
                when (enterSelectDependentUseCase.validateDependentFor(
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
                    submitObtaRoUseCase.status.details)) {
                    DependentValidationResult.DUPLICATE_DEPENDENT -> screen?.viewState?.also { it.showDuplicateDependent = true }
                    DependentValidationResult.INVALID_INFORMATION -> screen?.viewState?.also { it.showInvalidInformation = true }
                    DependentValidationResult.DEPENDENT_NOT_VALID -> screen?.viewState?.also { it.editStatus = true }
                    else -> screen?.viewState?.also { it.addon = true }
                }
                // Reached only when providerFilter is non-null, so a missing dependent produces no
                // callback.
                this.request?.onBack()
            }
    }

    override fun bindRequest(request: PresenterView?) {
        // Must run before the cast so that request, which screen reads, is stored in the base
        // presenter.
        super.bindRequest(request)
        // Non-null cast: binding null or a view without add-patient state throws.
        val view = request as HasAddPatientState
        val dependent = submitObtaRoUseCase.tripType
        view.viewState?.also {
            it.providers = enterSelectDependentUseCase.relationships.map { relationship ->
                Relationship(relationship.relationshipCode, relationship.relationshipDisplayText)
            }
            // Fills the form from the stored tripType, the same slot that submitDependent writes.
            it.providerFilter = DependentTranslator.toDependent(dependent)
            // Reads providerFilter right after it is assigned, so this line must stay below the
            // one above.
            it.profile = view.viewState?.providerFilter?.relationshipDetail
            it.enabled = true
            // Called only when viewState is non-null.
            view.onBack()
        }
    }

    /**
     * This nested type is the one that the catch blocks above handle.
     */
    open class IOException : RuntimeException()

}
