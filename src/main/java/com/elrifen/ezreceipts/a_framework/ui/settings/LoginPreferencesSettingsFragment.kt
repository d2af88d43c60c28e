/*
 * Shows the login preferences list and forwards the user's actions to an injected
 * LoginPreferencesPresenter. It also implements LoginPreferencesView, so the presenter can drive
 * the screen back. onRestoreState sets up the ToggleState, and setupButtons reads that state to
 * decide whether the toggle row appears and whether it starts checked. Both listeners are created
 * in initViews and then handed to the ButtonListAdapter. Rows are told apart by the id of the
 * ButtonData each listener casts from its view's tag: 0 for the toggle and 1 for the reset button.
 */
package com.elrifen.ezreceipts.a_framework.ui.settings

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.ui.buttons.ButtonListAdapter
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.LayoutMetrics
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import compat.BundleParcels as BundleParcelables
import app.ui.contracts.LoginPreferencesPresenter
import app.ui.contracts.LoginPreferencesView
import app.ui.contracts.ToggleState
import com.elrifen.ezreceipts.databinding.FragmentLoginPreferencesSettingsBinding
import base.BaseBindingFragment
import javax.inject.Inject

/**
 * Fragment that displays the Login Preferences settings screen.
 *
 * The list holds an optional toggle item (shown only when [ToggleState.visible]) and a
 * button item that asks for confirmation before the presenter acts on it.
 */
class LoginPreferencesSettingsFragment :
    BaseBindingFragment<FragmentLoginPreferencesSettingsBinding>(),
    LoginPreferencesView {

    companion object

    @Inject
    lateinit var presenter: LoginPreferencesPresenter

    private lateinit var adapter: ButtonListAdapter

    private lateinit var onClickListener: View.OnClickListener
    private lateinit var checkedChangeListener: CompoundButton.OnCheckedChangeListener

    /**
     * Null until onRestoreState runs; getViewState and setupButtons read it, and a null state
     * means no toggle row.
     */
    private var state: ToggleState? = null

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentLoginPreferencesSettingsBinding =
        FragmentLoginPreferencesSettingsBinding::inflate

    override fun getScreenName() = "Login Preferences Settings Screen"
    override fun getLayoutResId() = LayoutIds.loginPreferencesLayout

    override fun getViewState(): ToggleState? = state

    /**
     * Starts from a fresh ToggleState, then replaces it with the one saved under
     * BaseFragment.stateKey when that key is present.
     */
    override fun onRestoreState(savedInstanceState: Bundle?) {
        state = ToggleState()
        if (savedInstanceState != null && savedInstanceState.containsKey(BaseFragment.stateKey)) {
            val restored = BundleParcelables.getParcelable(savedInstanceState, BaseFragment.stateKey, ToggleState::class.java)
            state = restored
            // Only a restored state is marked busy; a fresh default keeps whatever isBusy
            // ToggleState gives it.
            restored!!.isBusy = true
        }
    }

    /**
     * The two lateinit listeners must be assigned before setupButtons is called at the end,
     * because it passes them to the adapter constructor.
     */
    override fun initViews(view: View) {
        // Switch checkedChangeListener — fires when user flips the toggle (item type 0)
        checkedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            val type = (buttonView.tag as ButtonListAdapter.ButtonData).id
            // Only id 0 reacts: checking calls onToggleSwitchLoginPreference and unchecking calls
            // onToggleSwitchBackToOff, while other ids are ignored.
            when (isChecked) {
                true -> if (type == 0) presenter.onToggleSwitchLoginPreference()
                false -> if (type == 0) presenter.onToggleSwitchBackToOff()
            }
        }

        // Click listener — handles the button item (type 1)
        onClickListener = View.OnClickListener { clicked ->
            when ((clicked.tag as ButtonListAdapter.ButtonData).id) {
                // Id 1 only tells the presenter the reset was requested; onResetConfirmed is sent
                // later, and only from the positive button of showConfirmDialog.
                1 -> presenter.onResetData()
            }
        }

        headerLayout.also {
            it.setTitle(getString(StringIds.loginPreferencesTitle))
            it.leftButtonMode = HeaderLinearLayout.BtnMode.ICON
            it.leftTv.setOnClickListener {
                // The header's back icon goes through the dispatcher, so any registered back
                // callbacks see it as a normal back press.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }

        setupButtons()
    }

    override fun detachPresenter() {
        presenter.detachView()
    }

    override fun attachPresenter() {
        presenter.attachView(this)
    }

    override fun refreshData() {
        presenter.refresh()
    }

    /**
     * Builds the list of option buttons: the toggle item (only when [ToggleState.visible])
     * followed by the button item.
     */
    private fun setupButtons() {
        // With visible=true and enabled=false the list is [ToggleItem(0, unchecked), IconItem(1)];
        // with visible=false or a null state it is just [IconItem(1)].
        val buttons = mutableListOf<ButtonListAdapter.ButtonData>()
        if (state?.visible == true) {
            buttons.add(ButtonListAdapter.ToggleItem(0, getString(StringIds.loginPreferenceToggleLabel), state?.enabled == true))
        }
        buttons.add(ButtonListAdapter.IconItem(1, getString(StringIds.resetDataLabel), LayoutMetrics.resetDataIcon))
        // A new adapter is built on each call, so the rows reflect the state as it is at that
        // moment.
        adapter = ButtonListAdapter(onClickListener, checkedChangeListener)
        viewBinding.listView.adapter = adapter
        // Row clicks are cleared, so only the listeners given to the adapter handle input.
        viewBinding.listView.onItemClickListener = null
        adapter.setItems(buttons)
        adapter.notifyDataSetChanged()
    }

    // ─── View contract ────────────────────────────────────────────────────────

    override fun hideProgress() {
        setLoadingVisible(false)
    }

    override fun showConfirmDialog() {
        // The title is the reset label with "?" appended; only BUTTON_POSITIVE reaches the
        // presenter, and the negative button or a dismissal do nothing here.
        dialogCreator.showDialogWithDismiss(requireContext(),
            getString(StringIds.resetDataLabel).plus("?"),
            getString(StringIds.resetDataMessage),
            getString(StringIds.positiveButtonLabel), getString(StringIds.negativeButtonLabel),
            DialogInterface.OnClickListener { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) presenter.onResetConfirmed()
            },
            null
        )
    }

}
