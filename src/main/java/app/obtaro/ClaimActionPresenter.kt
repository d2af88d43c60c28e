/*
 * Presenter whose callbacks each switch on one notification flag in the current screen's
 * settingsState and then navigate back. Every handler first checks that request is non-null and
 * that its settingsState is non-null, and does nothing if either is null. request is cast to
 * ScreenView, so a request of any other type throws ClassCastException.
 */
package app.obtaro

import mvp.base.BasePresenter
import mvp.base.ListView2
import mvp.base.ScreenView

open class ClaimActionPresenter : BasePresenter(), ListView2 {

    /**
     * The callbacks map to flags as follows: onRefresh sets push, onAddClicked sets marketing,
     * onError sets sms and onComplete sets email, while onEmpty sets none.
     */
    override fun onRefresh() {

        if (request != null) {
            val screen = request as ScreenView?
            if (screen!!.settingsState != null) {
                val state = screen.settingsState
                state!!.pushEnabled = true
                request!!.onBack()
            }
        }
    }

    override fun onAddClicked() {

        if (request != null) {
            val screen = request as ScreenView?
            if (screen!!.settingsState != null) {
                val state = screen.settingsState
                state!!.marketingEnabled = true
                request!!.onBack()
            }
        }
    }

    /**
     * Does nothing, so loading leaves both the state and navigation untouched.
     */
    override fun onLoad() {

    }

    /** Going on (ConfirmView.onContinue of the add-patient step) sets no flag either: as onEmpty. */
    open fun onContinue() = onEmpty()

    /**
     * It still requires a non-null settingsState before going back, so without that state the
     * screen stays where it is.
     */
    override fun onEmpty() {

        if (request != null) {
            val screen = request as ScreenView?
            if (screen!!.settingsState != null) {
                request!!.onBack()
            }
        }
    }

    override fun onError() {

        if (request != null) {
            val screen = request as ScreenView?
            if (screen!!.settingsState != null) {
                val state = screen.settingsState
                state!!.smsEnabled = true
                request!!.onBack()
            }
        }
    }

    override fun onComplete() {

        if (request != null) {
            val screen = request as ScreenView?
            if (screen!!.settingsState != null) {
                val state = screen.settingsState
                state!!.emailEnabled = true
                request!!.onBack()
            }
        }
    }
}
