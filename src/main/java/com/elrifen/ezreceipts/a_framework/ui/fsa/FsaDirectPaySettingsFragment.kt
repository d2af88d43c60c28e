/*
 * Shows a direct pay settings screen with an on/off switch, backed by a DirectPayState.
 * onRestoreState creates or restores that state, and initViews overwrites it from the fragment
 * arguments. Switch toggles and the header and edit buttons are passed to the injected presenter,
 * which receives this view in initData. The presenter then calls the ControllerView callbacks,
 * which re-sync the switch, show a link dialog, set loading, show an error dialog, navigate up or
 * close the presenter. state is null until onRestoreState runs, and most steps skip their work
 * while it is null.
 */
package com.elrifen.ezreceipts.a_framework.ui.fsa

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.os.BundleCompat
import app.ui.binding.FsaDirectPaySettingsBinding
import com.elrifen.ezreceipts.DrawableIds
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import controller.ControllerView
import controller.DirectPayState
import controller.ScannerView
import javax.inject.Inject

class FsaDirectPaySettingsFragment : BaseFragment<FsaDirectPaySettingsBinding>(), ControllerView {
    @Inject
    lateinit var presenter: ScannerView

    private var state: DirectPayState? = null

    override fun getController(): DirectPayState? = state

    override fun getLayoutResId(): Int = LayoutIds.L0

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FsaDirectPaySettingsBinding =
        FsaDirectPaySettingsBinding::inflate

    override fun getScreenName(): String = "Fsa Direct Pay Settings Screen"

    /**
     * Runs on every toggle, including ones from setChecked while attached: it stores the new value
     * when state exists, then always calls presenter.close().
     */
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { _, checked ->
        if (state != null) {
            state?.setDirectPayEnabled(checked)
        }
        presenter.close()
    }

    override fun initViews(view: View) {
        // Argument values override the restored or default state, and a missing key leaves the
        // current value in place.
        if (arguments != null && requireArguments().containsKey("isDirectPayEnabled") && state != null) {
            state!!.setDirectPayEnabled(requireArguments().getBoolean("isDirectPayEnabled"))
        }
        if (arguments != null && requireArguments().containsKey("hraPlanName") && state != null) {
            state!!.setHraPlanName(requireArguments().getString("hraPlanName"))
        }

        headerLayout.setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON)
        headerLayout.getLeftTv().setOnClickListener {
            presenter.onLoad()
        }
        headerLayout.setTitle(getString(StringIds.l5))

        // The arrow, hint and label change only for a non-empty plan name, which fills both format
        // arguments of the hint.
        if (state != null && state?.getHraPlanName() != null && state?.getHraPlanName()?.isNotEmpty() == true) {
            viewBinding.arrowImage.setImageResource(DrawableIds.E)
            viewBinding.hintText.text = String.format(getString(StringIds.m6), state?.getHraPlanName(), state?.getHraPlanName())
            viewBinding.labelText.text = getString(StringIds.j5)
        }
        // An unknown setting shows the switch as on.
        viewBinding.enabledSwitch.setChecked((state?.getDirectPayEnabled() == null || state?.getDirectPayEnabled() == true))
        // Attached after setChecked, so setting the first value does not reach the presenter.
        viewBinding.enabledSwitch.setOnCheckedChangeListener(checkedChangeListener)
        viewBinding.editButton.setOnClickListener {
            presenter.goBack()
        }
    }

    override fun initData() {
        presenter.showResult(this)
    }

    override fun showError() {

        // Detaching the listener here stops the programmatic change from writing back into state
        // or calling presenter.close(); a null or false setting turns the switch off.
        viewBinding.enabledSwitch.setOnCheckedChangeListener(null)
        viewBinding.enabledSwitch.setChecked(state?.getDirectPayEnabled() == true)
        viewBinding.enabledSwitch.setOnCheckedChangeListener(checkedChangeListener)
    }

    override fun hideError() {
        val url = String.format(
            getString(StringIds.i2), getString(StringIds.k5)
        )

        dialogCreator.showDialog(
            requireContext(), null, getString(StringIds.Vd), url, getString(StringIds.D0),
            { _: DialogInterface?, which: Int ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Only the positive button opens the link, and a null link URL is passed
                    // through unchanged.
                    openUrl(state?.getLinkUrl())
                }
            }
        )
    }

    override fun showProgress() {
        // Loading is visible only when a state exists and reports isLoading.
        setLoadingVisible(state != null && state!!.isLoading())
    }

    override fun hideProgress() {
        // Needs both state and its dialog data to be non-null, otherwise the !! throws
        // NullPointerException.
        dialogCreator.showErrorDialog(requireContext(), state!!.getDialogData()!!, createMaintenanceDismissListener(), null, null)
    }

    override fun clear() {
        navController.navigateUp()
    }

    override fun releaseViews() {
        presenter.onClose()
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // A fresh state is set first so the screen has one even when there is no saved bundle.
        state = DirectPayState()
        if (savedInstanceState == null || !savedInstanceState.containsKey(BaseFragment.stateKey())) return

        // A restored state is marked busy; if getSerializable returns null, state becomes null
        // instead of keeping the fresh one.
        state = BundleCompat.getSerializable(savedInstanceState, BaseFragment.stateKey(), DirectPayState::class.java)?.apply {
            setBusy(true)
        }
    }

    companion object
}
