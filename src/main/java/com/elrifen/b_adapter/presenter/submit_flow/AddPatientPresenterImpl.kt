/*
 * Drives the add-dependent screen around the injected ClaimStore2. Binding fills the view state
 * from the store's relationships, draft and message, then calls the view's back, reset and refresh
 * hooks. Most actions first call saveDependent, which copies the view state's providerFilter and
 * profile back into a Dependent2 draft on the store. After that they validate, refresh, complete
 * or close. The bound view is the inherited request, cast to AddPatientView each time it is used.
 */
package com.elrifen.b_adapter.presenter.submit_flow

import app.claim.model.DependentTranslator
import app.claim.model.MessageInfo
import app.claim.model.Relationship
import com.elrifen.d_entity.bean.Dependent2
import com.elrifen.d_entity.bean.DependentValidationResult
import com.elrifen.d_entity.bean.DpImageInfo
import javax.inject.Inject
import mvp.base.PresenterView
import app.obtaro.ClaimActionPresenter
import app.data.store.ClaimStore2
import app.submit.model.AddPatientPresenter
import submit.AddPatientView

class AddPatientPresenterImpl : ClaimActionPresenter(), AddPatientPresenter {

    @Inject
    lateinit var enterSelectDependentUseCase: ClaimStore2

    /**
     * bindRequest and showResult both route to renderView. The catch matches only the nested
     * Exception class declared at the bottom, so a failed cast such as a ClassCastException is not
     * caught here.
     */
    override fun bindRequest(view: PresenterView?) {
        try {
            renderView(view as AddPatientView)
        } catch (e: Exception) {
            return
        }
    }

    override fun showResult(o: Any?) {
        try {
            renderView(o as AddPatientView)
        } catch (e: Exception) {
            return
        }
    }

    fun renderView(view: AddPatientView) {
        super.bindRequest(view)
        val useCase = enterSelectDependentUseCase
        val draft = useCase.draft
        // Each store relationship becomes a Relationship built from its code and display text.
        view.viewState?.providers = useCase.relationships.map { Relationship(it.relationshipCode, it.relationshipDisplayText) }
        view.viewState?.providerFilter = DependentTranslator.toDependent(draft)
        view.viewState?.apply {
            // profile is read from the freshly translated providerFilter, so it becomes null when
            // the filter or its relationshipDetail is null.
            profile = view.viewState?.providerFilter?.relationshipDetail
        }
        view.onBack()
        view.resetForm()
        view.refreshList()
        val message = useCase.message
        view.viewState?.apply {
            // Only the first message line is shown. A null or empty messages list yields an empty
            // string.
            settings = MessageInfo(message.title, message.messages?.firstOrNull()?:"")
        }
    }

    override fun onEmpty() {
        // Saves the edits and refreshes the list without validating them.
        saveDependent()
        (request as AddPatientView?)?.refreshList()
    }

    override fun onValidate() {
        try {
            saveDependent()

            val view = (request as AddPatientView?)
            val result = enterSelectDependentUseCase.validateDependent()

            // DEPENDENT_VALID shows nothing, and any result not listed here falls through to
            // showGenericError.
            when (result) {
                DependentValidationResult.DUPLICATE_DEPENDENT -> view?.showDuplicateError()
                DependentValidationResult.INVALID_INFORMATION -> view?.showInvalidError()
                DependentValidationResult.DEPENDENT_NOT_VALID -> view?.showNotValidError()
                DependentValidationResult.DEPENDENT_VALID -> Unit
                else -> view?.showGenericError()
            }
        } catch (e: Exception) {
            return
        }
    }

    override fun onNext() {
        saveDependent()
        val useCase = enterSelectDependentUseCase
        // Unlike onValidate, every non-valid result, including a duplicate or invalid information,
        // shows only showNotValidError.
        if (useCase.validateDependent() != DependentValidationResult.DEPENDENT_VALID) {
            val view = (request as AddPatientView?)
            view?.showNotValidError()
        }
    }

    private fun refreshView(presenter: AddPatientPresenterImpl) {
        try {
            (presenter.request as AddPatientView?)?.refreshList()
        } catch (e: Exception) {
            return
        }
    }

    override fun onLoad() {
        try {
            if (request != null) {
                val view = request as AddPatientView?
                if (view?.viewState != null) {
                    val useCase = enterSelectDependentUseCase
                    // A missing profile title loads with an empty string. The list refresh runs
                    // only after the load completes.
                    useCase.loadImageByName((request as AddPatientView?)?.viewState?.profile?.title ?: "").doOnComplete {
                        refreshView(this@AddPatientPresenterImpl)
                    }.subscribe()
                }
            }
        } catch (e: Exception) { }
    }

    override fun onRefresh() {
        try {
            saveDependent()
            super.onRefresh()
        } catch (e: Exception) {
            return
        }
    }

    override fun onCancel() {
        try {
            val view = (request as AddPatientView?)
            view?.close()
        } catch (e: Exception) {
            return
        }
    }

    override fun onRemove() {
        val useCase = enterSelectDependentUseCase
        val draft = useCase.draft
        // With no draft, nothing is removed, but the view still closes.
        draft?.let { useCase.removeDependent(it) }
        val view = (request as AddPatientView?)
        view?.close()
    }

    override fun onError() {
        try {
            saveDependent()
            super.onError()
        } catch (e: Exception) {
            return
        }
    }

    override fun onComplete() {
        try {
            saveDependent()
            super.onComplete()
        } catch (e: Exception) {
            return
        }
    }

    override fun onTotal() {
        try {
            saveDependent()
            super.onTotal()
        } catch (e: Exception) {
            return
        }
    }

    override fun onSave() {
        // The image load runs only for a non-null title, while the view closes either way.
        val title = (request as AddPatientView?)?.viewState?.profile?.title
        if (title != null) {
            val useCase = enterSelectDependentUseCase
            useCase.loadImageByName((request as AddPatientView?)?.viewState?.profile?.title!!).subscribe()
        }
        (request as AddPatientView?)?.close()
    }

    private fun saveDependent() {
        val view = (request as AddPatientView?)
        // Without a providerFilter, saveDependent returns early and leaves the store's draft as it
        // was.
        val provider = view?.viewState?.providerFilter ?: return

        // The flags are copied exactly as mapped here: isActive goes into primary and isVerified
        // goes into deleted.
        val dependent = Dependent2(
                dependentId = provider.id,
                firstName = provider.firstName,
                lastName = provider.lastName,
                middleName = provider.middleName,
                relationshipCode = provider.relationshipCode,
                relationshipCodeDisplayText = provider.relationshipDisplayText,
                primary = provider.isActive,
                deleted = provider.isVerified)
        val profile = (request as AddPatientView?)?.viewState?.profile
        dependent.coverage = DpImageInfo(
                profile?.title,
                profile?.isEnabled == true,
                profile?.plan)
        // The draft is overwritten on every save, so a later renderView translates from this copy.
        enterSelectDependentUseCase.draft = dependent
    }
    /**
     * This nested type shadows kotlin.Exception inside the class, so every catch (e: Exception)
     * above refers to it.
     */
    class Exception : RuntimeException()
}
