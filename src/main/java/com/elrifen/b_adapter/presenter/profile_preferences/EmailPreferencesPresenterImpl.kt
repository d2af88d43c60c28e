package com.elrifen.b_adapter.presenter.profile_preferences

import com.elrifen.d_entity.bean.ProfileOptionEntity
import consumers.ResultConsumer
import app.ui.contracts.EmailPreferencesMapper
import app.ui.contracts.EmailPreferencesPresenter
import app.ui.contracts.PreferenceOption
import app.ui.contracts.PreferencesView
import disposables.ActionResult
import errors.ErrorTranslator
import mvp.base.BasePresenter
import profile.ProfilePreferencesUseCase
import result.ApiError
import result.Result
import receipt.ReceiptOptions
import javax.inject.Inject
import javax.inject.Named

class EmailPreferencesPresenterImpl : BasePresenter<PreferencesView>(), EmailPreferencesPresenter {

    @Inject
    @Named
    lateinit var
    errorTranslator: ErrorTranslator

    @Inject
    lateinit var
    profilePreferencesUseCase: ProfilePreferencesUseCase

    override fun attachView(view: PreferencesView) {
        super.attachView(view)

        view.state?.authorizations =
            EmailPreferencesMapper.mapAuthorizations(profilePreferencesUseCase.loadAuthorizations())

        // Whatever the outcome, doFinally hides and re-renders the view captured here, not the
        // current request.
        val subscription = profilePreferencesUseCase.fetchEmailPreferences()
            .onSuccess(SaveSuccessConsumer(view))
            .observeOn(ReceiptOptions.scheduler())
            .onFailure(ProfileLoadConsumer(view, this))
            .doFinally { resetView(view) }
            .subscribe()
        addDisposable(subscription)
    }

    override fun updateSelectedOption() {
        val selectedOption = request?.state?.selectedOption
        // Only an enabled selection is changed; its enabled flag then follows whether the state is
        // loading. A null or disabled selection shows the no-authorization message instead.
        if (selectedOption != null && selectedOption.isEnabled) {
            request?.state?.selectedOption?.isEnabled = request?.state?.isLoading == true
            return
        }
        request?.showNoAuthorization()
    }

    override fun load() {
        val options = request?.state?.options
        // Each option becomes an entity with its id as timestamp and its selection as required.
        // Null options leave the list empty.
        val preferences =
            mutableListOf<ProfileOptionEntity>().apply {
                    options?.let { availableOptions: List<PreferenceOption> ->
                            var option: ProfileOptionEntity
                            for (preferenceOption in availableOptions) {
                                    option =
                                        ProfileOptionEntity().apply {
                                                timestamp = preferenceOption.id
                                                required = preferenceOption.isSelected
                                            }
                                    add(option)
                                }
                        } ?: addAll(emptyList())
                }
        // An empty list closes the view without sending a save request.
        if (preferences.isNotEmpty()) {
            val subscription = profilePreferencesUseCase.saveEmailPreferences(preferences)
                .onSuccess {
                    activeView?.state?.isVisible = true
                    activeView?.render()
                }
                .observeOn(ReceiptOptions.scheduler())
                .onFailure {
                    // A successful result that reaches the failure path closes the view instead of
                    // showing an error.
                    if (it.isSuccess) {
                        activeView?.close()
                    } else {
                        activeView?.state?.isEnabled = true
                        // The error must be an ApiError; any other type throws ClassCastException
                        // here.
                        activeView?.state?.profile = errorTranslator.translate(it.error as ApiError)
                        activeView?.showError()
                    }
                }
                .doFinally { resetViewState() }
                .subscribe()
            addDisposable(subscription)
        } else {
            request?.close()
        }
    }

    /**
     * The async callbacks use this so that a LookupException from request gives null instead of
     * propagating.
     */
    private val activeView: PreferencesView?
        get() =
            try {
                request
            } catch (exception: LookupException) {
                null
            }

    private fun resetView(view: PreferencesView) {
        view.state?.isVisible = false
        view.render()
    }

    private fun resetViewState() {
        request?.state?.isVisible = false
        request?.render()
    }

    /**
     * Ignores the result value; any success only makes the view visible again.
     */
    private class SaveSuccessConsumer(private val view: PreferencesView) : ResultConsumer<ActionResult> {
        override fun accept(it: ActionResult) {
            view.run {
                state?.isVisible = true
                render()
            }
        }
    }

    private class ProfileLoadConsumer(
        private val view: PreferencesView,
        private val presenter: EmailPreferencesPresenterImpl
    ) : ResultConsumer<Result> {

        /**
         * Preferences and options are both mapped from the same result.data, which must be a list.
         */
        override fun accept(result: Result) {
            if (result.isSuccess) {
                view.state?.apply {
                    preferences =
                        presenter.profilePreferencesUseCase.mapPreferences(result.data as List<*>)
                }
                view.state?.apply {
                    options =
                        EmailPreferencesMapper.mapOptions(result.data as List<PreferenceOption>)
                }
                view.showSaved()
            } else {
                view.state?.apply { profile = presenter.errorTranslator.translate(result.error as ApiError) }
                view.showError()
            }
        }
    }

    private class LookupException : RuntimeException()
}
