/*
 * Builds and shows the app's Material alert dialogs, keeping at most one tracked message dialog in
 * dialog and one loading dialog in loadingDialog. Message dialogs go through either
 * createAlertDialog, which can add negative and neutral buttons but leaves showing to the caller,
 * or showCustomDialog, which adds one button and an optional icon, sets how the dialog can be
 * cancelled, and shows it. Both close the currently tracked dialog before replacing it.
 * showErrorDialogWithLabel routes error data by its code into these paths, and
 * showReimburseMethodDialog runs a small form that validates its input before reporting the chosen
 * method. The survey and doctor's note dialogs are returned to the caller rather than stored, so
 * dismissDialog never closes them.
 */
package com.elrifen.ezreceipts.a_framework.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textview.MaterialTextView
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.comm.ReimburseMethod
import app.phone.PreferenceStore
import app.phone.UiHelper
import dialog.DialogData
import app.ui.SpanFormatter
import app.survey.SurveyFooterView
import app.survey.SurveyRatingView
import javax.inject.Inject

/**
 * The dialog fields belong to each instance, so callers sharing one instance also share its
 * tracked dialog, and a new message dialog from that instance closes the previous one.
 */
class DialogCreator @Inject constructor() {
    /**
     * The one tracked message dialog. createAlertDialog, showCustomDialog, showSpannableDialog and
     * showReimburseMethodDialog replace it, and only dismissDialog sets it back to null.
     */
    private var dialog: AlertDialog? = null
    /**
     * Held apart from dialog, so a loading dialog can sit over a message dialog without either one
     * closing the other.
     */
    private var loadingDialog: AlertDialog? = null

    /**
     * Builds the dialog without showing it, so callers can set an icon or hide a button first. One
     * click listener serves every button and tells them apart by its which argument:
     * BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL. Touching outside never cancels the
     * dialog, but the back key still does unless the caller also calls setCancelable(false).
     */
    private fun createAlertDialog(
        context: Context,
        title: String?,
        message: String?,
        positiveButton: String?,
        negativeButton: String?,
        neutralButton: String?,
        clickListener: DialogInterface.OnClickListener?,
        dismissListener: DialogInterface.OnDismissListener?
    ): AlertDialog {
        // The previous tracked dialog is closed before the field is overwritten. Otherwise it
        // would stay on screen with no reference left to dismiss it.
        if (isDialogShowing) {
            dialog!!.dismiss()
        }
        dialog = MaterialAlertDialogBuilder(context, R.style.AlertDialogTheme).create()
        if (!title.isNullOrEmpty()) {
            dialog!!.setTitle(title)
        }
        if (!message.isNullOrEmpty()) {
            // A message that SpanFormatter treats as HTML is prepared and rendered with its markup
            // in legacy mode (flag 0). Any other text is shown as is.
            dialog!!.setMessage(
                if (SpanFormatter.isHtml(message)) Html.fromHtml(
                    SpanFormatter.prepareHtml(
                        message
                    ), 0
                ) else message
            )
        }

        // The positive button is always set, whatever its label. The negative and neutral buttons
        // are added only for non-null labels.
        dialog!!.setButton(
            AlertDialog.BUTTON_POSITIVE, positiveButton,
            clickListener
        )
        if (negativeButton != null) {
            dialog!!.setButton(
                AlertDialog.BUTTON_NEGATIVE,
                negativeButton,
                clickListener
            )
        }
        if (neutralButton != null) {
            dialog!!.setButton(
                AlertDialog.BUTTON_NEUTRAL,
                neutralButton,
                clickListener
            )
        }

        dialog!!.setOnDismissListener(dismissListener)
        dialog!!.setCanceledOnTouchOutside(false)
        return dialog!!
    }

    /**
     * Shows an OK dialog that cancels on both the back key and an outside touch only when
     * cancelOnTouchOutside is true, because showCustomDialog applies that one flag to both.
     */
    fun showSimpleDialog(
        context: Context,
        title: String?,
        message: String?,
        dismissCallback: DialogInterface.OnDismissListener?,
        onClickListener: DialogInterface.OnClickListener?,
        cancelOnTouchOutside: Boolean
    ) {
        try {
            showAlertDialog(context, title, message, context.getString(
                R.string.ok), dismissCallback, onClickListener, cancelOnTouchOutside)!!.show()
        } catch (e: NullPointerException) {
        }
    }

    fun showLoading(context: Context) {
        try {
            showLoadingDialog(context, null)
        } catch (e: NullPointerException) {
        }
    }

    /**
     * Replaces any visible loading dialog with a new one that ignores back presses and outside
     * touches, so it stays until dismissLoadingDialog is called. A null or empty message keeps the
     * text from the dialog_loading layout.
     */
    fun showLoadingDialog(
        context: Context,
        message: String?
    ) {
        if (loadingDialog?.isShowing == true) {
            dismissLoadingDialog()
        }
        loadingDialog = MaterialAlertDialogBuilder(context, R.style.AlertDialogTheme)
            .create()
        // The dim amount runs from 0 to 1, so 0.7 darkens the content behind the dialog heavily.
        loadingDialog?.window?.setDimAmount(0.7f)
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
        val li = LayoutInflater.from(context)
        val loadingView =
            li.inflate(R.layout.dialog_loading, null, false)
        if (!TextUtils.isEmpty(message)) {
            (loadingView.findViewById<View>(R.id.tvLoading) as TextView).text = message
        }
        loadingDialog?.setView(loadingView)
        loadingDialog?.show()
    }

    /**
     * Behaves like showDialog, but sets the icon from the given resource before showing.
     */
    fun showDialogWithIcon(
        context: Context,
        title: String?,
        message: String?,
        iconAttribute: Int,
        positiveButton: String,
        negativeButton: String?,
        clickListener: DialogInterface.OnClickListener
    ) {
        val alertDialog =
            createAlertDialog(context, title, message, positiveButton, negativeButton, null, clickListener, null)
        alertDialog.setIcon(iconAttribute)
        alertDialog.show()
    }

    fun showDialogOptionalButton(
        context: Context,
        title: String?,
        message: String?,
        iconAttribute: Int,
        positiveButton: String,
        negativeButton: String?,
        clickListener: DialogInterface.OnClickListener,
        hideButton: Boolean
    ) {
        val alertDialog = createAlertDialog(context, title, message, positiveButton, negativeButton, null, clickListener, null)
        // getButton returns null until the dialog is created, so create() builds the button views
        // before the positive one is hidden. With hideButton the dialog keeps only the negative
        // button, or no button at all when negativeButton is null.
        if (hideButton) {
            alertDialog.create()
            alertDialog.getButton(
                AlertDialog.BUTTON_POSITIVE
            ).visibility = View.GONE
        }
        alertDialog.setIcon(iconAttribute)
        alertDialog.show()
    }

    fun showDialog(
        context: Context,
        title: String?,
        message: String?,
        positiveButton: String,
        negativeButton: String?,
        clickListener: DialogInterface.OnClickListener
    ) {
        createAlertDialog(context, title, message, positiveButton, negativeButton, null, clickListener, null).show()
    }

    fun showDialogWithDismiss(
        context: Context,
        title: String?,
        message: String?,
        positiveButton: String,
        negativeButton: String?,
        clickListener: DialogInterface.OnClickListener?,
        dismissListener: DialogInterface.OnDismissListener?
    ) {
        createAlertDialog(context, title, message, positiveButton, negativeButton, null, clickListener, dismissListener).show()
    }

    /**
     * Fixes the positive label to the OK string and leaves the routing by error code to
     * showErrorDialogWithLabel.
     */
    fun showErrorDialog(
        context: Context, simpleError: DialogData, onMaintenanceModeDialogDismissListener: DialogInterface.OnDismissListener?,
        onDialogDismissListener: DialogInterface.OnDismissListener?, onClickListener: DialogInterface.OnClickListener?
    ) {
        try {
            showErrorDialogWithLabel(
                context,
                simpleError,
                context.getString(R.string.ok),
                onMaintenanceModeDialogDismissListener,
                onDialogDismissListener,
                onClickListener
            )
        } catch (e: NullPointerException) {
        }
    }

    fun showErrorDialogWithLabel(
        context: Context,
        simpleError: DialogData,
        positiveBtnLabel: String?,
        onMaintenanceModeDialogDismissListener: DialogInterface.OnDismissListener?,
        onDialogDismissListener: DialogInterface.OnDismissListener?,
        onClickListener: DialogInterface.OnClickListener?
    ) {
        // Code 555 closes through the maintenance-mode listener and cannot be cancelled. Code 4002
        // replaces the button with an upgrade action and also cannot be cancelled. Every other
        // code uses the caller's label and listeners and can be cancelled.
        when (simpleError.code()) {
            // Goes through showSimpleDialog, so the button reads OK and the caller's
            // positiveBtnLabel is ignored.
            555 -> {
                showSimpleDialog(context, simpleError.title(),
                    simpleError.message(), onMaintenanceModeDialogDismissListener,
                    onClickListener, false)
            }
            // Tapping upgrade opens the stored forced-upgrade link instead of calling the caller's
            // onClickListener. AlertDialog then closes itself after the click, which runs
            // onDialogDismissListener.
            4002 -> {
                showAlertDialog(context, simpleError.title(), simpleError.message(),
                    context.getString(R.string.upgrade),
                    onDialogDismissListener,
                    DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                        openForcedUpgradeUrl(
                            dialog
                        )
                    }, false)
            }
            else -> {
                showAlertDialog(context, simpleError.title(), simpleError.message(),
                    positiveBtnLabel, onDialogDismissListener, onClickListener, true)
            }
        }
    }

    fun showDialogWithNeutral(
        context: Context,
        title: String?,
        message: String?,
        positiveButton: String,
        neutralButton: String?,
        negativeButton: String?,
        clickListener: DialogInterface.OnClickListener,
        dismissListener: DialogInterface.OnDismissListener?
    ) {
        // createAlertDialog takes the negative label before the neutral one, the reverse of this
        // method's parameter order.
        createAlertDialog(context, title, message, positiveButton, negativeButton, neutralButton, clickListener, dismissListener).show()
    }

    /**
     * Both the back key and an outside touch leave this dialog open, so it closes only through one
     * of its buttons.
     */
    fun showNonCancelableDialog(
        context: Context,
        title: String?,
        message: String?,
        positiveButton: String,
        negativeButton: String?,
        clickListener: DialogInterface.OnClickListener
    ) {
        try {
            val alertDialog = createAlertDialog(context, title, message, positiveButton, negativeButton, null, clickListener, null)
            alertDialog.setCancelable(false)
            alertDialog.show()
        } catch (e: NullPointerException) {
        }
    }

    /**
     * Unlike createAlertDialog, this method shows the dialog itself and then returns it. An
     * iconAttribute of 0 means no icon.
     */
    fun showCustomDialog(
        context: Context,
        title: String?,
        message: String?,
        buttonText: String?,
        dismissCallback: DialogInterface.OnDismissListener?,
        onClickListener: DialogInterface.OnClickListener?,
        iconAttribute: Int,
        cancelOnTouchOutside: Boolean
    ): AlertDialog {
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
        dialog = MaterialAlertDialogBuilder(context, R.style.AlertDialogTheme).create()
        if (!title.isNullOrEmpty()) {
            dialog?.setTitle(title)
        }
        if (!message.isNullOrEmpty()) {
            dialog?.setMessage(
                if (SpanFormatter.isHtml(message)) Html.fromHtml(
                    SpanFormatter.prepareHtml(
                        message
                    ), 0
                ) else message
            )
        }
        dialog?.setButton(AlertDialog.BUTTON_POSITIVE, buttonText, onClickListener)
        dialog?.setOnDismissListener(dismissCallback)
        if (iconAttribute != 0) {
            dialog?.setIcon(iconAttribute)
        }
        dialog?.setCanceledOnTouchOutside(cancelOnTouchOutside)
        // The same flag also governs the back key, so false makes the dialog closable only through
        // its button.
        dialog?.setCancelable(cancelOnTouchOutside)
        dialog?.show()
        return dialog!!
    }

    /**
     * Returns a bare themed dialog that is not stored in the dialog field, so dismissDialog and
     * isDialogShowing ignore it.
     */
    fun createDialog(context: Context?): AlertDialog? {
        return try {
            MaterialAlertDialogBuilder(context!!, R.style.AlertDialogTheme).create()
        } catch (e: NullPointerException) {
            null
        }
    }

    /**
     * Wraps showCustomDialog with no icon. The returned dialog is already showing.
     */
    fun showAlertDialog(
        context: Context, title: String?, message: String?, buttonText: String?,
        dismissCallback: DialogInterface.OnDismissListener?,
        onClickListener: DialogInterface.OnClickListener?, cancelOnTouchOutside: Boolean
    ): AlertDialog? {
        return try {
            showCustomDialog(
                context, title, message, buttonText, dismissCallback,
                onClickListener, 0, cancelOnTouchOutside
            )
        } catch (e: NullPointerException) {
            null
        }
    }

    /**
     * Cancelable by both the back key and an outside touch, since true is passed for both.
     */
    fun showOkDialog(
        context: Context, title: String?, message: String?,
        dismissCallback: DialogInterface.OnDismissListener?, onClickListener: DialogInterface.OnClickListener?
    ): AlertDialog? {
        return try {
            showAlertDialog(
                context, title, message, context.getString(R.string.ok),
                dismissCallback, onClickListener, true
            )
        } catch (e: NullPointerException) {
            null
        }
    }

    /**
     * Sets the icon on a dialog that showAlertDialog has already put on screen.
     */
    fun showIconDialogWithOk(
        context: Context, title: String?, message: String?, iconAttribute: Int,
        dismissCallback: DialogInterface.OnDismissListener?, onClickListener: DialogInterface.OnClickListener?,
        cancelOnTouchOutside: Boolean
    ) {
        try {
            val alertDialog =
                showAlertDialog(
                    context, title, message, context.getString(R.string.ok),
                    dismissCallback, onClickListener, cancelOnTouchOutside
                )
            alertDialog!!.setIcon(iconAttribute)
            alertDialog.show()
        } catch (e: NullPointerException) {
        }
    }

    /**
     * Always non-cancelable, and the title is set even when null. A null positiveButton falls back
     * to the OK string. The message spans are used as built, with none of the HTML detection the
     * other builders apply.
     */
    fun showSpannableDialog(
        context: Context, title: String?, message: SpannableStringBuilder, iconAttribute: Int,
        positiveButton: String?, positiveBntClickListener: DialogInterface.OnClickListener?
    ) {
        if (isDialogShowing) {
            dialog!!.dismiss()
        }
        dialog = MaterialAlertDialogBuilder(context, R.style.AlertDialogTheme).create()
        dialog!!.setTitle(title)
        dialog!!.setMessage(message)
        if (iconAttribute != 0) {
            dialog!!.setIcon(iconAttribute)
        }
        dialog!!.setCancelable(false)
        var positiveBtnLabel = positiveButton
        if (positiveButton == null) {
            positiveBtnLabel = context.getString(R.string.ok)
        }
        dialog!!.setButton(AlertDialog.BUTTON_POSITIVE, positiveBtnLabel, positiveBntClickListener)
        dialog!!.show()
    }

    /**
     * Clearing the field makes isDialogShowing false, so the next builder skips its dismiss step.
     */
    fun dismissDialog() {
        if (dialog != null) {
            dialog!!.dismiss()
            dialog = null
        }
    }

    /**
     * When there is no loading dialog, this only sets the field to null.
     */
    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * True only when a tracked dialog exists and is on screen. A dialog the user closed by a
     * button or the back key stays in the field but reads as false here.
     */
    val isDialogShowing: Boolean
        get() {
            try {
                if (dialog != null && dialog!!.isShowing) {
                    return true
                }
            } catch (e: NullPointerException) {
            }
            return false
        }

    /**
     * Lets the user pick check or direct deposit, and passes the choice to onSaveClick only after
     * validation. Moving from CHECK to direct deposit shows a warning container. While that
     * warning is visible, saving needs the swDirectDeposit confirmation switch to be on; otherwise
     * the confirm-error text appears and the dialog stays open.
     */
    fun showReimburseMethodDialog(
        context: Context, currentReimburseMethod: ReimburseMethod, isSwitchingToDirectDepositWithError: Boolean,
        error: Int?, onSaveClick: (ReimburseMethod) -> Unit
    ) {
        val li = LayoutInflater.from(context)
        val dialogView = li.inflate(R.layout.dialog_reimburse_method, null)
        val errorContainer =
            dialogView.findViewById<LinearLayout>(R.id.llWarningContainer)
        // With isSwitchingToDirectDepositWithError, the warning starts visible and direct deposit
        // is preselected, as if the user had just made that switch.
        errorContainer.visibility = if (isSwitchingToDirectDepositWithError) View.VISIBLE else View.GONE

        val msg =
            context.getString(R.string.direct_deposit_warning)
        (dialogView.findViewById<View>(R.id.tvWarning) as MaterialTextView).text =
            HtmlCompat.fromHtml(msg, 0)
        val errorTextView =
            dialogView.findViewById<MaterialTextView>(R.id.tvError)
        val dialogScrollView =
            dialogView.findViewById<ScrollView>(R.id.svDialog)
        if (isDialogShowing) {
            dialog!!.dismiss()
        }
        dialog = MaterialAlertDialogBuilder(context, R.style.AlertDialogTheme)
            .setView(dialogView).create()

        // Selected method, updated by the radio group and passed on save
        var reimburseMethod = if (isSwitchingToDirectDepositWithError) {
            ReimburseMethod.DIRECT_DEPOSIT
        } else {
            currentReimburseMethod
        }
        val isDirectDeposit = reimburseMethod == ReimburseMethod.DIRECT_DEPOSIT
        val method = dialogView.findViewById<RadioGroup>(R.id.rgReimburseMethod)
        val checkedButtonId = if (!isDirectDeposit) R.id.rbCheck else R.id.rbDirectDeposit
        // check runs before the listener is attached, so this first selection changes neither the
        // save button nor the warning.
        method.check(checkedButtonId)
        dialogView.findViewById<RadioGroup>(R.id.rgReimburseMethod).setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
            try {
                if (checkedId == R.id.rbDirectDeposit) {
                    reimburseMethod = ReimburseMethod.DIRECT_DEPOSIT
                    (dialogView.findViewById<MaterialButton>(R.id.btnSave)).isEnabled = true
                    // Example: the current method is CHECK and the user taps direct deposit, so
                    // the warning becomes visible. If the current method is already
                    // DIRECT_DEPOSIT, selecting it keeps the warning hidden.
                    val warningVisibility =
                        if (reimburseMethod == ReimburseMethod.DIRECT_DEPOSIT
                            && currentReimburseMethod == ReimburseMethod.CHECK
                        ) View.VISIBLE else View.GONE
                    errorContainer.visibility = warningVisibility
                } else if (checkedId == R.id.rbCheck) {
                    // Picking check hides both the warning and any error text, so save then goes
                    // through without the switch.
                    reimburseMethod = ReimburseMethod.CHECK
                    (dialogView.findViewById<MaterialButton>(R.id.btnSave)).isEnabled = true
                    errorContainer.visibility = View.GONE
                    errorTextView.visibility = View.GONE
                }
            } catch (e: NullPointerException) {
            }
        }
        val swDirectDeposit =
            dialogView.findViewById<SwitchMaterial>(R.id.swDirectDeposit)
        // Turning the switch on hides a shown error. Turning it off leaves the error text as it
        // is.
        swDirectDeposit.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                errorTextView.visibility = View.GONE
            }
        }
        // An error resource passed in is shown as soon as the dialog is built, and scrolled into
        // view.
        error?.let {
            val errorMsg = context.getString(it)
            showErrorMessage(errorMsg, errorTextView, dialogScrollView)
        }
        val btnSave = dialogView.findViewById<MaterialButton>(R.id.btnSave)
        btnSave.setOnClickListener { view: View? ->
            val switchOn =
                dialogView.findViewById<View>(R.id.swDirectDeposit) as SwitchMaterial
            // Trace: the current method is CHECK, the user selects direct deposit and taps save
            // with the switch off, and the confirm error appears. After the user turns the switch
            // on and taps save again, onSaveClick receives DIRECT_DEPOSIT and the dialog closes.
            if (errorContainer.visibility == View.VISIBLE && !switchOn.isChecked) {
                val warningText =
                    context.getString(R.string.direct_deposit_confirm_error)
                showErrorMessage(warningText, errorTextView, dialogScrollView)
            } else {
                onSaveClick.invoke(reimburseMethod)
                dialog?.dismiss()
            }
        }
        dialog?.show()
    }

    /**
     * Posting the scroll defers it past the pending layout pass. That way errorTextView.top gives
     * the position of the newly visible text, not its place while it was hidden.
     */
    private fun showErrorMessage(
        errorMessage: String, errorTextView: MaterialTextView,
        dialogScrollView: ScrollView
    ) {
        try {
            errorTextView.text = errorMessage
            errorTextView.visibility = View.VISIBLE
            dialogScrollView.post {
                try {
                    dialogScrollView.smoothScrollTo(
                        0,
                        errorTextView.top
                    )
                } catch (e: NullPointerException) {
                }
            }
        } catch (e: NullPointerException) {
        }
    }

    /**
     * The survey view supplies its own yes and no controls. No dismisses the dialog, while yes
     * only hands the view's feedback to onSendFeedback and leaves the dialog open, so the caller
     * must dismiss the returned dialog. The dialog is not stored in the dialog field.
     */
    fun showExpeditedSurveyDialog(
        context: Context,
        expeditedSurveyView: SurveyRatingView,
        onSendFeedback: (String) -> Unit
    ): AlertDialog? {
        return try {
            val surveyDialog = MaterialAlertDialogBuilder(context, R.style.AlertDialogTheme).create()
            val layoutInflater = surveyDialog.layoutInflater
            // dialog_custom_title is inflated with the dialog's own inflater and used unchanged,
            // so it keeps the layout's default text.
            val view = layoutInflater.inflate(R.layout.dialog_custom_title, null)
            surveyDialog.setCustomTitle(view)
            val dialogNoBtn =
                expeditedSurveyView.findViewById<MaterialTextView>(R.id.dialog_no_btn)
            dialogNoBtn.setOnClickListener { surveyDialog.dismiss() }
            val dialogYesBtn =
                expeditedSurveyView.findViewById<MaterialTextView>(R.id.dialog_yes_btn)
            dialogYesBtn.setOnClickListener {
                try {
                    onSendFeedback.invoke(expeditedSurveyView.feedback)
                } catch (e: NullPointerException) {
                }
            }
            surveyDialog.setView(expeditedSurveyView)
            surveyDialog.setCancelable(false)
            surveyDialog.setCanceledOnTouchOutside(false)
            surveyDialog.show()
            surveyDialog
        } catch (e: NullPointerException) {
            null
        }
    }

    /**
     * Built like the survey dialog, but the footer view's single OK control closes it, and the
     * back key and outside touches are ignored.
     */
    fun showDoctorsNoteDialog(
        context: Context,
        doctorsNoteView: SurveyFooterView
    ): AlertDialog? {
        return try {
            val doctorsNoteDialog = MaterialAlertDialogBuilder(context, R.style.AlertDialogTheme).create()
            val layoutInflater = doctorsNoteDialog.layoutInflater
            val view =
                layoutInflater.inflate(R.layout.dialog_custom_title, null)
            (view.findViewById<View>(R.id.tvDescription) as MaterialTextView).setText(
                R.string.doctors_note_title
            )
            doctorsNoteDialog.setCustomTitle(view)
            val dialogOkBtn =
                doctorsNoteView.findViewById<MaterialTextView>(R.id.btnOK)
            dialogOkBtn.setOnClickListener { doctorsNoteDialog.dismiss() }
            doctorsNoteDialog.setView(doctorsNoteView)
            doctorsNoteDialog.setCancelable(false)
            doctorsNoteDialog.setCanceledOnTouchOutside(false)
            doctorsNoteDialog.show()
            doctorsNoteDialog
        } catch (e: NullPointerException) {
            null
        }
    }

    open class NullPointerException : RuntimeException()

    companion object {
        /**
         * Reads the upgrade link from PreferenceStore at click time, so the value stored most
         * recently is the one opened.
         */
        private fun openForcedUpgradeUrl(dialog: DialogInterface?) {
            try {
                UiHelper.openUrl(PreferenceStore.getInstance().getString("forcedUpgradeURL"))
            } catch (e: NullPointerException) {
            }
        }
    }

    // hmr: a message dialog with an OK button; the dismiss listener runs however it closes.
    fun showDialog(
        context: Context,
        title: String?,
        message: String?,
        dismissListener: DialogInterface.OnDismissListener?,
        clickListener: DialogInterface.OnClickListener?
    ) {
        // Unlike the showDialog overload above, the click listener may be null here, and null
        // negative and neutral labels leave only the OK button.
        createAlertDialog(context, title, message, context.getString(R.string.ok), null, null, clickListener, dismissListener).show()
    }
}
