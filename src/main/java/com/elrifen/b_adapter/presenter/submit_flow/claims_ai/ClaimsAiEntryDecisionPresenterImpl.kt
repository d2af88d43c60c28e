/*
 * Presents the entry decision screen of the claims AI flow: binding fills the view's text with the
 * current claim title, and the submit, dismiss, retry and allow actions switch claims AI on or off
 * and pick which message or dialog the view shows. On submit, settings are loaded only when the
 * use case does not already ask for navigation to notification settings. While that load runs, the
 * view's confirmed flag is raised and the view is told to redraw, and finishLoading clears the
 * flag afterwards. The view is fetched again on each access, so updates are skipped whenever
 * view() gives null.
 */
package com.elrifen.b_adapter.presenter.submit_flow.claims_ai

import claimsai.ClaimsAiUseCase as Preferences
import app.state.ClaimsAiEntryDecisionPresenter
import decision.ClaimsAiEntryDecisionView as EntryDecisionView
import com.elrifen.d_entity.bean.NotificationSettingEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import mvp.base.BasePresenter
import mvp.base.PresenterView
import repository.NotificationSettingsRepository
import repository.NotificationSettingsRepository as ReceiptStore
import settings.SettingsUseCase
import usecase.SubmitCurrentClaimUseCase as ExpenseReport
import app.model.SubmitState
import javax.inject.Inject

class ClaimsAiEntryDecisionPresenterImpl : BasePresenter(), ClaimsAiEntryDecisionPresenter {

    @Inject
    lateinit var addClaimReceiptsUseCase: SubmitState

    @Inject
    lateinit var submitCurrentClaimUseCase: ExpenseReport

    @Inject
    lateinit var settingsUseCase: SettingsUseCase

    @Inject
    lateinit var claimsAiUseCase: Preferences

    @Inject
    lateinit var notificationSettingsRepository: NotificationSettingsRepository

    @Inject
    lateinit var pushNotificationsUseCase: ReceiptStore

    // Clears the loading flag once the settings request has finished
    private fun finishLoading() {
        (view() as EntryDecisionView?)?.viewState?.confirmed = false
        (view() as EntryDecisionView?)?.onStateChanged()
    }

    /**
     * The subscription is passed to addDisposable, and the result is handled on the Android main
     * thread.
     */
    private fun getNotificationSettings() {
        settingsUseCase.load()
            .doOnSubscribe {
                // Raises the loading flag when the load is subscribed; doAfterTerminate calls
                // finishLoading after both success and error, so the flag is reset either way.
                val state = (view() as EntryDecisionView?)?.viewState
                state?.confirmed = true
                (view() as EntryDecisionView?)?.onStateChanged()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                if (it.isSuccess) {
                    // The message is shown only when settings are enabled and the first returned
                    // entity's value is true; the cast expects data to be a list headed by a
                    // NotificationSettingEntity, and any other case opens the confirm dialog.
                    if (settingsUseCase.isEnabled && ((it.data as List<*>)[0] as NotificationSettingEntity).value == true) {
                        (view() as EntryDecisionView?)?.showMessage()
                    } else {
                        (view() as EntryDecisionView?)?.showConfirmDialog()
                    }
                } else {
                    (view() as EntryDecisionView?)?.showMessage()
                }
            }
            .doAfterTerminate { finishLoading() }
            .subscribe()
            .also(this::addDisposable)
    }

    /**
     * Turns claims AI off before showing the error dialog.
     */
    override fun onDismiss() {
        claimsAiUseCase.setActive(false)
        (view() as EntryDecisionView?)?.showErrorDialog()
    }

    /**
     * Claims AI is activated before the branch, so it stays active whichever path follows.
     */
    override fun onSubmitClicked() {
        claimsAiUseCase.setActive(true)
        if (claimsAiUseCase.shouldNavigateToNotificationSettings()) {
            (view() as EntryDecisionView?)?.showMessage()
        } else {
            getNotificationSettings()
        }
    }

    /**
     * Clears the use case and sets the navigation flag to false, so the next onSubmitClicked loads
     * settings again.
     */
    override fun onRetry() {
        claimsAiUseCase.clear()
        claimsAiUseCase.setShouldNavigateToNotificationSettings(false)
        (view() as EntryDecisionView?)?.showMessage()
    }

    override fun bindRequest(request: PresenterView?) {
        bindView(request as EntryDecisionView)
    }

    /**
     * Same as onRetry but sets the flag to true, so the next onSubmitClicked shows the message
     * directly without a settings load.
     */
    override fun onAllowed() {
        claimsAiUseCase.clear()
        claimsAiUseCase.setShouldNavigateToNotificationSettings(true)
        (view() as EntryDecisionView?)?.showMessage()
    }

    /**
     * Both this method and bindRequest funnel into bindView; the cast fails on null or on any
     * other view type.
     */
    override fun showResult(result: Any?) {
        bindView(result as EntryDecisionView)
    }

    /**
     * Calls the base bindRequest directly because this class's own override would route back here.
     */
    fun bindView(view: EntryDecisionView) {
        super.bindRequest(view)
        val state = view.viewState
        state?.text = submitCurrentClaimUseCase.getClaimTitle()
    }
}
