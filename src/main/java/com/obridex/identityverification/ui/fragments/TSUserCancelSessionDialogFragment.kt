/*
 * Confirmation dialog for cancelling the session. It reads its title, message and both button
 * labels from the current config strings, builds an AlertDialog in a themed context, and tells the
 * host activity which button was tapped if the activity implements TSUserCancelSessionListener.
 */
package com.obridex.identityverification.ui.fragments

import android.app.Dialog
import android.os.Bundle
import android.text.Spanned
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.obridex.identityverification.config.TSIDVConfigManager
import com.obridex.idv.R

internal class TSUserCancelSessionDialogFragment : DialogFragment() {

    private val title: String
    private val message: String
    private val positiveButton: Spanned
    private val negativeButton: String

    /**
     * The texts are read once, when the fragment is constructed. A missing key yields an empty
     * string.
     */
    init {
        TSIDVConfigManager.apply {
            title = currentConfig.strings["cancel_session_alert_title"].orEmpty()
            message = currentConfig.strings["cancel_session_alert_message"].orEmpty()
            // The stay label is wrapped in bold tags and parsed as HTML, so the positive button
            // shows bold text.
            positiveButton = HtmlCompat.fromHtml(
                "<b>${
                    currentConfig.strings["cancel_session_alert_stay_button_title"]
                        .orEmpty()
                }</b>",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            negativeButton =
                currentConfig.strings["cancel_session_alert_leave_button_title"].orEmpty()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Each click dismisses the dialog before notifying the host. If the host does not
        // implement the listener, the click only dismisses. Without an attached activity, creation
        // throws.
        return activity?.let { hostActivity ->
            val alert =
                ContextThemeWrapper(hostActivity, R.style.TSIDV_SafeDialogTheme).let { contextWrapper ->
                    AlertDialog.Builder(contextWrapper)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(positiveButton) { dialog, _ ->
                            dialog.dismiss()
                            (hostActivity as? TSUserCancelSessionListener)?.onDialogPositiveClick()
                        }
                        .setNegativeButton(negativeButton) { dialog, _ ->
                            dialog.dismiss()
                            (hostActivity as? TSUserCancelSessionListener)?.onDialogNegativeClick()
                        }.create()
                }
            alert
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    interface TSUserCancelSessionListener {
        fun onDialogPositiveClick()
        fun onDialogNegativeClick()
    }
}
