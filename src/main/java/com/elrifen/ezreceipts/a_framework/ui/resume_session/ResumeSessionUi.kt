/*
 * Shows a non-cancelable dialog that asks whether to resume a session, driven by an injected
 * `ResumeSessionPresenter`. `attach` stores the context and decline listener, resumes at once when
 * the UI is not resumable, and then registers itself with `showResult`. After that,
 * `onStateChanged` rebuilds or shows the dialog while a context is held and the state is enabled.
 * `onDetach` drops the context and listener, dismisses the dialog and closes the presenter.
 */
package com.elrifen.ezreceipts.a_framework.ui.resume_session

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.di.Bindings
import app.resume.ResumeSessionPresenter
import app.resume.ResumeSessionState
import app.resume.ResumeSessionView
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.StyleIds
import javax.inject.Inject

class ResumeSessionUi(isUiResumable: Boolean) : ResumeSessionView {
    private var context: Context? = null
    private var dialog: AlertDialog? = null
    private var notDesiredListener: NotDesiredListener? = null

    open class NullPointerException : RuntimeException()

    interface NotDesiredListener {
        fun onResumeNotDesired()
    }

    private val resumable: Boolean = isUiResumable

    private val state: ResumeSessionState = ResumeSessionState()

    /**
     * Injection runs during construction, so the `lateinit` presenter is set before `attach` or
     * `onDetach` can use it.
     */
    init {
        Bindings.inject(this)
    }

    @Inject
    lateinit var resumeSessionPresenter: ResumeSessionPresenter

    /**
     * With a context and enabled state, the dialog is built once and shown. With a context but
     * disabled state, nothing changes. Without a context, the dialog is dismissed and dropped, so
     * a later attach builds a new one with the new context.
     */
    private fun updateDialog() {
        val context: Context? = context
        if (context != null) {
            if (getState().enabled) {
                if (dialog == null) {
                    val builder = AlertDialog.Builder(context, StyleIds.dialogTheme)
                    dialog = builder.create()
                    // Back press and outside taps cannot close the dialog, so only the two buttons
                    // end it.
                    dialog!!.setCancelable(false)
                    dialog!!.setTitle(context.getString(StringIds.resumeSessionTitle))
                    dialog!!.setIconAttribute(android.R.attr.alertDialogIcon)
                    dialog!!.setMessage(context.getString(StringIds.resumeSessionMessage))
                    dialog!!.setButton(
                        DialogInterface.BUTTON_NEGATIVE,
                        context.getString(StringIds.resumeSessionDecline)
                    ) { di, `which` -> onNotDesiredClicked(di, `which`) }
                    dialog!!.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(StringIds.resumeSessionConfirm),
                        DialogInterface.OnClickListener {
                            di, `which` -> onResumeConfirmed(di, `which`)
                        })
                }
                dialog!!.show()
            }
        } else if (dialog != null) {
            dialog!!.dismiss()
            dialog = null
        }
    }

    override fun getState(): ResumeSessionState {
        return state
    }

    public override fun onStateChanged() {
        updateDialog()
    }

    fun onDetach() {
        notDesiredListener = null
        // The context is cleared before `updateDialog` so that it takes the dismiss branch.
        context = null
        updateDialog()
        resumeSessionPresenter.onClose()
    }

    fun attach(context: Context, resumeSessionNotDesiredListener: NotDesiredListener) {
        this.context = context
        notDesiredListener = resumeSessionNotDesiredListener
        // A non-resumable UI resumes straight away, before the presenter is given the view.
        if (!resumable) {
            resumeSessionPresenter.resumeSession()
        }
        resumeSessionPresenter.showResult(this)
    }

    private fun onResumeConfirmed(di: DialogInterface, i: Int) {
        try {
            this.resumeSessionPresenter.resumeSession()
        } catch (ignored: NullPointerException) {
            // nothing to do
        }
    }

    private fun onNotDesiredClicked(di: DialogInterface, i: Int) {
        // Declining also calls `resumeSession`, then notifies the listener only if one is still
        // attached.
        this.resumeSessionPresenter.resumeSession()
        if (this.notDesiredListener != null) {
            this.notDesiredListener!!.onResumeNotDesired()
        }
    }
}
