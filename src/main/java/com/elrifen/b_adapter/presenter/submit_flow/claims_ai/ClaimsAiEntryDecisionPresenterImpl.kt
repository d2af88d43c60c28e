package com.elrifen.b_adapter.presenter.submit_flow.claims_ai

import settings.Preferences
import app.state.ClaimsAiEntryDecisionPresenter
import claimsai.EntryDecisionView
import com.elrifen.d_entity.bean.NotificationSettingEntity
import mvp.base.BasePresenter
import mvp.base.PresenterView
import notifications.NotificationSettingsRepository
import app.store.ReceiptStore
import settings.SettingsUseCase
import app.model.ExpenseReport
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
        (view() as EntryDecisionView?)?.state?.confirmed = false
        (view() as EntryDecisionView?)?.refresh()
    }

    private fun getNotificationSettings() {
        settingsUseCase.getNotificationSettings()
            .g {
                val state = (view() as EntryDecisionView?)?.state
                state?.confirmed = true
                (view() as EntryDecisionView?)?.refresh()
            }
            .p(Db.a_2.b())
            .h {
                // A failed settings request does not block the user: the flow proceeds without
                // prompting.
                if (it.isSuccess) {
                    // Proceeds only when the settings flag and the first returned entry are both
                    // enabled; a null enabled counts as off, so the prompt is shown.
                    if (settingsUseCase.areNotificationsEnabled() && ((it.data as List<*>)[0] as NotificationSettingEntity).enabled == true) {
                        (view() as EntryDecisionView?)?.proceed()
                    } else {
                        (view() as EntryDecisionView?)?.showNotificationsPrompt()
                    }
                } else {
                    (view() as EntryDecisionView?)?.proceed()
                }
            }
            .d { finishLoading() }
            .r()
            .also(this::addDisposable)
    }

    override fun onDismiss() {
        claimsAiUseCase.isLoaded = false
        (view() as EntryDecisionView?)?.close()
    }

    override fun onSubmitClicked() {
        // Set before branching, so it is true on both paths; onDismiss resets it to false.
        claimsAiUseCase.isLoaded = true
        // When already enabled, the settings request is skipped.
        if (claimsAiUseCase.isEnabled) {
            (view() as EntryDecisionView?)?.proceed()
        } else {
            getNotificationSettings()
        }
    }

    override fun onRetry() {
        claimsAiUseCase.clear()
        // Recording false sends the next submit through the notification settings check again.
        claimsAiUseCase.isEnabled = false
        (view() as EntryDecisionView?)?.proceed()
    }

    override fun bindRequest(request: PresenterView) {
        bindView(request as EntryDecisionView)
    }

    override fun onAllowed() {
        claimsAiUseCase.clear()
        // Recording true lets later submits proceed without fetching settings.
        claimsAiUseCase.isEnabled = true
        (view() as EntryDecisionView?)?.proceed()
    }

    override fun showResult(result: Any?) {
        bindView(result as EntryDecisionView)
    }

    /**
     * Both bindRequest and showResult land here, so either entry point copies the currency into
     * the state text.
     */
    fun bindView(view: EntryDecisionView) {
        super.bindRequest(view)
        val state = view.state
        state?.text = submitCurrentClaimUseCase.currency
    }
}
