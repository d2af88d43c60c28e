/*
 * Drives a non-cancelable timeout dialog and an inactivity hand-off from one SessionState, but
 * only while a Context is attached. attach stores the context and navigator, hands this holder to
 * the injected controller and then refreshes. detach clears both first, so its refresh dismisses
 * the dialog, and only then closes the controller. Dialog button clicks and session end are passed
 * on to the controller as pause and stop.
 */
package com.elrifen.ezreceipts.a_framework.ui.session_timeout

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.ThemeIds
import app.di.Bindings
import java.util.Locale
import javax.inject.Inject
import mvp.base.BaseState
import listeners.ActivityListener
import navigation.LoginNavigator
import app.session.SessionController
import app.session.SessionHolder
import app.session.SessionState

/**
 * Shows the session timeout dialog while a context is attached and hands over to the
 * login navigator when the session state asks for it.
 */
class SessionTimeoutUi: SessionHolder, ActivityListener
{
    // Set by Bindings.inject during construction; being lateinit, any read before that throws.
    @Inject
    lateinit var sessionTimeoutPresenter: SessionController
    // Non-null only between attach and detach; refresh uses it to choose between showing the UI
    // and tearing it down.
    private var context: Context? = null
    // Built on the first refresh that needs it and reused until the context goes away.
    private var dialog: AlertDialog? = null
    private var navigator: LoginNavigator? = null
    // The same instance is returned by every getState call.
    private val state: SessionState = SessionState()

    init {
        Bindings.inject(this)
    }

    private fun refresh() {

        if( context != null ) {

            if( getState().selected )
            {
                // Build the dialog once; later refreshes while selected only call show on it
                // again.
                if( dialog == null ) {
                    val listener = DialogInterface.OnClickListener {
                            dialog, which -> onDialogButtonClick(this, dialog, which) }
                    dialog = AlertDialog.Builder(context!!, ThemeIds.dialogTheme).create()
                    dialog!!.setTitle(context!!.getString(StringIds.sessionTimeoutTitle))
                    dialog!!.setMessage(context!!.getString(StringIds.sessionTimeoutMessage))
                    // Not cancelable, so back or outside touches do not close it; only its button
                    // or detach does.
                    dialog!!.setCancelable(false)
                    // Upper-cased with Locale.US so the label does not change with the device
                    // locale, for example the Turkish dotted i.
                    dialog!!.setButton(DialogInterface.BUTTON_POSITIVE,
                        context!!.getString(StringIds.positiveButtonLabel).uppercase(Locale.US),
                        listener)
                }
                dialog!!.show()
            }

            // Checked on its own, not as an else of selected, so one refresh can both show the
            // dialog and notify the navigator.
            if( getState().enabled )
                navigator?.onInactivityTimeout()
        }
        else {
            // Without a context the dialog is dismissed and dropped, so the next attach builds a
            // new one for the new context.
            dialog?.dismiss()
            dialog = null
        }
    }  // refresh

    fun attach(context: Context, loginNavigator: LoginNavigator) {
        this.context = context
        navigator = loginNavigator
        // The controller gets this holder before the first refresh reads the state.
        sessionTimeoutPresenter.showResult(this)
        refresh()
    }

    fun detach() {
        // Clearing the context first makes the following refresh take the teardown branch.
        context = null
        navigator = null
        refresh()
        sessionTimeoutPresenter.onClose()
    }


    override fun getViewState()
    : BaseState?
    {
        try { return getState() }
        catch (e: ParseException) { return null }
    }

    override fun getState()
    : SessionState { return state }


    override fun onSessionEnded() {
        try { sessionTimeoutPresenter.stop() }
        catch (e: ParseException) {}
    }


    // Re-reads the state, so a still-selected session shows the dialog again.
    override fun onBack() { refresh() }



    //---------------------------------
    // Private
    //---------------------------------

    companion object {

        /**
         * Static helper that takes the UI explicitly; which is ignored because the dialog has only
         * a positive button.
         */
        private fun onDialogButtonClick(ui: SessionTimeoutUi, dialog: DialogInterface, @Suppress("UNUSED_PARAMETER") which: Int) {
            try { ui.sessionTimeoutPresenter.pause() }
            catch (e: ParseException) {}
        }
    }

    // Unchecked exception that the try/catch blocks in this file swallow.
    class ParseException: RuntimeException()
}  // SessionTimeoutUi
