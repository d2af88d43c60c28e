/*
 * Runs the identity verification flow as one process-wide state machine that outside code drives
 * and watches through shared flows. The public entry points and the wizard activity's destroy
 * callback each wrap their input in a SystemVerifyAction and pass it to consumeAction.
 * consumeAction runs on a single-threaded dispatcher, asks the current state to consume the
 * action, and then loops: it installs each next state, links that state's flows to the manager's
 * shared flows, waits until status and error collectors exist, and calls the state's start() to
 * get the state after it. BI events go out only for sessions that came from Start or Recapture.
 */
package com.obridex.identityverification.manager.systemstatemanager

import com.obridex.identityverification.logic.imagedetction.IDVType
import com.obridex.identityverification.UserParameters
import com.obridex.identityverification.bi.PageViewAttributes
import com.obridex.identityverification.bi.PageViewStep
import com.obridex.identityverification.bi.ProcessingCompleteAttributes
import com.obridex.identityverification.bi.TSBIEvent
import com.obridex.identityverification.bi.UploadImageEventAttributes
import com.obridex.identityverification.bi.UploadImageStatus
import com.obridex.identityverification.bi.UserActionEventAttributes
import com.obridex.identityverification.bi.UserActionType
import com.obridex.identityverification.bi.ErrorEventAttributes
import com.obridex.identityverification.bi.ErrorType
import com.obridex.identityverification.api.TSIDVInitializerManager
import com.obridex.identityverification.lifecycle.TSActivityLifeCycleHandler
import com.obridex.identityverification.logic.TSExternalErrors
import com.obridex.identityverification.logic.imagedetction.TSCameraImageDetectionProvider
import com.obridex.identityverification.logic.imagedetction.TSSessionStatus
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.CameraImageTypes
import com.obridex.identityverification.manager.systemstatemanager.systemstates.ITSCameraCapture
import com.obridex.identityverification.manager.systemstatemanager.systemstates.ITSCameraCaptureResult
import com.obridex.identityverification.manager.systemstatemanager.systemstates.ITSUIState
import com.obridex.identityverification.manager.systemstatemanager.systemstates.TSNoneSystemState
import com.obridex.identityverification.manager.systemstatemanager.systemstates.TSNotifyUserParameters
import com.obridex.identityverification.logic.statemachine.UIVerifyStateType
import com.obridex.identityverification.ui.TSVIDWizardActivity
import android.app.Activity
import android.app.Application
import android.content.Context
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

// maps ComeFrom to IDVType
internal fun TSSystemVerifyState.ComeFrom.toIDVType(): IDVType {
    // Recapture is matched by type and Start by equality, and both give Verification; the when has
    // no else branch, so every ComeFrom case must be listed here.
    return when (this) {
        is TSSystemVerifyState.ComeFrom.None -> IDVType.None
        is TSSystemVerifyState.ComeFrom.Recapture, TSSystemVerifyState.ComeFrom.Start -> IDVType.Verification
        is TSSystemVerifyState.ComeFrom.StartFaceAuth -> IDVType.FaceAuthentication
    }
}

class `TSSystemStateManagerKt$IOException`: RuntimeException()

/**
 * As a singleton it holds one currentState and one set of flows, so all sessions in the process
 * share them.
 */
internal object TSSystemStateManager : TSActivityLifeCycleHandler {

    /**
     * Carried by a state's cameraCapture flow; only the image type is read, to pick the BI step.
     */
    internal data class TSCameraCaptureDetails(val cameraImageType: CameraImageTypes)
    /**
     * Carried by a state's cameraCaptureResult flow; the three times are turned into strings for
     * the UploadImageEvent, so requestTotalTime 1250 becomes "1250".
     */
    internal data class TSCameraCaptureResult(
        val cameraImageType: CameraImageTypes, val processSuccess: Boolean, val requestTotalTime: Long,
        val requestProcessingTime: Long, val requestBuildTime: Long
    )

    /**
     * Values emitted on verifySystemState, one each time the active state's type changes.
     */
    enum class SystemState {
        None, Recapture, PreUserInteraction, UserInteraction, Polling, Completed
    }

    //define dispatcher to be single-threaded
    private val dispatcher = Dispatchers.Default.limitedParallelism(1)

    /**
     * Like the other flows here, it has no replay and no buffer, so emit suspends until every
     * current subscriber has taken the value, and a value emitted with no subscribers is lost.
     */
    private val _verifyUserParameters = MutableSharedFlow<UserParameters>()
    var verifyUserParameters: SharedFlow<UserParameters> = _verifyUserParameters.asSharedFlow()

    private val _verifyStatus = MutableSharedFlow<TSSessionStatus>()
    var verifyStatus: SharedFlow<TSSessionStatus> = _verifyStatus.asSharedFlow()

    private val _verifyExternalError = MutableSharedFlow<TSExternalErrors>()
    var verifyExternalError: SharedFlow<TSExternalErrors> = _verifyExternalError.asSharedFlow()

    private val _verifySystemState = MutableSharedFlow<SystemState>()
    var verifySystemState: SharedFlow<SystemState> = _verifySystemState.asSharedFlow()


    private val _biEvents = MutableSharedFlow<TSBIEvent>()
    var biEvents: SharedFlow<TSBIEvent> = _biEvents.asSharedFlow()

    /**
     * Each BI event is emitted in its own coroutine, so senders never wait for BI collectors; the
     * SupervisorJob keeps one failed emission from cancelling the others, but events may arrive
     * out of order.
     */
    private val biScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // Collectors of the active state's flows, replaced whenever the state changes. A value that a
    // collector has already taken is still passed on.
    private var stateCollectorsJob: Job? = null

    /**
     * Starts as TSNoneSystemState. It is only assigned inside consumeAction's loop, and a change
     * that keeps the same systemVerifyStateType emits nothing.
     */
    private var currentState: TSSystemVerifyState by Delegates.observable(
        TSNoneSystemState()
    ) { _, old, new ->
        if (old.systemVerifyStateType != new.systemVerifyStateType) {
            // the verifySystemState is only updated when the state type actually changed
            GlobalScope.launch(dispatcher) {
                // The emit is launched on the same single-threaded dispatcher that runs
                // consumeAction, so it runs only after the consuming coroutine suspends, for
                // example at the collector awaits.
                _verifySystemState.emit(new.systemVerifyStateType)
            }
        }
    }


    /**
     * Unregistering first means repeated starts leave this object registered once. If
     * applicationContext is not an Application, the safe cast yields null and nothing is
     * registered, but the Start action is still consumed.
     */
    fun start(context: Context, baseUrl: String, startToken: String) {
        (context.applicationContext as? Application)?.unregisterActivityLifecycleCallbacks(this)
        (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(this)

        consumeAction(
            SystemVerifyAction.Start(context, baseUrl, startToken), IDVType.Verification
        )
    }

    /**
     * Registers the lifecycle callbacks as start does, and tags an SDK-not-initialized error as
     * FaceAuthentication.
     */
    fun startFaceAuth(context: Context, baseUrl: String, deviceSessionId: String) {
        (context.applicationContext as? Application)?.unregisterActivityLifecycleCallbacks(this)
        (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(this)

        consumeAction(
            SystemVerifyAction.StartFaceAuth(
                context, baseUrl, deviceSessionId
            ), IDVType.FaceAuthentication
        )
    }

    /**
     * Leaves the lifecycle registration unchanged, so the destroy callback only reaches this
     * object if start or startFaceAuth ran before.
     */
    fun recapture(context: Context, baseUrl: String, startToken: String) {
        consumeAction(
            SystemVerifyAction.Recapture(context, baseUrl, startToken), IDVType.Verification
        )
    }

    /**
     * The Application is used as the action's context. A null idvType means no error is emitted if
     * the SDK is not initialized.
     */
    fun startUi(
        application: Application,
        cameraImageDetectionProvider: TSCameraImageDetectionProvider,
        uiScope: CoroutineScope,
        verifyStateFlow: Flow<UIVerifyStateType>,
        idvType: IDVType?,
        startUIAction: (() -> Unit)
    ) {
        consumeAction(
            SystemVerifyAction.UserInteraction(
                application, cameraImageDetectionProvider, uiScope, verifyStateFlow, startUIAction
            ), idvType
        )
    }

    /**
     * Each call launches its own coroutine on the single-threaded dispatcher, so steps that do not
     * suspend never interleave; at each suspension another queued action may run against
     * currentState.
     */
    private fun consumeAction(action: SystemVerifyAction, idvType: IDVType?) {
        GlobalScope.launch(dispatcher) {
            // The action is dropped whenever initialization is missing; the error is emitted only
            // when idvType is non-null, so UIActivityFinished, which passes null, is dropped
            // silently.
            if (!TSIDVInitializerManager.isInitialized()) {
                idvType?.also { _verifyExternalError.emit(TSExternalErrors.SdkNotInitialized(idvType)) }
                return@launch
            }
            // The current state returns the state to move to, or null to stay where it is.
            var nextAction: TSSystemVerifyState? = currentState.consumeAction(
                action
            )

            // Each pass installs one state and asks it for the next. For example, if consumeAction
            // returns A, A is installed and A.start() returns B; B is installed and B.start()
            // returns null, which ends the loop.
            while (true) {
                // if nextAction is null we finished the action consumption as expected and it should stay in this state
                // While the action consumption is still in progress the state remain unchanged
                // We change the current state only if it is with real next state
                if (currentState != nextAction) {
                    // A null next value always differs from the non-null currentState, so this is
                    // where the loop exits after the last start().
                    nextAction ?: break // if null stop calls for consumeAction
                    currentState = nextAction!!

                    // The new Job is a child of this coroutine's job, so the launched coroutine
                    // stays active until the collectors are cancelled by a later state change. The
                    // collectors run on Dispatchers.Default, not on the single-threaded
                    // dispatcher.
                    stateCollectorsJob?.cancel()
                    val stateScope = CoroutineScope(coroutineContext + Job(coroutineContext[Job]).also { stateCollectorsJob = it })

                    (currentState as? TSNotifyUserParameters)?.also { uiState ->
                        stateScope.launch(Dispatchers.Default) {
                            // Each value is passed on to verifyUserParameters; because emit waits
                            // for public subscribers, a slow subscriber slows how fast the state's
                            // flow is read.
                            uiState.verifyUserParameters.collect { withContext(NonCancellable) { _verifyUserParameters.emit(it) } }
                        }
                    }

                    (currentState as? ITSUIState)?.also { uiState ->
                        stateScope.launch(Dispatchers.Default) {
                            // Only the three camera screens and a user-closed session produce BI
                            // events; every other UI state is ignored. comeFrom is read from
                            // currentState when each value arrives.
                            uiState.uiState.collect {
                                when (it) {
                                    is UIVerifyStateType.FrontSideTSCamera -> {
                                        notifyBIEvent(
                                            currentState.comeFrom,
                                            TSBIEvent.PageViewEvent(attributes = PageViewAttributes(PageViewStep.DocumentFront))
                                        )
                                    }

                                    is UIVerifyStateType.BackSideTSCamera -> {
                                        notifyBIEvent(
                                            currentState.comeFrom,
                                            TSBIEvent.PageViewEvent(attributes = PageViewAttributes(PageViewStep.DocumentBack))
                                        )
                                    }

                                    is UIVerifyStateType.SelfieTSCamera -> {
                                        notifyBIEvent(
                                            currentState.comeFrom,
                                            TSBIEvent.PageViewEvent(attributes = PageViewAttributes(PageViewStep.Selfie))
                                        )
                                    }

                                    is UIVerifyStateType.SessionClosedByUser -> {
                                        // The camera type at the moment of closing picks the step
                                        // that is reported with the Cancel action.
                                        val step = when (it.cameraImageTypes) {
                                            CameraImageTypes.DocumentFront -> PageViewStep.DocumentFront
                                            CameraImageTypes.DocumentBack -> PageViewStep.DocumentBack
                                            CameraImageTypes.Selfie -> PageViewStep.Selfie
                                        }
                                        notifyBIEvent(
                                            currentState.comeFrom,
                                            TSBIEvent.UserActionEvent(
                                                attributes = UserActionEventAttributes(
                                                    UserActionType.Cancel, step
                                                )
                                            )
                                        )
                                    }

                                    else -> {}
                                }
                            }
                        }
                    }

                    (currentState as? ITSCameraCapture)?.also { cameraIType ->
                        stateScope.launch(Dispatchers.Default) {
                            // Each capture becomes a Capture user action for the step that matches
                            // its image type.
                            cameraIType.cameraCapture.collect { captureDetails ->
                                val step = when (captureDetails.cameraImageType) {
                                    CameraImageTypes.DocumentFront -> PageViewStep.DocumentFront
                                    CameraImageTypes.DocumentBack -> PageViewStep.DocumentBack
                                    CameraImageTypes.Selfie -> PageViewStep.Selfie
                                }
                                notifyBIEvent(
                                    currentState.comeFrom,
                                    TSBIEvent.UserActionEvent(
                                        attributes = UserActionEventAttributes(
                                            UserActionType.Capture, step
                                        )
                                    )
                                )
                            }
                        }
                    }

                    (currentState as? ITSCameraCaptureResult)?.also { cameraIType ->
                        stateScope.launch(Dispatchers.Default) {
                            // processSuccess alone chooses Success or Failure; the step comes from
                            // the image type of the upload.
                            cameraIType.cameraCaptureResult.collect { uploadResult ->
                                val status = if (uploadResult.processSuccess) {
                                    UploadImageStatus.Success
                                } else {
                                    UploadImageStatus.Failure
                                }
                                val step = when (uploadResult.cameraImageType) {
                                    CameraImageTypes.DocumentFront -> PageViewStep.DocumentFront
                                    CameraImageTypes.DocumentBack -> PageViewStep.DocumentBack
                                    CameraImageTypes.Selfie -> PageViewStep.Selfie
                                }
                                notifyBIEvent(
                                    currentState.comeFrom, TSBIEvent.UploadImageEvent(
                                        attributes = UploadImageEventAttributes(
                                            status,
                                            step,
                                            uploadResult.requestTotalTime.toString(),
                                            uploadResult.requestProcessingTime.toString(),
                                            uploadResult.requestBuildTime.toString()
                                        )
                                    )
                                )
                            }
                        }
                    }

                    // hold the state switch until the status and error flows have collectors
                    val statusJob = CompletableDeferred<Unit>()
                    // The inner coroutine completes statusJob when the collector count first goes
                    // above zero; later counts call complete on a finished deferred, which does
                    // nothing. The outer coroutine forwards every status.
                    stateScope.launch(Dispatchers.Default) {
                        //hold until there is at least one collector
                        launch(Dispatchers.Default) {
                            currentState.registerForIdentityVerificationStatusCollectorsCount()
                                .collect { statusCollectorsCount ->
                                    if (statusCollectorsCount > 0) {
                                        statusJob.complete(Unit)
                                    }
                                }
                        }
                        // Every status is forwarded; a Completed status also produces a
                        // ProcessingCompleteEvent.
                        currentState.identityVerificationStatus.collect {
                            withContext(NonCancellable) {
                                _verifyStatus.emit(it)
                                if (it is TSSessionStatus.Completed) {
                                    notifyBIEvent(
                                        currentState.comeFrom,
                                        TSBIEvent.ProcessingCompleteEvent(attributes = ProcessingCompleteAttributes())
                                    )
                                }
                            }
                        }
                    }

                    // Works like the status wiring above, but for the error flow and errorJob.
                    val errorJob = CompletableDeferred<Unit>()
                    stateScope.launch(Dispatchers.Default) {
                        //hold until there is at least one collector
                        launch(Dispatchers.Default) {
                            currentState.registerForIdentityVerificationErrorCollectorsCount()
                                .collect { errorsCollectorsCount ->
                                    if (errorsCollectorsCount > 0) {
                                        errorJob.complete(Unit)
                                    }
                                }
                        }
                        currentState.identityVerificationError.collect {
                            withContext(NonCancellable) {
                                _verifyExternalError.emit(it)
                                // A camera permission error is forwarded as it is and also
                                // reported as a CameraNotAllowed BI error for the step where it
                                // happened.
                                if (it is TSExternalErrors.CameraPermissionRequired) {
                                    val step = when(it.cameraImageTypes) {
                                        CameraImageTypes.DocumentFront -> PageViewStep.DocumentFront
                                        CameraImageTypes.DocumentBack -> PageViewStep.DocumentBack
                                        CameraImageTypes.Selfie -> PageViewStep.Selfie
                                    }
                                    notifyBIEvent(currentState.comeFrom, TSBIEvent.ErrorEvent(attributes = ErrorEventAttributes(ErrorType.CameraNotAllowed, "camera permission error", step)))
                                }
                            }
                        }
                    }

                    // start() is called only after both flows have at least one collector; until
                    // then the loop stays suspended and the dispatcher is free for other queued
                    // actions.
                    statusJob.await()
                    errorJob.await()
                    // The value returned by start() is the next candidate; continue compares it
                    // with the state just installed.
                    nextAction = currentState.start()
                    continue
                }
                // Reached when the next state equals the current one, so no transition, rewiring
                // or start() happens.
                break
            }
        }
    }

    /**
     * Only Recapture (matched by type) and Start (matched by equality) pass both checks. A null
     * comeFrom passes the outer check but fails the inner one, so its events are dropped, as are
     * those from None and StartFaceAuth.
     */
    private fun notifyBIEvent(comeFrom: TSSystemVerifyState.ComeFrom?, biEvent: TSBIEvent) {
        if(comeFrom !is TSSystemVerifyState.ComeFrom.None && comeFrom != TSSystemVerifyState.ComeFrom.StartFaceAuth) {
            if(comeFrom is TSSystemVerifyState.ComeFrom.Recapture || comeFrom == TSSystemVerifyState.ComeFrom.Start) {
                biScope.launch {
                    _biEvents.emit(biEvent)
                }
            }
        }
    }



    /*
     * Lifecycle section.
     */
    override fun onActivityDestroyed(p0: Activity) {
        super.onActivityDestroyed(p0)

        // The check compares exact classes, so a subclass of TSVIDWizardActivity does not trigger
        // it. The null idvType means nothing is reported if the SDK is not initialized.
        if (p0::class.java == TSVIDWizardActivity::class.java) {
            consumeAction(
                SystemVerifyAction.UIActivityFinished(p0.applicationContext),
                null
            )
        }
    }


}
