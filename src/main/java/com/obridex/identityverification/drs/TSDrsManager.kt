/*
 * Singleton gate that lets at most one DRS initialization run until the controller reports
 * cancellation.
 */
package com.obridex.identityverification.drs

object TSDrsManager : TSDRSController.CancelSDKInterface {
    private var drsState: DRSState = DRSState.None
    private var drsController: TSDRSController? = null

    fun initialize(drsController: TSDRSController, shouldTriggerAction: Boolean) {
        // Repeat calls are ignored until onCanceled resets the state.
        if (drsState == DRSState.Started) return
        drsState = DRSState.Started

        drsController.initDRS(shouldTriggerAction, this)
    }

    override fun onCanceled() {
        drsState = DRSState.None
        drsController = null
    }

    enum class DRSState {
        Started, None
    }
}
