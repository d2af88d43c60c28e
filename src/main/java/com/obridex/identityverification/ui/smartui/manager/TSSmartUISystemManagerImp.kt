/*
 * Runs the smart UI's screen flow for identity verification as a state machine. The current
 * SmartUIEvent is held in a state flow and moves forward or back when the user acts (goToNextStep,
 * cancelStep) or when TSIdentityVerification reports a status. User actions are also published as
 * BI events on a separate shared flow. State changes only reach subscribers between init(), which
 * opens the shouldUpdateData gate, and stop(), which closes it. start() fetches user details and
 * publishes them before moving the flow to Preparation.
 */
package com.obridex.identityverification.ui.smartui.manager

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.obridex.identityverification.TSIdentityVerification
import com.obridex.identityverification.TSIdentityVerificationError
import com.obridex.identityverification.TSRecaptureReason
import com.obridex.identityverification.UserParameters
import com.obridex.identityverification.api.TSIDVInitializerManager
import com.obridex.identityverification.bi.PageNameSmartUI
import com.obridex.identityverification.bi.TSBIEvent
import com.obridex.identityverification.bi.UserActionEventAttributesSmartUI
import com.obridex.identityverification.bi.UserActionTypeSmartUI
import com.obridex.identityverification.config.TSIDVConfigManager
import com.obridex.identityverification.ui.smartui.controller.TSUserDetailsController
import com.obridex.identityverification.ui.smartui.models.SmartUIEvent
import com.obridex.identityverification.ui.smartui.models.SmartUIFailedError
import com.obridex.identityverification.ui.smartui.models.SmartUIRecaptureReason
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * A singleton that implements both the UI-facing manager contract and the status callback
 * contract, so one instance owns the screen state and receives SDK outcomes.
 */
internal object TSSmartUISystemManagerImp : TSSmartUISystemManager, ITSIdentityVerificationStatusImp {

    /**
     * Runs on first access to the object, so status callbacks only arrive once something has
     * touched this manager.
     */
    init {
        TSIdentityVerification.registerForStatus(this)
    }

    /**
     * Gate for every state change. It is false until init() and set back to false by stop(). While
     * false, events are discarded rather than queued.
     */
    private var shouldUpdateData = false
    /**
     * Starts at None. A MutableStateFlow ignores a new value equal to the current one, so repeated
     * events of the same kind produce no update.
     */
    private val _smartUIEvents = MutableStateFlow<SmartUIEvent>(SmartUIEvent.None)
    /**
     * Synchronous read of the current screen, used by callers that need it without collecting.
     */
    override val state
        get() = _smartUIEvents.value
    /**
     * Subscribers see only changes, compared with equals. Data-carrying events such as Failed or
     * Recapture count as new when their payload differs.
     */
    override val smartUIEvents: Flow<SmartUIEvent> =
        _smartUIEvents.distinctUntilChanged { old, new -> new == old }

    /**
     * A shared flow with no replay or buffer. emit suspends until current collectors take the
     * value, and a value emitted with no collector is lost, so subscribers must be active before
     * start().
     */
    private val _userParameters = MutableSharedFlow<UserParameters>()
    override val userParameters: SharedFlow<UserParameters> = _userParameters.asSharedFlow()

    /**
     * Same delivery rules as userParameters: BI events emitted while nobody collects are dropped.
     */
    private val _biEvents = MutableSharedFlow<TSBIEvent>()
    override var biEvents: SharedFlow<TSBIEvent> = _biEvents.asSharedFlow()
    /**
     * SupervisorJob keeps one failing emit from cancelling later BI launches, and the Main
     * dispatcher keeps emission on the UI thread.
     */
    private val biScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Checks against the application context and returns true only for PERMISSION_GRANTED.
     */
    private fun isCameraPermissionsGranted(context: Context): Boolean {
        val cameraPermission = ContextCompat.checkSelfPermission(
            context.applicationContext,
            Manifest.permission.CAMERA
        )
        return cameraPermission == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The single path that writes _smartUIEvents, so every transition in this object is subject to
     * the shouldUpdateData gate.
     */
    private suspend fun notifyPendingSmartUIEvent(uiEvent: SmartUIEvent) {
        if (shouldUpdateData) {
            _smartUIEvents.emit(uiEvent)
        }
    }

    /**
     * Launches instead of suspending, so the non-suspending branches of the transition tables can
     * log without waiting for BI collectors.
     */
    private fun sendBIEvent(event: TSBIEvent) {
        biScope.launch {
            _biEvents.emit(event)
        }
    }

    /**
     * Maps the current screen to its cancel or back target. A BI cancel event naming the page is
     * sent first where one applies. A null result leaves the state unchanged, for example Consent
     * goes to Preparation and Processing goes to Canceling.
     */
    override suspend fun cancelStep(context: Context) {
        val event =
            when (_smartUIEvents.value) {
                is SmartUIEvent.Preparation -> {
                    sendBIEvent(
                        TSBIEvent.UserActionEventsSmartUI(
                            attributes = UserActionEventAttributesSmartUI(
                                userActionType = UserActionTypeSmartUI.cancel,
                                pageName = PageNameSmartUI.instructionsScreen
                            )
                        )
                    )
                    SmartUIEvent.Canceling
                }

                is SmartUIEvent.OnCompleted, is SmartUIEvent.OnFailed -> {
                    sendBIEvent(
                        TSBIEvent.UserActionEventsSmartUI(
                            attributes = UserActionEventAttributesSmartUI(
                                userActionType = UserActionTypeSmartUI.cancel,
                                pageName = PageNameSmartUI.verificationCompletedScreen
                            )
                        )
                    )
                    SmartUIEvent.Canceling
                }

                is SmartUIEvent.Processing -> {
                    sendBIEvent(
                        TSBIEvent.UserActionEventsSmartUI(
                            attributes = UserActionEventAttributesSmartUI(
                                userActionType = UserActionTypeSmartUI.cancel,
                                pageName = PageNameSmartUI.verificationProcessingScreen
                            )
                        )
                    )

                    SmartUIEvent.Canceling
                }

                is SmartUIEvent.Recapture -> {
                    sendBIEvent(
                        TSBIEvent.UserActionEventsSmartUI(
                            attributes = UserActionEventAttributesSmartUI(
                                userActionType = UserActionTypeSmartUI.cancel,
                                pageName = PageNameSmartUI.verificationRecaptureScreen
                            )
                        )
                    )
                    SmartUIEvent.Canceling
                }

                is SmartUIEvent.Consent -> {
                    sendBIEvent(
                        TSBIEvent.UserActionEventsSmartUI(
                            attributes = UserActionEventAttributesSmartUI(
                                userActionType = UserActionTypeSmartUI.cancel,
                                pageName = PageNameSmartUI.consentScreen
                            )
                        )
                    )
                    // Cancelling consent returns to the instructions screen instead of ending the
                    // flow.
                    SmartUIEvent.Preparation
                }

                is SmartUIEvent.None, is SmartUIEvent.Canceling -> {
                    // Nothing is running or a cancel is already in progress, so there is no
                    // transition.
                    null
                }

                is SmartUIEvent.CameraPermissionNeeded -> {
                    // Backing out of this screen sends no BI event, unlike the other screens.
                    SmartUIEvent.Preparation
                }

                is SmartUIEvent.CameraPermissionRequired -> {
                    sendBIEvent(
                        TSBIEvent.UserActionEventsSmartUI(
                            attributes = UserActionEventAttributesSmartUI(
                                userActionType = UserActionTypeSmartUI.cancel,
                                pageName = PageNameSmartUI.cameraPermissionRequiredScreen
                            )
                        )
                    )
                    SmartUIEvent.Preparation
                }

                is SmartUIEvent.CameraPermissionSettings -> {
                    // Permission is checked again because the user may have granted it in system
                    // settings: granted continues to IDVFlow, otherwise the flow is cancelled.
                    if (isCameraPermissionsGranted(context)) {
                        SmartUIEvent.IDVFlow
                    } else {
                        SmartUIEvent.Canceling
                    }

                }

                is SmartUIEvent.IDVFlow, is SmartUIEvent.RecaptureIDVFlow -> {
                    // Cancel is ignored while capture is running; that flow reports its own
                    // outcome through the status callbacks.
                    null
                }

                is SmartUIEvent.Failed -> {
                    sendBIEvent(
                        TSBIEvent.UserActionEventsSmartUI(
                            attributes = UserActionEventAttributesSmartUI(
                                userActionType = UserActionTypeSmartUI.cancel,
                                pageName = PageNameSmartUI.verificationErrorScreen
                            )
                        )
                    )
                    // The cancel is logged, but the error screen stays until goToNextStep moves it
                    // to Preparation.
                    null
                }

                SmartUIEvent.Completed -> {
                    null
                }
            }

        // Null means no change. A non-null event is still dropped if the gate is closed.
        event?.let { notifyPendingSmartUIEvent(it) }
    }

    /**
     * Maps the current screen to its forward target. A typical path is None to Preparation to
     * Consent. If the camera is denied, it continues to CameraPermissionRequired, then
     * CameraPermissionNeeded, then CameraPermissionSettings, and finally IDVFlow or Canceling
     * depending on the permission at that moment.
     */
    override suspend fun goToNextStep(context: Context) {
        val event =
            when (_smartUIEvents.value) {
                is SmartUIEvent.OnCompleted -> {
                    SmartUIEvent.Completed
                }

                is SmartUIEvent.OnFailed -> {
                    // The value is read again and cast because the when subject is a property
                    // read, which does not smart-cast. The error is carried unchanged into Failed.
                    val error = (_smartUIEvents.value as SmartUIEvent.OnFailed).error
                    SmartUIEvent.Failed(error)
                }

                is SmartUIEvent.Failed -> {
                    // Continuing from the error screen restarts at instructions.
                    SmartUIEvent.Preparation
                }

                is SmartUIEvent.Consent -> {
                    // The approve BI event below is sent whatever the permission result; only the
                    // next screen depends on it.
                    val event = if (isCameraPermissionsGranted(context)) {
                        SmartUIEvent.IDVFlow
                    } else {
                        SmartUIEvent.CameraPermissionRequired
                    }
                    sendBIEvent(
                        TSBIEvent.UserActionEventsSmartUI(
                            attributes = UserActionEventAttributesSmartUI(
                                userActionType = UserActionTypeSmartUI.consentButtonApprove,
                                pageName = PageNameSmartUI.consentScreen
                            )
                        )
                    )
                    event
                }

                is SmartUIEvent.Preparation -> {
                    // With no consent config the consent screen is shown. With consent present but
                    // disabled, the flow goes straight to CameraPermissionRequired without
                    // checking permission here.
                    val consent = TSIDVConfigManager.getCurrentConfig().consent
                    val nextStepUI = if (consent != null) {
                        //Enable consent or not
                        if (consent.isEnable) {
                            SmartUIEvent.Consent
                        } else {
                            SmartUIEvent.CameraPermissionRequired
                        }
                    } else {
                        SmartUIEvent.Consent
                    }

                    sendBIEvent(
                        TSBIEvent.UserActionEventsSmartUI(
                            attributes = UserActionEventAttributesSmartUI(
                                userActionType = UserActionTypeSmartUI.startButtonClicked,
                                pageName = PageNameSmartUI.instructionsScreen
                            )
                        )
                    )

                    nextStepUI
                }

                is SmartUIEvent.None -> {
                    SmartUIEvent.Preparation
                }

                is SmartUIEvent.Processing -> {
                    // Processing advances only through the completed, failed or recapture
                    // callbacks.
                    null
                }

                is SmartUIEvent.Recapture -> {
                    sendBIEvent(
                        TSBIEvent.UserActionEventsSmartUI(
                            attributes = UserActionEventAttributesSmartUI(
                                userActionType = UserActionTypeSmartUI.recaptureButtonClicked,
                                pageName = PageNameSmartUI.verificationRecaptureScreen
                            )
                        )
                    )
                    // Moves to a separate recapture flow state rather than IDVFlow, so the UI can
                    // tell a retry from a first capture.
                    SmartUIEvent.RecaptureIDVFlow
                }

                is SmartUIEvent.Canceling -> {
                    // After cancelling, continuing restarts at instructions.
                    SmartUIEvent.Preparation
                }

                is SmartUIEvent.CameraPermissionRequired -> {
                    // Granted goes straight to capture. Denied leads to the screen that offers the
                    // settings shortcut.
                    if (isCameraPermissionsGranted(context)) {
                        SmartUIEvent.IDVFlow
                    } else {
                        SmartUIEvent.CameraPermissionNeeded
                    }
                }

                is SmartUIEvent.CameraPermissionSettings -> {
                    if (isCameraPermissionsGranted(context)) {
                        SmartUIEvent.IDVFlow
                    } else {
                        SmartUIEvent.Canceling
                    }
                }

                is SmartUIEvent.IDVFlow, is SmartUIEvent.RecaptureIDVFlow -> {
                    null
                }

                is SmartUIEvent.CameraPermissionNeeded -> {
                    // Logs the go-to-settings action; the state then waits in
                    // CameraPermissionSettings until the user returns and continues or cancels.
                    sendBIEvent(
                        TSBIEvent.UserActionEventsSmartUI(
                            attributes = UserActionEventAttributesSmartUI(
                                userActionType = UserActionTypeSmartUI.goToSettingsButtonClicked,
                                pageName = PageNameSmartUI.cameraPermissionRequiredScreen
                            )
                        )
                    )
                    SmartUIEvent.CameraPermissionSettings
                }

                // Completed is terminal; only init() resets it, to None.
                SmartUIEvent.Completed -> {
                    null
                }
            }

        event?.let { notifyPendingSmartUIEvent(it) }
    }

    /**
     * Opens the gate first so that the event below can be emitted. An initialized SDK resets any
     * earlier state to None, and an uninitialized one goes straight to OnFailed.
     */
    override suspend fun init() {
        shouldUpdateData = true
        if (TSIDVInitializerManager.isInitialized()) {
            // Skipped when already at None, since nothing would change. From any other state, for
            // example Completed left by an earlier run, it returns to None.
            val event = if (_smartUIEvents.value != SmartUIEvent.None) {
                SmartUIEvent.None
            } else
                null
            event?.let { notifyPendingSmartUIEvent(it) }
        } else {
            // The SDK not being initialized shows as OnFailed with SdkNotInitialized. The same
            // error arriving through verificationFail is mapped to SdkNotInitialized as well.
            notifyPendingSmartUIEvent(SmartUIEvent.OnFailed(SmartUIFailedError.SdkNotInitialized))
        }

    }

    /**
     * fetchUserDetails may return null. In that case no user parameters are published, but the
     * flow still moves to Preparation. The emit may suspend until collectors take the value, so
     * Preparation follows it.
     */
    override suspend fun start(context: Context, baseUrl: String, startToken: String) {
        val userParameters =
            TSUserDetailsController.fetchUserDetails(
                context,
                baseUrl,
                startToken
            )

        userParameters?.let {
            _userParameters.emit(it)
        }

        notifyPendingSmartUIEvent(SmartUIEvent.Preparation)
    }

    /**
     * Only closes the gate; the current state is kept until the next init() resets it.
     */
    override fun stop() {
        shouldUpdateData = false
    }

    /**
     * Status callbacks are not suspending, so each launches on Main in GlobalScope. That scope is
     * not tied to any screen lifecycle, and the update is still dropped if the gate is closed when
     * it runs.
     */
    override fun verificationCanceled() {
        GlobalScope.launch(Dispatchers.Main) {
            notifyPendingSmartUIEvent(SmartUIEvent.Canceling)
        }
    }

    override fun verificationCompleted() {
        GlobalScope.launch(Dispatchers.Main) {
            notifyPendingSmartUIEvent(SmartUIEvent.OnCompleted)
        }
    }

    override fun verificationFail(error: TSIdentityVerificationError) {
        GlobalScope.launch(Dispatchers.Main) {
            // Each SDK error maps to the same-named UI error; the when lists every
            // TSIdentityVerificationError case shown.
            val smartUIFailError: SmartUIFailedError = when (error) {
                TSIdentityVerificationError.GenericServerError -> SmartUIFailedError.GenericServerError
                TSIdentityVerificationError.CameraPermissionRequired -> SmartUIFailedError.CameraPermissionRequired
                TSIdentityVerificationError.SdkDisabled -> SmartUIFailedError.SdkDisabled
                TSIdentityVerificationError.SessionNotValid -> SmartUIFailedError.SessionNotValid
                TSIdentityVerificationError.VerificationStatusError -> SmartUIFailedError.VerificationStatusError
                TSIdentityVerificationError.NetworkError -> SmartUIFailedError.NetworkError
                // Shown with the same not-initialized error that init() uses.
                TSIdentityVerificationError.SdkNotInitialized -> SmartUIFailedError.SdkNotInitialized
            }
            notifyPendingSmartUIEvent(SmartUIEvent.OnFailed(smartUIFailError))
        }

    }

    override fun verificationRequiresRecapture(reason: TSRecaptureReason?) {
        GlobalScope.launch(Dispatchers.Main) {
            // A Custom reason and a null reason both produce Recapture(null), so the UI gets no
            // specific reason in those cases.
            val recaptureReason: SmartUIRecaptureReason? = when (reason) {
                TSRecaptureReason.ImageMissing -> SmartUIRecaptureReason.ImageMissing
                TSRecaptureReason.DocExpired -> SmartUIRecaptureReason.DocExpired
                TSRecaptureReason.DocNotSupported -> SmartUIRecaptureReason.DocNotSupported
                TSRecaptureReason.DocDamaged -> SmartUIRecaptureReason.DocDamaged
                TSRecaptureReason.PoorImageQuality -> SmartUIRecaptureReason.PoorImageQuality
                is TSRecaptureReason.Custom -> null
                null -> null
            }

            val smartUIEvent = SmartUIEvent.Recapture(recaptureReason)
            notifyPendingSmartUIEvent(smartUIEvent)
        }
    }

    /**
     * Capture has begun, so the UI moves to Processing, where goToNextStep does nothing until a
     * result callback arrives.
     */
    override fun verificationStartCapturing() {
        GlobalScope.launch(Dispatchers.Main) {
            notifyPendingSmartUIEvent(SmartUIEvent.Processing)
        }
    }

    // Exceptions
    class StartArrayOutOfBoundsException : RuntimeException()
    class VerificationCanceledArrayOutOfBoundsException : RuntimeException()
    class VerificationCompletedParseException : RuntimeException()
    class VerificationFailParseException : RuntimeException()
    class VerificationRequiresRecaptureNullPointerException : RuntimeException()
    class VerificationStartCapturingParseException : RuntimeException()
    class SmartUIEventsException : RuntimeException()
    class SendBIEventParseException : RuntimeException()
    class IOException : RuntimeException()


}
