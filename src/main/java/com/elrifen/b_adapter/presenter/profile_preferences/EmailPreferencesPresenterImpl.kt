/*
 * Drives the email preferences screen: on attach it fills the view state with authorizations and
 * then loads the email options, and on back it turns the view's option list into entities and
 * saves them. Loads and saves show progress the same way. They set viewState.visible to true when
 * the stream is subscribed, deliver results on ReceiptOptions.scheduler(), and in doFinally set
 * visible back to false and re-render, whether the call succeeded or failed. Failures become
 * display text through errorTranslator and are shown with showError. onSettingsChanged and onBack
 * read the view back through request, so with no view bound they do nothing.
 */
package com.elrifen.b_adapter.presenter.profile_preferences

import com.elrifen.d_entity.bean.ProfileOptionEntity
import io.reactivex.functions.Consumer
import app.ui.contracts.EmailPreferencesMapper
import app.ui.contracts.EmailPreferencesPresenter
import app.ui.contracts.KeyParameters as PreferenceOption
import app.ui.contracts.PreferencesView
import io.reactivex.disposables.Disposable
import errors.ErrorTranslator
import mvp.base.BasePresenter
import usecase.ProfilePreferencesUseCase
import result.ApiError
import result.Result
import receipt.ReceiptOptions
import javax.inject.Inject
import javax.inject.Named

class EmailPreferencesPresenterImpl : BasePresenter(), EmailPreferencesPresenter {

    @Inject
    @Named
    lateinit var
    errorTranslator: ErrorTranslator

    @Inject
    lateinit var
    profilePreferencesUseCase: ProfilePreferencesUseCase

    override val request: PreferencesView? get() = super.request as PreferencesView?

    override fun attachView(view: PreferencesView) {
        super.bindRequest(view)

        // Authorizations are set before the fetch is subscribed, so they are already in the state
        // when SaveSuccessConsumer renders the progress.
        view.viewState?.authorizations =
            EmailPreferencesMapper.mapAuthorizations(profilePreferencesUseCase.getPrimaryAppMessage())

        // doFinally uses the captured view rather than request, so progress is cleared on the view
        // this load started with.
        val subscription = profilePreferencesUseCase.fetchEmailOptions()
            .doOnSubscribe(SaveSuccessConsumer(view))
            .observeOn(ReceiptOptions.scheduler())
            .doOnSuccess(ProfileLoadConsumer(view, this))
            .doFinally { resetView(view) }
            .subscribe()
        addDisposable(subscription)
    }

    override fun onSettingsChanged() {
        val selectedOption = request?.viewState?.selectedOption
        // An enabled selection copies the view's loading flag into its selected flag. A missing or
        // disabled selection shows the no-authorization message instead.
        if (selectedOption != null && selectedOption.enabled) {
            request?.viewState?.selectedOption?.selected = request?.viewState?.loading == true
            return
        }
        request?.showNoAuthorization()
    }

    override fun onBack() {
        val options = request?.viewState?.options
        // Each option becomes an entity with its id in timestamp and its selected flag in
        // isRequired, kept in list order. For example, options A and B with only B selected give
        // two entities, isRequired false then true. With no options the list stays empty.
        val preferences =
            mutableListOf<ProfileOptionEntity>().apply {
                    options?.let { availableOptions: List<PreferenceOption> ->
                            var option: ProfileOptionEntity
                            for (preferenceOption in availableOptions) {
                                    option =
                                        ProfileOptionEntity().apply {
                                                timestamp = preferenceOption.id
                                                isRequired = preferenceOption.selected
                                            }
                                    add(option)
                                }
                        } ?: addAll(emptyList())
                }
        // With nothing to save, the screen closes at once without calling the use case.
        if (preferences.isNotEmpty()) {
            val subscription = (profilePreferencesUseCase.saveEmailOptions(preferences) as io.reactivex.Single<Result>)
                .doOnSubscribe {
                    activeView?.viewState?.visible = true
                    activeView?.render()
                }
                .observeOn(ReceiptOptions.scheduler())
                .doOnSuccess {
                    // Success closes the screen. Failure re-enables the view, puts the translated
                    // ApiError into profile and shows it, leaving the screen open.
                    if (it.isSuccess) {
                        activeView?.close()
                    } else {
                        activeView?.viewState?.enabled = true
                        activeView?.viewState?.profile = errorTranslator.translate(it.error as ApiError)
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

    private val activeView: PreferencesView?
        get() =
            try {
                request
            } catch (exception: LookupException) {
                null
            }

    private fun resetView(view: PreferencesView) {
        view.viewState?.visible = false
        view.render()
    }

    private fun resetViewState() {
        request?.viewState?.visible = false
        request?.render()
    }

    /**
     * Runs at subscription, before any result arrives, to show progress on the view it was built
     * with.
     */
    private class SaveSuccessConsumer(private val view: PreferencesView) : Consumer<Disposable> {
        override fun accept(it: Disposable) {
            view.run {
                viewState?.visible = true
                render()
            }
        }
    }

    /**
     * Handles the fetched options, and the value must be a Result or the cast throws. On success,
     * saved comes from the use case's check of the raw entities and options from the mapper,
     * followed by showSaved. On failure the translated ApiError goes into profile and showError is
     * called.
     */
    private class ProfileLoadConsumer(
        private val view: PreferencesView,
        private val presenter: EmailPreferencesPresenterImpl
    ) : Consumer<Any?> {

        override fun accept(any: Any?) {
            val result = any as Result
            if (result.isSuccess) {
                view.viewState?.apply {
                    saved =
                        presenter.profilePreferencesUseCase.isProfileOptionEnabled(result.data as MutableList<ProfileOptionEntity>)
                }
                view.viewState?.apply {
                    options =
                        EmailPreferencesMapper.mapOptions(result.data as List<ProfileOptionEntity>)
                }
                view.showSaved()
            } else {
                view.viewState?.apply { profile = presenter.errorTranslator.translate(result.error as ApiError) }
                view.showError()
            }
        }
    }

    private class LookupException : RuntimeException()
}
