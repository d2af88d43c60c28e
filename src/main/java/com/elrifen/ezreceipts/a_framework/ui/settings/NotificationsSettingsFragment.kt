/*
 * Shows the notification settings list and forwards toggle changes, back presses and pauses to an
 * injected NotificationsPresenter. It implements NotificationsView, so the presenter can refresh
 * the screen and show dialogs. A NotificationsState, created or restored in onRestoreState, holds
 * the settings, loading flag and error that the view methods read. The adapter calls
 * onToggleChanged: the setting with id -1 flips every notification through the state and notifies
 * the presenter, while any other setting is changed in place and the list redrawn. On pause, the
 * value derived from the first setting is handed to the presenter to save.
 */
package com.elrifen.ezreceipts.a_framework.ui.settings

import adapters.NotificationSettingsAdapter
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.OnBackPressedCallback
import base.BaseBindingFragment
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import compat.BundleParcels as BundleParcelables
import app.ui.contracts.NotificationSetting
import app.ui.contracts.NotificationsPresenter
import app.ui.contracts.NotificationsState
import app.ui.contracts.NotificationsView
import com.elrifen.ezreceipts.databinding.FragmentSettingsProfilePreferencesBinding
import javax.inject.Inject
import mvp.base.ConfirmationView

/**
 * Fragment that displays the Notifications settings screen.
 * Allows user to manage their notification preferences.
 *
 * The item with id -1 is the master toggle; changing it is reported to the presenter,
 * other items are updated in place and the list is refreshed.
 */
class NotificationsSettingsFragment : BaseBindingFragment<FragmentSettingsProfilePreferencesBinding>(), NotificationsView {

    companion object

    @Inject
    lateinit var presenter: NotificationsPresenter

    /**
     * Null until initViews; every use is null-safe, so calls made earlier do nothing.
     */
    private var adapter: NotificationSettingsAdapter? = null
    private var state: NotificationsState? = null

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentSettingsProfilePreferencesBinding =
        FragmentSettingsProfilePreferencesBinding::inflate

    override fun getScreenName() = "Notifications Screen"
    override fun getLayoutResId() = LayoutIds.notificationsLayout

    override fun getPresenterContract(): ConfirmationView = presenter
    override fun getViewState(): NotificationsState? = state

    override fun onRestoreState(savedInstanceState: Bundle?) {
        state = NotificationsState()
        if (savedInstanceState != null && savedInstanceState.containsKey(BaseFragment.stateKey)) {
            val restored = BundleParcelables.getParcelable(savedInstanceState, BaseFragment.stateKey, NotificationsState::class.java)
            state = restored
            // Only a restored state gets isIgnoreFirstWatcher set; a fresh state keeps its
            // default.
            restored!!.isIgnoreFirstWatcher = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses are handed to the presenter
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                presenter.onBackPressed()
            }
        })
    }

    override fun initViews(view: View) {
        headerLayout.setTitle(getString(StringIds.notificationsTitle))
        headerLayout.leftButtonMode = HeaderLinearLayout.BtnMode.ICON
        headerLayout.leftTv.setOnClickListener {
            // The header icon goes through the dispatcher, so it reaches the callback registered
            // in onCreate.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        adapter = NotificationSettingsAdapter(::onToggleChanged)
        viewBinding.listView.adapter = adapter
    }

    override fun attachPresenter() {
        presenter.attachView(this)
    }

    override fun detachPresenter() {
        presenter.detachView()
    }

    override fun refreshItems() {
        // Settings are pushed only when present, but notifyDataSetChanged runs either way, so a
        // null list just redraws the current items.
        state?.settings?.let { adapter?.setNotifications(it) }
        adapter?.notifyDataSetChanged()
    }

    override fun updateMasterToggle() {
        // Despite its name, this only shows or hides the loading indicator from state.isLoading; a
        // null state hides it.
        setLoadingVisible(state?.isLoading == true)
    }

    override fun showNotificationDialog() {
        // Nothing is shown when there is no error; dismissing the dialog returns to home.
        state?.error?.let { content ->
            dialogCreator.showErrorDialog(requireContext(), content,
                createMaintenanceDismissListener(),
                DialogInterface.OnDismissListener { navigator.popToHome() },
                null
            )
        }
    }

    override fun onDataReset() {
        navigator.popToHome()
    }

    private fun onToggleChanged(button: CompoundButton, isChecked: Boolean) {
        // Tags that are not a NotificationSetting are ignored.
        when (button.tag) {
            is NotificationSetting -> (button.tag as NotificationSetting).also { setting ->
                when {
                    setting.id == -1L -> {
                        // The state changes every setting before the presenter is told, so the
                        // presenter sees the updated values.
                        state?.updateAllNotifications(isChecked)
                        presenter.onAllNotificationsToggled()
                    }
                    else -> {
                        // This writes into the tagged setting object and redraws; no presenter
                        // call is made here.
                        setting.enabled = isChecked
                        refreshItems()
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        val items = state?.settings
        // Saving is skipped when settings are null or empty.
        if (!items.isNullOrEmpty()) {
            presenter.saveNotificationSettings(isAllNotificationsEnabled())
        }
    }

    private fun isAllNotificationsEnabled(): Boolean {
        val items = state?.settings ?: emptyList()
        // Only the first setting is read, whatever its id: it must exist and have enabled == true.
        // For example, [enabled=null, enabled=true] gives false, and an empty list gives false.
        return items.isNotEmpty() && items.first().enabled != null && items.first().enabled == true
    }
}
