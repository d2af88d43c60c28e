/*
 * Renders an app options screen from a SettingsState that is restored from the saved bundle or
 * created fresh. The base fragment's hooks drive it: onRestoreState sets the state, initData binds
 * this fragment to the injected presenter, initViews wires the header, switch and row, and
 * releaseViews closes the presenter. User taps on the switch and row go to the presenter. The
 * switch mirrors isLoading whenever the views are set up or resumed.
 */
package com.elrifen.ezreceipts.a_framework.ui.settings

import androidx.core.os.BundleCompat
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import com.elrifen.ezreceipts.AnimRes
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.databinding.AppOptionsLayoutBinding
import com.elrifen.ezreceipts.ui.activity.SelectThemeActivity
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import mvp.base.BaseState
import app.settings2.ReadOnlyView
import app.settings2.SettingsPresenter
import app.settings2.SettingsState
import android.view.LayoutInflater
import android.view.ViewGroup
import javax.inject.Inject

/**
 * Settings UI
 */
class AppOptionsFragment
: BaseFragment<AppOptionsLayoutBinding>(), SettingsPresenter
{
    // Bound to this fragment in initData through showResult and released in releaseViews through
    // onClose.
    @Inject
    lateinit var presenter: ReadOnlyView
    // Null until onRestoreState runs; every read goes through a safe call, so a missing state only
    // skips that piece of UI.
    private var state: SettingsState? = null

    override fun getViewState()
    : BaseState? {
        try { return getState() }
        catch (e: ParseException) { return null }
    }

    override fun getState()
    : SettingsState? { return state }

    override fun initViews(view: View) {
        headerLayout.setTitle(getString(StringIds.appOptionsTitle))
        headerLayout.setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON)
        headerLayout.leftTv.setOnClickListener { handleBackClick() }

        // The switch is shown and wired only when isEnabled is set; otherwise its visibility stays
        // as the layout defines it.
        state?.run {
            if( isEnabled ) {
                viewBinding.toggleSwitch.visibility = View.VISIBLE
                // The == true comparison makes a null state or a null isLoading show as unchecked.
                viewBinding.toggleSwitch.isChecked = state?.isLoading == true
                viewBinding.toggleSwitch.setOnCheckedChangeListener {
                    compoundButton, b -> handleSwitchChanged(compoundButton, b) }
            }
        }

        // The row and bottom divider are shown whatever the state holds.
        viewBinding.toggleRow.visibility = View.VISIBLE
        viewBinding.dividerBottom.visibility = View.VISIBLE
        viewBinding.toggleRow.setOnClickListener { handleSettingsClick() }
    }

    // The crash-report switch is shown from the state the presenter fills when bound.
    override fun bindsBeforeViews(): Boolean = true

    override fun initData() {
        try { presenter.showResult(this) }
        catch (e: ParseException) {}
    }

    override fun releaseViews() {
        try { presenter.onClose() }
        catch (e: ParseException) {}
    }

    override fun onStop3() {
        try {
            // When the state carries a session, an error dialog is shown for it with a maintenance
            // dismiss listener; with no session, nothing happens.
            state?.run {
                session?.let {
                    dialogCreator.showErrorDialog(requireContext(),
                        it, createMaintenanceDismissListener(), null, null) } }
        }
        catch (e: ParseException) {}
    }

    override fun onStart2() {
        // The loading indicator is visible only when isOnline is true; a null state hides it.
        try { setLoadingVisible(state?.isOnline == true) }
        catch (e: ParseException) {}
    }

    override fun onResume4() {
        // Setting isChecked here still fires the change listener, but isPressed is false then, so
        // handleSwitchChanged ignores it.
        viewBinding.toggleSwitch.isChecked = state?.isLoading == true
    }

    override fun onPause2() {
        try {
            // Opens SelectThemeActivity with the custom enter and exit animations passed in as the
            // activity options bundle.
            val options = ActivityOptions.makeCustomAnimation(context,
                AnimRes.enterAnim,
                AnimRes.exitAnim)
            val intent = Intent(requireContext(), SelectThemeActivity::class.java)
            startActivity(intent, options.toBundle())
        }
        catch (e: ParseException) {}
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // Start from a fresh state; it is replaced below only when the bundle holds an entry under
        // stateKey.
        state = SettingsState()

        savedInstanceState?.run {
            if( containsKey(BaseFragment.stateKey) ) {
                // BundleCompat yields null if the stored value is not a SettingsState, which
                // leaves state null.
                state = BundleCompat.getSerializable(this, BaseFragment.stateKey, SettingsState::class.java)
                // Only a restored state gets isBusy set here.
                state?.isBusy = true } }
    }

    override fun getLayoutResId()
    : Int { return LayoutIds.appOptionsLayout }

    override fun getBindingInflater()
    : (LayoutInflater, ViewGroup?, Boolean) -> AppOptionsLayoutBinding { return AppOptionsLayoutBinding::inflate }

    override fun getScreenName()
    : String { return "App Options Screen" }

    companion object {

        private fun AppOptionsFragment.handleBackClick() {
            // Goes through the activity's back dispatcher, so any registered back callbacks handle
            // the press first.
            try { requireActivity().onBackPressedDispatcher.onBackPressed() }
            catch (e: ParseException) {}
        }

        private fun AppOptionsFragment.handleSettingsClick() {
            try { presenter.showHeader() }
            catch (e: ParseException) {}
        }

        private fun AppOptionsFragment.handleSwitchChanged(
            button: CompoundButton, checked: Boolean) {
            try {
                // Only a real user toggle passes this check; it writes isLoading and then tells
                // the presenter through showFooter.
                if( button.isPressed ) {
                    state?.isLoading = checked
                    presenter.showFooter() } }
            catch (e: ParseException) {}
        }
    }

    // Unchecked exception that the try/catch blocks in this fragment swallow.
    class ParseException: RuntimeException()
}
