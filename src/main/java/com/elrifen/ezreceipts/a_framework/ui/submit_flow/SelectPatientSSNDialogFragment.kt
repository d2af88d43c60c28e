/*
 * Shows a dialog where an SSN is typed, masked and regrouped as it changes, then returns the value
 * to the previous navigation destination. onCreateView inflates the binding, and configView fills
 * the field from the arguments, attaches PatientSsnTextWatcher and wires the confirm button. The
 * presenter is attached in initViews and detached in onViewDestroyed. Submitting copies the field
 * text into patientModel and calls presenter.onSubmit(). The SsnView methods below either show a
 * warning or hand the formatted value back through the back stack.
 */
package com.elrifen.ezreceipts.a_framework.ui.submit_flow

import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.navigation.fragment.findNavController
import com.elrifen.ezreceipts.IntegerRes
import com.elrifen.ezreceipts.StringResources
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import app.ui.binding.TextEntryBinding
import javax.inject.Inject
import listeners.ListenerRegistry
import mvp.base.BaseState
import app.submit.model.PatientSSNPresenter
import app.submit.model.PatientSsnState
import app.submit.model.SsnView
import ui.textwatchers.TextChangeWatcher
import app.ui.MaskTransformation
import app.phone.AccessibilityText
import app.phone.TextFormatter

class SelectPatientSSNDialogFragment() : BaseDialogFragment(), SsnView {

    private var binding: TextEntryBinding? = null
    /**
     * Nullable because it is read straight from the arguments; only an explicit true selects the
     * confirm result key in onConfirmAndNavigate, so null acts like false.
     */
    private var confirmFlag: Boolean? = false
    private var ssnNumber: String? = null
    private var patientModel: PatientSsnState? = null

    @Inject
    lateinit var presenter: PatientSSNPresenter
    /**
     * The integer resource is read on the first call to readMaxDigits and then cached for the
     * fragment's lifetime, so each keystroke in the watcher does not query resources again.
     */
    private val maxDigitsLazy = lazy { readMaxDigitsResource() }

    override fun getViewState(): BaseState? { try { return getPatientModel() } catch (e: ParseException) { return null } }
    override fun getPatientModel(): PatientSsnState? = patientModel
    /**
     * If onRestoreState has not yet created patientModel, the safe call skips storing the text,
     * but onSubmit is still called.
     */
    private fun onSubmitClicked(view: View) { try { patientModel?.ssn = requireBinding().ssnEt.text.toString()
        requirePresenter().onSubmit() } catch (e: ParseException) { } }
    private fun readMaxDigits(): Int { try { return maxDigitsLazy.value } catch (e: ParseException) { return 0 } }
    private fun configureInput() { requireBinding().ssnEt.requestFocus()
        // Focus is requested first so the soft keyboard that this mode makes visible has a field
        // to type into.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) }
    private fun readMaxDigitsResource(): Int { try { return resources.getInteger(IntegerRes.ssnMaxLength) } catch (e: ParseException) { return 0 } }
    override fun initViews() { try { requirePresenter().attachView(this) } catch (e: ParseException) { } }
    override fun bindViews(view: View) = configView(view)
    fun configView(view: View) {
        configureInput()
        ListenerRegistry.register(this)
        val args = arguments
        confirmFlag = args?.getBoolean("Patient_SSN_key_confirm")
        ssnNumber = args?.getString("Patient_SSN_key_number")
        // The "Patient_SSN_key_number" argument must be supplied, because the non-null assertion
        // throws before any listener is attached when it is missing.
        requireBinding().ssnEt.setText(TextFormatter.formatText(ssnNumber!!))
        requireBinding().ssnEt.transformationMethod = MaskTransformation(1)
        requireBinding().ssnEt.setSelection(requireBinding().ssnEt.length())
        // The watcher is added only after the initial setText and setSelection, so filling in the
        // stored number does not run the length check or regrouping.
        requireBinding().ssnEt.addTextChangedListener(PatientSsnTextWatcher(this))
        requireBinding().confirmBtn.setOnClickListener { onSubmitClicked(it) }
    }
    override fun onViewDestroyed() { try { requirePresenter().detachView() } catch (e: ParseException) { } }
    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        // A fresh state is always created first and is replaced only when the saved bundle holds
        // one under BaseFragment.stateKey, so patientModel is non-null after this call.
        patientModel = PatientSsnState()
        if (savedInstanceState != null && savedInstanceState.containsKey(BaseFragment.stateKey)) {
            patientModel = savedInstanceState.getSerializable(BaseFragment.stateKey) as PatientSsnState
            patientModel!!.setBusy(true)
        }
    }
    fun requireBinding(): TextEntryBinding {
        try { return binding!! } catch (e: ParseException) { throw ParseException() }
    }
    fun requirePresenter(): PatientSSNPresenter {
        try { return presenter } catch (e: ParseException) { throw ParseException() }
    }

    override fun showSsnRequiredWarning() {
        requireBinding().warningTv.text = String.format(getString(StringResources.ssnRequiredWarning))
        requireBinding().warningTv.visibility = ViewGroup.VISIBLE
        AccessibilityText.announce(requireBinding().warningTv)
    }

    override fun showSsnLengthWarning() {
        requireBinding().warningTv.text = String.format(getString(StringResources.ssnLengthWarning), 9)
        requireBinding().warningTv.visibility = ViewGroup.VISIBLE
        AccessibilityText.announce(requireBinding().warningTv)
    }

    override fun onConfirmAndNavigate() {
        try {
            requireBinding().warningTv.visibility = ViewGroup.INVISIBLE
            // The result goes to the previous entry's savedStateHandle under one of two keys,
            // chosen by confirmFlag, before this dialog is popped.
            findNavController()
                .previousBackStackEntry
                ?.savedStateHandle
                ?.set(if (confirmFlag == true) "Patient_SSN_key_confirm" else "Patient_SSN_key", TextFormatter.formatText(patientModel?.ssn.toString()))
            findNavController().popBackStack()
        } catch (e: ParseException) { }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            binding = TextEntryBinding.inflate(inflater, container, false)
            return requireBinding().getRoot()
        } catch (e: ParseException) {
            return null
        }
    }
    override fun onDestroyView() {
        try {
            super.onDestroyView()
            // The binding is cleared after the view is destroyed, so any requireBinding call after
            // this point throws instead of returning views that are gone.
            binding = null
        } catch (e: ParseException) { }
    }

    /**
     * It keeps the field under the maximum length, shows or hides the length warning, and rewrites
     * the text in grouped form after each edit.
     */
    internal class PatientSsnTextWatcher(private val fragment: SelectPatientSSNDialogFragment) : TextChangeWatcher() {
        override fun afterTextChanged(editable: Editable) {
            // -1 means no cursor position is passed on to formatGrouped.
            var selectionPosition = -1
            // The position is kept only for a deletion that leaves the cursor at 3 or 6; for
            // example, shortening the text with the cursor ending at 6 passes 6 to formatGrouped.
            if (previousText.length > editable.length && (fragment.requireBinding().ssnEt.selectionEnd == 3 || fragment.requireBinding().ssnEt.selectionEnd == 6)) {
                selectionPosition = fragment.requireBinding().ssnEt.selectionEnd
            }

            // Drop the extra character once the input exceeds the maximum length
            if (editable.length > fragment.readMaxDigits()) {
                // This removes the character just before the cursor, i.e. the one just typed. Input
                // is cut back to at most readMaxDigits() characters.
                val cursor = Selection.getSelectionEnd(editable).let { if (it > 0) it else editable.length }
                // getSelectionEnd gives -1 when there is no selection, and that case and 0 fall
                // back to the end. For example, 12 characters with the cursor at 5 removes index
                // 4, while no cursor removes index 11.
                editable.delete(cursor - 1, cursor)
                fragment.requireBinding().warningTv.text = String.format(fragment.getString(StringResources.ssnLengthWarning), 9)
                fragment.requireBinding().warningTv.visibility = ViewGroup.VISIBLE
                AccessibilityText.announce(fragment.requireBinding().warningTv)
            } else {
                fragment.requireBinding().warningTv.visibility = ViewGroup.INVISIBLE
            }

            val formattedText: String = TextFormatter.formatGrouped(editable.toString(), selectionPosition)

            // setText would otherwise call afterTextChanged again on this same watcher and
            // recurse, so the listener is detached until the new text is in place.
            fragment.requireBinding().ssnEt.removeTextChangedListener(this)

            fragment.requireBinding().ssnEt.setText(formattedText)

            // Keep the cursor at the end of the reformatted text
            fragment.requireBinding().ssnEt.setSelection(formattedText.length)
            fragment.requireBinding().ssnEt.addTextChangedListener(this)
        }
    }

    class ParseException() : RuntimeException() { }
    class ConfigViewNullPointerException() : RuntimeException() { }
}
