/*
 * Presents a text-message preferences screen over ProfilePreferencesUseCase. attachView binds the
 * view and may wait for a text-options fetch. It then fills phones, text options and
 * authorizations into viewState and asks the view to render them. onBack writes the on-screen
 * selections back as ProfileOptionEntity items and submits them. It navigates back only on a
 * successful Result and otherwise shows a translated error; viewState.isDirty stays true while the
 * submit runs.
 */
package com.elrifen.b_adapter.presenter.profile_preferences

import app.ui.contracts.EmailPreferencesMapper
import app.ui.contracts.ProfilePreferencesPresenter2
import app.ui.contracts.ProfilePreferencesView2
import io.reactivex.functions.Consumer
import com.elrifen.d_entity.bean.ProfileOptionEntity
import errors.ErrorTranslator
import javax.inject.Inject
import javax.inject.Named
import mvp.base.BasePresenter
import mvp.base.PresenterView
import result.ApiError
import result.Result
import receipt.ReceiptOptions
import usecase.ProfilePreferencesUseCase

class TextPreferencesPresenterImpl : BasePresenter(), ProfilePreferencesPresenter2 {

    @Inject
    lateinit var profilePreferencesUseCase: ProfilePreferencesUseCase

    @Inject
    @Named
    lateinit var errorTranslator: ErrorTranslator

    // The attached view, typed for this presenter.
    private val currentView: ProfilePreferencesView2?
        get() = request as ProfilePreferencesView2?

    
    override fun attachView(view: ProfilePreferencesView2) {
        super.bindRequest(view)

        // The options are fetched first (the repository keeps them for getTextOptions); a failed
        // fetch (a failed Result) leaves those kept before. Nothing is bound once the screen closed.
        // The fetch emits a Result (its declared type is the entity).
        val bind = {
        with(view.viewState) {
            // Phones and authorizations are mapped on every bind; textOptions stay null when the
            // use case has none.
            this?.phones = TextOptionsMapper.toPhones(profilePreferencesUseCase.getEnabledPhones())
            this?.textOptions = profilePreferencesUseCase.getTextOptions()?.let { TextOptionsMapper.toTextOptions(it) }
            this?.authorizationPair = EmailPreferencesMapper.mapAuthorizations(profilePreferencesUseCase.getSecondaryAppMessage())
        }
        view.bindPreferences()
        }
        // A null fetch binds at once from whatever the use case already holds.
        profilePreferencesUseCase.fetchTextOptions()
            ?.let { addDisposable((it as io.reactivex.Single<Any>).observeOn(ReceiptOptions.scheduler()).doOnSuccess { bind() }.subscribe()) }
            ?: bind()
    }
    
    // Presenter methods

    override fun onBack() {
        // Without stored text options nothing is submitted and the screen closes straight away.
        profilePreferencesUseCase.getTextOptions()?.run {
            // The option list is rebuilt from scratch: each email row becomes an entity whose
            // timestamp comes from its id and whose isRequired comes from its selected flag. With
            // no emails the list is sent empty.
            options = ArrayList()
            currentView?.viewState?.textOptions?.emails?.forEach {
                options.add(
                        ProfileOptionEntity().apply {
                            timestamp = it.id
                            isRequired = it.selected
                        }
                )
            }

            addDisposable(
                    (profilePreferencesUseCase.updateTextOptions(this) as io.reactivex.Single<Result>)
                            .doOnSubscribe(Consumer { currentView?.viewState?.isDirty = true; currentView?.updateSaveEnabled() })
                            .observeOn(ReceiptOptions.scheduler())
                            .doOnSuccess(Consumer {
                                // On failure the screen stays open: the error text goes into
                                // content and a confirm dialog is shown.
                                if (it.isSuccess) currentView?.navigateBack()
                                else {
                                    currentView?.viewState?.isSuccess = true
                                    currentView?.viewState?.content = errorTranslator.translate(it.error as ApiError?)
                                    currentView?.showConfirmDialog()
                                }
                            })
                            .doAfterTerminate {
                                // doAfterTerminate runs after success or error and clears isDirty.
                                finishSaving(this@TextPreferencesPresenterImpl)
                            }
                            .subscribe()
            )
            // Returns so the navigateBack below runs only when no options exist; otherwise
            // navigation waits for the submit result.
            return
        }
        currentView?.navigateBack()
    }

    override fun onDismissed() {
        currentView?.updateSaveEnabled()
    }

    override fun onCheck() {
        // A null selectedOption counts as not enabled and shows the dialog. An enabled one takes
        // its selected state from viewState.isEnabled.
        if (currentView?.viewState?.selectedOption?.enabled == true) {
            currentView?.viewState?.selectedOption?.selected = (currentView?.viewState?.isEnabled == true)
        }
        else
            currentView?.showDialog()
    }
    private companion object {

        private fun finishSaving(presenter: TextPreferencesPresenterImpl) {
            presenter.currentView?.viewState?.isDirty = false
            presenter.currentView?.updateSaveEnabled()
        }
    }

}
