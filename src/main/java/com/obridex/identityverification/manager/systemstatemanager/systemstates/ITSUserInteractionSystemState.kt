/*
 * Holds the verification flow while the user works in the UI. Its init block starts three
 * collectors on uiScope's main dispatcher: one relays UI verify states, and two relay camera
 * recapture events and results into shared flows that observers read through the implemented
 * interfaces. start() launches the UI, then suspends on a CompletableDeferred until a terminal UI
 * state completes it with the next state. Completed leads to polling, while a user close or
 * developer error leads to a none or recapture state, chosen by comeFrom.
 */
package com.obridex.identityverification.manager.systemstatemanager.systemstates

import android.app.Application
import android.content.Context
import com.obridex.identityverification.logic.imagedetction.IDVType
import com.obridex.identityverification.logic.imagedetction.TSCameraImageDetectionProvider
import com.obridex.identityverification.logic.imagedetction.TSSessionStatus
import com.obridex.identityverification.UserParameters
import com.obridex.identityverification.logic.statemachine.UIVerifyStateType
import com.obridex.identityverification.manager.systemstatemanager.SystemVerifyAction
import com.obridex.identityverification.manager.systemstatemanager.TSSystemStateManager
import com.obridex.identityverification.manager.systemstatemanager.TSSystemVerifyState
import com.obridex.identityverification.manager.systemstatemanager.TSSystemVerifyState.ComeFrom
import com.obridex.identityverification.manager.systemstatemanager.toIDVType
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

internal class ITSUserInteractionSystemState(
    private val context: Context,
    private val cameraImageDetectionProvider: TSCameraImageDetectionProvider,
    uiScope: CoroutineScope,
    private val verifyStateFlow: Flow<UIVerifyStateType>,
    private val startUIAction: () -> Unit,
    override val comeFrom: ComeFrom,
) : TSSystemVerifyState(), TSNotifyUserParameters, ITSUIState, ITSCameraCapture, ITSCameraCaptureResult {

    /**
     * Set on the first recapture event, so the Capturing status is notified only once per
     * instance.
     */
    private var imageRecognitionHasBeenPerformedAtLeastOnce = false

    /**
     * Derived once from comeFrom and used in every status notification this state sends.
     */
    private val idvType: IDVType = comeFrom.toIDVType()

    /**
     * With no replay or buffer, a value emitted while nothing collects is dropped, and emit
     * suspends until each current collector has taken it.
     */
    private val _verifyUserParameters = MutableSharedFlow<UserParameters>()
    override var verifyUserParameters: SharedFlow<UserParameters> = _verifyUserParameters.asSharedFlow()

    private val _uiState = MutableSharedFlow<UIVerifyStateType>()
    override var uiState: SharedFlow<UIVerifyStateType> = _uiState.asSharedFlow()

    private val _cameraCapture = MutableSharedFlow<TSSystemStateManager.TSCameraCaptureDetails>()
    override var cameraCapture: SharedFlow<TSSystemStateManager.TSCameraCaptureDetails> = _cameraCapture.asSharedFlow()

    private val _cameraCaptureResult = MutableSharedFlow<TSSystemStateManager.TSCameraCaptureResult>()
    override val cameraCaptureResult = _cameraCaptureResult.asSharedFlow()

    // Completed with the next system state once the UI reports a terminal state
    private val initialized = CompletableDeferred<TSSystemVerifyState>()

    /**
     * The collectors start at construction, before start() is called, so a terminal UI state that
     * arrives early still completes the deferred.
     */
    init {
        uiScope.launch(Dispatchers.Main) {
            verifyStateFlow.collect {
                // Each state is re-emitted before it is handled, so uiState observers also see
                // terminal states.
                _uiState.emit(it)
                when (it) {
                    is UIVerifyStateType.Completed -> {
                        val application = context.applicationContext as Application
                        // complete returns false once the deferred is already done, so the first
                        // terminal state decides the next state and later ones change nothing.
                        initialized.complete(TSPollingSystemState(application, it.cameraImageDetectionProvider, comeFrom))
                    }
                    is UIVerifyStateType.Empty -> {

                    }
                    is UIVerifyStateType.FrontSideTSCamera, is UIVerifyStateType.BackSideTSCamera, is UIVerifyStateType.SelfieTSCamera -> {
                        // Each camera step pushes the provider's current userParameters to
                        // observers.
                        notifyUserParameters()
                    }
                    is UIVerifyStateType.SessionClosedByUser -> {
                        // Cancellation is reported first; a Recapture origin then returns to a
                        // recapture state with the same parameters, and every other origin goes to
                        // the none state.
                        notifyIdentityVerificationStatus(TSSessionStatus.CanceledSessionByUser(idvType))
                        initialized.complete(when (comeFrom) {
                            is ComeFrom.None -> TSNoneSystemState()
                            is ComeFrom.Start -> TSNoneSystemState()
                            is ComeFrom.StartFaceAuth -> TSNoneSystemState()
                            is ComeFrom.Recapture -> TSRecaptureSystemState(comeFrom.recaptureParameters)
                        })
                    }
                    is UIVerifyStateType.DeveloperError -> {
                        // Unlike a user close, a developer error leads to the none state for every
                        // origin, Recapture included.
                        notifyUserParameters()
                        notifyIdentityVerificationError(it.externalErrors)
                        initialized.complete(when (comeFrom) {
                            is ComeFrom.None -> TSNoneSystemState()
                            is ComeFrom.Start -> TSNoneSystemState()
                            is ComeFrom.StartFaceAuth -> TSNoneSystemState()
                            is ComeFrom.Recapture -> TSNoneSystemState()
                        })
                    }
                    else -> {}
                }
            }
        }
        uiScope.launch(Dispatchers.Main) {
            cameraImageDetectionProvider.detectImagerRecaptured.collect {
                // The flag is tested and set on the main dispatcher, so the Capturing status goes
                // out before the first capture event is relayed.
                if (!imageRecognitionHasBeenPerformedAtLeastOnce) {
                    imageRecognitionHasBeenPerformedAtLeastOnce = true
                    notifyIdentityVerificationStatus(TSSessionStatus.Capturing(idvType))
                }
                _cameraCapture.emit(it)
            }
        }
        uiScope.launch(Dispatchers.Main) {
            // Results are forwarded unchanged; this state does not inspect them.
            cameraImageDetectionProvider.detectImagerRecapturedResult.collect {
                _cameraCaptureResult.emit(it)
            }
        }
    }

    override val systemVerifyStateType: TSSystemStateManager.SystemState
        get() = TSSystemStateManager.SystemState.UserInteraction

    override val isListenToTheNextState: Boolean
        get() = true

    private suspend fun listenToUi(): TSSystemVerifyState {
        return initialized.await()
    }

    /**
     * The UI is started before awaiting. If a terminal state already completed the deferred, the
     * call returns at once.
     */
    override suspend fun start(): TSSystemVerifyState {
        startUIAction()
        return listenToUi()
    }

    private suspend fun notifyUserParameters() {
        _verifyUserParameters.emit(cameraImageDetectionProvider.userParameters)
    }

    /**
     * Only UIActivityFinished leaves this state. Every other action returns this same instance, so
     * its collectors keep running.
     */
    override suspend fun consumeAction(action: SystemVerifyAction): TSSystemVerifyState {
        return when(action) {
            is SystemVerifyAction.Start -> this
            is SystemVerifyAction.UserInteraction -> this
            is SystemVerifyAction.StartFaceAuth -> this
            is SystemVerifyAction.UIActivityFinished -> {
                // Uses the same mapping as SessionClosedByUser, but no cancellation status is sent
                // here.
                when (comeFrom) {
                    is ComeFrom.None -> TSNoneSystemState()
                    is ComeFrom.Start -> TSNoneSystemState()
                    is ComeFrom.StartFaceAuth -> TSNoneSystemState()
                    is ComeFrom.Recapture -> TSRecaptureSystemState(comeFrom.recaptureParameters)
                }
            }
            is SystemVerifyAction.Recapture -> this
            is SystemVerifyAction.Polling -> this
            is SystemVerifyAction.ShouldRecapture -> this
            is SystemVerifyAction.PreUserInteraction -> this
            is SystemVerifyAction.Completed -> this
            is SystemVerifyAction.None -> this
        }
    }
}
