/*
 * Screen where the user types a barcode by hand, acting as the view for
 * EnterBarcodeManuallyPresenter. The fragment keeps a BarcodeModel that it rebuilds in
 * onRestoreState, exposes through getViewState and updates on every text change. The presenter
 * handles submit and back, then calls back into the show, close and loading methods. It is
 * attached in initData and detached in releaseViews, so its link to the fragment lasts between
 * those two calls.
 */
package com.elrifen.ezreceipts.a_framework.ui.barcode_scanner

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import barcode.BarcodeModel
import barcode.EnterBarcodeManuallyPresenter
import barcode.EnterBarcodeView
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import androidx.core.os.BundleCompat
import databinding.FragmentEnterBarcodeManuallyBinding
import javax.inject.Inject
import ui.textwatchers.TextChangeWatcher
import app.phone.UiHelper.Companion.impl as InputHelper
import app.phone.AccessibilityText as UiHelper

class EnterBarcodeManuallyFragment : BaseFragment<FragmentEnterBarcodeManuallyBinding>(), EnterBarcodeView {

    @Inject lateinit var presenter: EnterBarcodeManuallyPresenter

    /**
     * Null until onRestoreState runs, and most reads use safe calls, so text edits made while it
     * is null are dropped.
     */
    private var barcodeModel: BarcodeModel? = null

    private val binding: FragmentEnterBarcodeManuallyBinding
        get() = viewBinding as FragmentEnterBarcodeManuallyBinding

    override fun getViewState(): BarcodeModel? = barcodeModel

    override fun initData() {
        presenter.attachView(this)
    }

    override fun initViews(view: View) {
        headerLayout.setHeaderTitle(getString(StringIds.enter_barcode_manually_title))
        headerLayout.leftButtonMode = HeaderLinearLayout.BtnMode.ICON
        headerLayout.leftTv.setOnClickListener {
            presenter.onBackClicked()
        }

        binding.submitButton.setOnClickListener {
            presenter.onSubmitClicked()
        }

        with(binding.enterBarcodeEt) {
            requestFocus()
            showKeyboard(this)
            InputHelper.disableCopyPaste(this)
            // Restores saved text before the watcher below is added, so the restore itself does
            // not rewrite the model or hide the warning.
            setText(barcodeModel?.barcode)
            addTextChangedListener(object : TextChangeWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    super.afterTextChanged(s)
                    // Stores the trimmed text, so " 123 " is kept as "123". Any edit also hides a
                    // length warning that is showing.
                    barcodeModel?.barcode = s.toString().trim()
                    binding.warningTv.visibility = View.GONE
                }
            })

            // The keyboard's Done key submits just like the button. Returning true consumes the
            // action, and false leaves other actions to their default handling.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    presenter.onSubmitClicked()
                    true
                } else {
                    false
                }
            }
        }
    }

    override fun releaseViews() {
        presenter.detachView()
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentEnterBarcodeManuallyBinding =
        FragmentEnterBarcodeManuallyBinding::inflate

    override fun getScreenName(): String = "Enter Barcode Manually"

    override fun getLayoutResId(): Int = LayoutIds.fragment_enter_barcode_manually

    override fun resumeSessionUi() {
        navigateIfCurrent(ResourceIds.enter_barcode_manually_screen, ResourceIds.action_resume_session)
    }

    override fun showErrorDialog() {
        // Throws a NullPointerException if the model or its errorData is null when this runs.
        dialogCreator.showErrorDialog(requireContext(), barcodeModel?.errorData!!, createMaintenanceDismissListener(), null, null)
    }

    override fun closeScreen() {
        with(binding.enterBarcodeEt) { hideKeyboardFor(this) }
        // The keyboard is hidden before navigating up so it does not stay open over the previous
        // screen.
        navController.navigateUp()
    }

    override fun showValidationSuccess() {
        // The server's answer: its title over the validated code.
        dialogCreator.showSimpleDialog(requireContext(), barcodeModel?.validation?.resultTitle, barcodeModel?.validation?.barcode, null, null, true)
    }

    override fun showLengthWarning() {
        with(binding.warningTv) {
            // Fills the warning's two placeholders with the model's limits, for example min 8 and
            // max 13. The announce call then reads the message out for accessibility.
            text = String.format(getString(StringIds.barcode_length_warning), barcodeModel?.minLength, barcodeModel?.maxLength)
            visibility = View.VISIBLE
            UiHelper.announce(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // System back goes through the same presenter call as the header button. Registering with
        // this fragment as owner ties the callback to its lifecycle.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                presenter.onBackClicked()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // Begins with a fresh model. If the bundle holds saved state under stateKey, that model
        // replaces it and is marked busy.
        barcodeModel = BarcodeModel()
        if (savedInstanceState != null) {
            val key = BaseFragment.stateKey
            if (savedInstanceState.containsKey(key)) {
                barcodeModel = BundleCompat.getSerializable(savedInstanceState, key,
                    BarcodeModel::class.java) as BarcodeModel?
                barcodeModel?.isBusy = true
            }
        }
    }

    override fun updateLoadingState() {
        // Loading shows only when isLoading is true, and a missing model counts as false. While
        // loading, the keyboard is also hidden.
        setLoadingVisible(barcodeModel?.isLoading != null && barcodeModel!!.isLoading)
        barcodeModel?.isLoading.let {
            if (it == true) {
                hideKeyboardFor(binding.enterBarcodeEt)
            }
        }
    }

    companion object
}
