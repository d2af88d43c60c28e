/*
 * Drives the PIN confirmation screen as a passive view. The Save button and keyboard Done both
 * write the typed PIN into the shared ReEnterPinState and call the presenter's onPinReEntered. The
 * header back button goes to the back dispatcher. The presenter answers through showPinError and
 * onCancel. The model is null until onRestoreState runs, and a submit before that drops the PIN.
 */
package com.elrifen.ezreceipts.a_framework.ui.login

import app.phone.AccessibilityText
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.a_framework.ui.view.edittext.PinView
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import androidx.core.os.BundleCompat
import app.ui.binding.ReEnterPinBinding
import javax.inject.Inject
import app.login.ReEnterPinPresenter
import app.login.ReEnterPinState
import app.login.ReEnterPinView

class ReEnterPinFragment : BaseFragment<ReEnterPinBinding>(), ReEnterPinView {

    /**
     * Null until onRestoreState assigns it; also returned by getModel.
     */
    private var model: ReEnterPinState? = null

    @Inject
    lateinit var presenter: ReEnterPinPresenter

    private lateinit var pinView: PinView
    private lateinit var saveBtn: MaterialButton
    private lateinit var subtitleTv: TextView
    private lateinit var errorLabel: View

    override fun getModel(): ReEnterPinState? = model

    companion object {
    }

    private fun bindListeners() {
        saveBtn.setOnClickListener { onSaveClick(it) }
        pinView.editText.setOnEditorActionListener { view, i, event -> onEditorAction(view, i, event) }
    }

    private fun onSaveClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        submitPin()
    }

    private fun onEditorAction(@Suppress("UNUSED_PARAMETER") view: TextView?, actionId: Int, @Suppress("UNUSED_PARAMETER") event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitPin()
        }
        // Returning false leaves the Done action unconsumed, so default editor handling still
        // follows the submit.
        return false
    }

    private fun onBackClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun submitPin() {
        model?.pin = pinView.pin
        presenter.onPinReEntered()
    }

    override fun onPinReEnterDismissed() {
    }

    override fun initData() {
        presenter.showResult(this)
    }

    override fun initViews(view: View) {
        pinView = viewBinding.pinEdittext
        saveBtn = viewBinding.confirmButton
        // The error label is the binding's titleText and subtitleTv holds messageText, so
        // showPinError reveals the title view.
        errorLabel = viewBinding.titleText
        subtitleTv = viewBinding.messageText

        val getString: String = getString(StringIds.pin_header_title)
        this.headerLayout.setTitle(getString)
        this.headerLayout.leftButtonMode = HeaderLinearLayout.BtnMode.ICON
        this.headerLayout.leftTv.setOnClickListener { onBackClick(it) }

        // Reads the PIN field through viewBinding, which is the same view stored in pinView above.
        viewBinding.pinEdittext.editText.requestFocus()
        showKeyboard(viewBinding.pinEdittext.editText)

        bindListeners()


    }

    override fun releaseViews() {
        presenter.onClose()
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ReEnterPinBinding {
        return ReEnterPinBinding::inflate
    }

    override fun getScreenName(): String {
        return "ReEnter Pin Screen"
    }

    /**
     * Clears the typed PIN, reveals titleText through errorLabel and announces it for
     * accessibility.
     */
    override fun showPinError() {
        pinView.editText.setText("")
        errorLabel.visibility = View.VISIBLE
        AccessibilityText.announce(viewBinding.titleText)
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.fragment_re_enter_pin
    }

    override fun onCancel() {
        // A valid PIN only adjusts the exit transition; otherwise the logged-in host is started.
        // Unlike the setup screen, the keyboard is not hidden before finishing.
        if (model?.pinValid == true) {
            overridePendingTransitionFor(false)
        } else {
            startLoggedInHost(true)
        }
        requireActivity().finish()
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        model = ReEnterPinState()
        // A missing saved entry keeps the fresh empty state. A present entry replaces it and is
        // flagged busy, and it must deserialize as ReEnterPinState or the !! throws.
        savedInstanceState?.takeIf { it.containsKey(stateKey()) }?.run {
            model = BundleCompat.getSerializable(
                this, stateKey(),
                ReEnterPinState::class.java
            )
            model!!.busy = true
        }
    }

}
