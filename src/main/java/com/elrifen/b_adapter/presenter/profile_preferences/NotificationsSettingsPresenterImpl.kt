/*
 * Runs the notification settings screen: it loads the settings list through settingsUseCase into
 * the bound view's state and saves it back when the user leaves. bindRequest is the entry point:
 * it seeds isSwitchOn, then either fetches the list or re-renders what the state already holds.
 * The switch, dialog-confirm and dialog-decline handlers change the entry whose settingId is -1 in
 * that shared state and then re-render.
 */
package com.elrifen.b_adapter.presenter.profile_preferences

import app.ui.contracts.NotificationSettingsMapper
import app.ui.contracts.NotificationsPresenter
import app.ui.contracts.NotificationsView
import errors.ErrorTranslator
import fcm.FcmTokenUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import mvp.base.BasePresenter
import repository.NotificationSettingsRepository as ReceiptStore
import settings.SettingsUseCase
import mvp.base.PresenterView
import javax.inject.Inject
import javax.inject.Named

class NotificationsSettingsPresenterImpl : BasePresenter(), NotificationsPresenter {

    /**
     * Every view access uses ?. on this result, so when it is null, state writes and view calls
     * are skipped instead of throwing.
     */
    private fun getView(): NotificationsView? = view<NotificationsView>()

    @Inject
    @field:Named
    lateinit var errorTranslator: ErrorTranslator

    @Inject
    lateinit var fcmTokenUseCase: FcmTokenUseCase

    @Inject
    lateinit var pushNotificationsUseCase: ReceiptStore

    @Inject
    lateinit var settingsUseCase: SettingsUseCase


    private fun loadNotificationSettings() {
        // The loaded data is mapped together with the navigation flag from
        // pushNotificationsUseCase and the current isEnabled value. Callbacks run on the main
        // thread, and doAfterTerminate clears isLoading whether the load succeeds or fails.
        addDisposable(settingsUseCase.load()
                .doOnSubscribe {
                    getView()?.state?.isLoading = true
                    getView()?.hideProgress()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    if (it.isSuccess) {
                        getView()?.state?.settings = NotificationSettingsMapper.toSettings(
                                it.data as List<com.elrifen.d_entity.bean.NotificationSettingEntity>, pushNotificationsUseCase.shouldNavigateToNotificationSettings(), settingsUseCase.isEnabled)
                        getView()?.render()
                    } else {
                        getView()?.state?.error = errorTranslator.translate(it.error)
                        getView()?.showError()
                    }
                }
                .doAfterTerminate { getView()?.state?.isLoading = false; getView()?.hideProgress() }
                .subscribe())
    }

    override fun bindRequest(result: PresenterView?) {
        val view = result as NotificationsView
        super.bindRequest(view)
        view.state?.isSwitchOn = settingsUseCase.isEnabled
        // Only a list that exists but is empty triggers a fetch; a null list fails this check and
        // goes straight to render, so a list kept in state is reused.
        if (view.state?.settings?.isEmpty() == true) {
            loadNotificationSettings()
        } else {
            view.render()
        }
    }

    override fun onMasterSwitchChanged(masterSwitchOn: Boolean) {
        fcmTokenUseCase.setFcmEnabled(masterSwitchOn)
    }

    override fun onSettingsChanged() {
        // When the view's switch is on but the use case is not enabled, the -1 entry is held off
        // and a dialog is shown; the answer comes back through onConfirmed or onDeclined.
        if (getView()?.state?.isSwitchOn == true && !settingsUseCase.isEnabled) {
            getView()?.state?.enabledFlag = settingsUseCase.enabledFlag
            getView()?.state?.settings?.find { it.settingId == -1L }?.enabled = false
            getView()?.showDialog()
        } else {
            getView()?.state?.settings?.find { it.settingId == -1L }?.enabled = getView()?.state?.isSwitchOn
        }
        getView()?.render()
    }

    override fun onDeclined() {
        // Nothing changes unless isPushEnabled is set. The -1 entry is resynced only while the use
        // case is enabled, and the flag is cleared in both cases.
        if (getView()?.state?.isPushEnabled == true) {
            if (settingsUseCase.isEnabled) {
                getView()?.state?.settings?.forEach() {
                    if (it.settingId == -1L) {
                        it.enabled = settingsUseCase.isEnabled
                    }
                }
                getView()?.render()
            }
            getView()?.state?.isPushEnabled = false

        }
    }

    override fun onConfirmed() {
        // reset runs first, so the -1 entries take the enabled value it leaves behind.
        settingsUseCase.reset()
        getView()?.state?.settings?.forEach() {
            if (it.settingId == -1L) {
                it.enabled = settingsUseCase.isEnabled
            }
        }
        getView()?.render()
    }

    override fun onBack() {
        val settings = getView()?.state?.settings
        // With no settings to save, the screen closes at once. Otherwise it closes only after a
        // successful save, and a failed save leaves it open with the translated error.
        if (settings != null && settings.isNotEmpty()) {
            val list = getView()?.state?.settings ?: emptyList()
            addDisposable(settingsUseCase.save(NotificationSettingsMapper.toSettingEntities(list))
                    .doOnSubscribe {
                        getView()?.state?.isLoading = true
                        getView()?.hideProgress()
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess {
                        if (it.isSuccess) {
                            fcmTokenUseCase.setRefreshNeeded(false)
                            getView()?.close()
                        } else {
                            getView()?.state?.error = errorTranslator.translate(it.error)
                            getView()?.showError()
                        }
                    }
                    .doAfterTerminate { getView()?.state?.isLoading = false; getView()?.hideProgress() }
                    .subscribe())
        } else {
            getView()?.close()
        }
    }


}
