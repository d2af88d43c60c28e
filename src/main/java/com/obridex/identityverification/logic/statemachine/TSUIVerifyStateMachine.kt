/*
 * Drives the verification UI by keeping one current state object and replacing it with the state
 * that object returns for each action. Public suspend methods wrap their arguments in a
 * VerifyAction and route it through consumeAction. The observable delegate then runs on the main
 * dispatcher in uiScope: it counts newly entered camera screens and emits the state's type on
 * verifyState. The back button uses that count to choose between asking for confirmation and
 * closing at once.
 */
package com.obridex.identityverification.logic.statemachine

import android.content.Context
import android.graphics.Bitmap
import com.obridex.identityverification.logic.imagedetction.TSCameraImageDetectionProvider
import com.obridex.identityverification.logic.states.TSEmptyState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import java.util.concurrent.atomic.AtomicInteger
import kotlin.properties.Delegates

internal class TSUIVerifyStateMachine(
    private val uiScope: CoroutineScope,
    cameraImageDetectionProvider: TSCameraImageDetectionProvider,
) {

    /**
     * Counts entries into front, back or selfie camera screens and never decreases; it is bumped
     * inside the launched coroutine, so it changes only after the assignment has already returned.
     */
    private var screenStepsCount = AtomicInteger(0)

    private var currentVerifyState: VerifyState by Delegates.observable(
        initialValue = TSEmptyState(cameraImageDetectionProvider)
    ) { _, oldState, newState ->
        uiScope.launch(Dispatchers.Main) {

            // Compares classes, not instances, so re-entering the same camera step (Front, then
            // Front again after a recapture) is not counted twice; Empty to Front to Back gives a
            // count of 2.
            if (oldState.verifyStateType::class != newState.verifyStateType::class) {
                when (newState.verifyStateType) {
                    UIVerifyStateType.Empty, is UIVerifyStateType.Completed,
                    is UIVerifyStateType.SessionClosedByUser, is UIVerifyStateType.DeveloperError -> {}

                    is UIVerifyStateType.FrontSideTSCamera -> {
                        screenStepsCount.incrementAndGet()
                    }
                    is UIVerifyStateType.BackSideTSCamera -> {
                        screenStepsCount.incrementAndGet()
                    }
                    is UIVerifyStateType.SelfieTSCamera -> {
                        screenStepsCount.incrementAndGet()
                    }
                }
            }

            // Emits on every assignment, even when the class is unchanged; these flows have no
            // replay, so a value emitted with no collector is dropped.
            _verifyState.emit(newState.verifyStateType)
        }
    }

    private val _verifyShowDialog = MutableSharedFlow<TSShowDialog>()
    var verifyShowDialog: SharedFlow<TSShowDialog> = _verifyShowDialog.asSharedFlow()
    private val _verifyState = MutableSharedFlow<UIVerifyStateType>()
    var verifyState: SharedFlow<UIVerifyStateType> = _verifyState.asSharedFlow()

    suspend fun start(context: Context) {
        consumeAction(VerifyAction.Start(context))
    }

    suspend fun recapture(context: Context) {
        consumeAction(VerifyAction.Recapture(context = context))
    }

    suspend fun startFaceAuth(context: Context) {
        consumeAction(VerifyAction.StartFaceAuth(context = context))
    }

    suspend fun uploadImage(context: Context, image: Bitmap?, cameraProviderResponseTime: Long) {
        consumeAction(VerifyAction.DetectImage(context, image, cameraProviderResponseTime))
    }

    suspend fun onBackButtonClick(context: Context) {
        // A count of 0 or 1 means at most one camera screen was reached, so the session closes
        // without a dialog.
        if (screenStepsCount.get() > 1) {
            uiScope.launch(Dispatchers.Main) {
                _verifyShowDialog.emit(TSShowDialog())
            }
        } else {
            onLeaveDialogButtonClick(context)
        }
    }

    suspend fun onLeaveDialogButtonClick(context: Context) {
        consumeAction(VerifyAction.CloseSessionByUser(context))
    }

    private suspend fun consumeAction(verifyAction: VerifyAction) {
        currentVerifyState = currentVerifyState.consumeAction(verifyAction)
    }

}
