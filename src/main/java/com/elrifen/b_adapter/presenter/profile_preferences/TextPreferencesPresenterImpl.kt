package com.elrifen.b_adapter.presenter.profile_preferences

import app.ui.contracts.EmailPreferencesMapper
import app.ui.contracts.ProfilePreferencesPresenter2
import app.ui.contracts.ProfilePreferencesView2
import callbacks.ResultConsumer
import com.elrifen.d_entity.bean.ProfileOptionEntity
import errors.ErrorTranslator
import javax.inject.Inject
import javax.inject.Named
import mvp.base.BasePresenter
import mvp.base.PresenterView
import result.ApiError
import receipt.ReceiptOptions
import usecases.ProfilePreferencesUseCase

class TextPreferencesPresenterImpl : BasePresenter(), ProfilePreferencesPresenter2 {

    @Inject
    lateinit var profilePreferencesUseCase: ProfilePreferencesUseCase

    @Inject
    @Named
    lateinit var errorTranslator: ErrorTranslator

    // The attached view, typed for this presenter.
    private val currentView: ProfilePreferencesView2?
        get() = viewOrNull as ProfilePreferencesView2?

    public override fun bindRequest(view: PresenterView) {
        attachView(view as ProfilePreferencesView2)
    }

    /**
     * Fills the view state from the use case, then shows controls. If the state is null, every
     * assignment is skipped and only showControls runs.
     */
    fun attachView(view: ProfilePreferencesView2) {
        super.bindRequest(view)

        with(view.state) {
            this?.emails = TextOptionsMapper.toPhones(profilePreferencesUseCase.phones)
            // Stays null when the use case has no text options entity.
            this?.textOptions = profilePreferencesUseCase.textOptionsEntity?.let { TextOptionsMapper.toTextOptions(it) }
            this?.emailInfo = EmailPreferencesMapper.instance.mapAuthorizations(profilePreferencesUseCase.authorizations)
        }
        view.showControls()
    }
    override fun showResult(view: Any) = attachView(view as ProfilePreferencesView2)

    // Presenter methods

    override fun onBack() {
        // With a text options entity, its options are replaced by one entry per view email,
        // keeping only timestamp and isRequired, and then saved. Without an entity, the view is
        // told it saved at once.
        profilePreferencesUseCase.textOptionsEntity?.run {
            options = ArrayList()
            currentView?.state?.textOptions?.emails?.forEach {
                options.add(
                        ProfileOptionEntity().apply {
                            timestamp = it.timestamp
                            isRequired = it.isRequired
                        }
                )
            }

            // Subscribing sets isDirty and closes. A failure sets isValid, translates the error
            // and shows it.
            addDisposable(
                    profilePreferencesUseCase.saveTextOptions(this)
                            .doOnSubscribe(ResultConsumer { currentView?.state?.isDirty = true; currentView?.close() })
                            .observeOn(ReceiptOptions.scheduler())
                            .doOnSuccess(ResultConsumer {
                                if (it.successful()) currentView?.onSaved()
                                else {
                                    currentView?.state?.isValid = true
                                    currentView?.state?.error = errorTranslator.translate(it.error as ApiError?)
                                    currentView?.showError()
                                }
                            })
                            .doAfterTerminate {
                                // Runs after success or error but not on disposal, and clears
                                // isDirty.
                                finishSaving(this@TextPreferencesPresenterImpl)
                            }
                            .subscribe()
            )
            // Skips the direct onSaved below, because a successful save reports onSaved itself.
            return
        }
        currentView?.onSaved()
    }

    override fun onDismissed() {
        currentView?.showLoading()
    }

    override fun onCheck() {
        // Only an enabled selected email takes the selection, copied from state.isEnabled (false
        // when null). Otherwise the default is shown.
        if (currentView?.state?.selectedEmail?.isEnabled == true) {
            currentView?.state?.selectedEmail?.isSelected = (currentView?.state?.isEnabled == true)
        }
        else
            currentView?.showDefault()
    }
    private companion object {

        private fun finishSaving(presenter: TextPreferencesPresenterImpl) {
            presenter.currentView?.state?.isDirty = false
            presenter.currentView?.close()
        }
    }

}
