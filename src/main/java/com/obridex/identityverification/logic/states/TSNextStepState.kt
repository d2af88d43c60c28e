/*
 * Base for states that drive verification through a TSCameraImageDetectionProvider. consumeAction
 * routes each VerifyAction to a subclass hook. A null hook result keeps the current state, and any
 * other response goes through consumeResult. Success responses go to nextState, which picks a
 * completed, camera or error state from the completion flag, the upload feedback and the missing
 * images. Detect errors go back to the subclass, and plain errors become a developer error state.
 * Transitions return state objects and change no field of this instance.
 */
package com.obridex.identityverification.logic.states

import android.content.Context
import android.graphics.Bitmap

import com.obridex.identityverification.UserParameters
import com.obridex.identityverification.logic.TSExternalErrors
import com.obridex.identityverification.logic.imagedetction.TSCameraImageDetectionProvider
import com.obridex.identityverification.logic.imagedetction.TSCameraImageDetectionResponse
import com.obridex.identityverification.logic.imagedetction.TSSessionStatus
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.CameraImageTypes
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.DetectImageFeedback
import com.obridex.identityverification.logic.statemachine.TSCameraState
import com.obridex.identityverification.logic.statemachine.getTheNextCameraState
import com.obridex.identityverification.logic.statemachine.UIVerifyStateType
import com.obridex.identityverification.logic.statemachine.VerifyAction
import com.obridex.identityverification.logic.statemachine.VerifyState
import com.obridex.identityverification.logic.statemachine.checks.TSRulesChecker
import com.obridex.identityverification.logic.statemachine.checks.camera.TSCameraPermissionCheck
import com.obridex.identityverification.logic.states.camera.TSBackCameraState
import com.obridex.identityverification.logic.states.camera.TSFrontCameraState
import com.obridex.identityverification.logic.states.camera.TSSelfieCameraState

internal abstract class TSNextStepState(cameraImageDetectionProvider: TSCameraImageDetectionProvider) : VerifyState {
    class NullPointerException : RuntimeException()

    class IOException : RuntimeException()

    class ArrayOutOfBoundsException : RuntimeException()

    class ParseException : RuntimeException()
    /**
     * Chosen by the subclass, this type is also the verifyStateType. It decides how a close
     * request ends, and it is the type rebuilt when feedback is not Ok.
     */
    abstract val nextStepStateType: UIVerifyStateType

    override suspend fun consumeAction(action: VerifyAction): VerifyState {
        return when (action) {
            is VerifyAction.Start -> start(action.context)
            is VerifyAction.StartFaceAuth -> startFaceAuth(action.context)
            is VerifyAction.DetectImage -> detectImage(
                action.context,
                action.image,
                action.cameraProviderResponseTime
            )
            is VerifyAction.Recapture -> recapture(action.context)
            is VerifyAction.CloseSessionByUser -> {
                // A close request is honoured only from a TSCameraState type, and
                // TSSessionClosedByUser records which image type was being captured.
                nextStepStateType.let {
                    if (it is TSCameraState) {
                        TSSessionClosedByUser(it.cameraImageType)
                    } else {
                        // Any state type that is not a TSCameraState turns a close request into a
                        // generic server error.
                        TSDeveloperErrorState(TSExternalErrors.GenericServerError(idvType))
                    }
                }
            }
        }
    }

    override val verifyStateType: UIVerifyStateType
        get() = nextStepStateType

    private val cameraImageDetectionProvider: TSCameraImageDetectionProvider = cameraImageDetectionProvider
    /**
     * Read once at construction, this tags every error this class builds itself. Errors taken from
     * a response keep their own type.
     */
    private val idvType = cameraImageDetectionProvider.idvType

    /**
     * A hook that returns null means no response is available, and the calling wrapper then
     * returns this state unchanged.
     */
    abstract fun recaptureAction(): TSCameraImageDetectionResponse<TSSessionStatus>?

    abstract suspend fun detectImageAction(
        image: Bitmap?,
        cameraProviderResponseTime: Long
    ): TSCameraImageDetectionResponse<*>?

    abstract suspend fun startAction(): TSCameraImageDetectionResponse<UserParameters>?

    abstract suspend fun startFaceAuthAction(): TSCameraImageDetectionResponse<UserParameters>?

    abstract fun getCurrentStateStateWithDetectImageFeedback(
        detectImageFeedback: DetectImageFeedback,
        startProcess: Boolean
    ): VerifyState

    /**
     * Recapture and both start paths pass true as the first-time flag, while detectImage passes
     * false. That flag only reaches the subclass on a detect error.
     */
    private fun recapture(context: Context): VerifyState {
        return recaptureAction().let { response ->
            if (response != null) consumeResult(context, response, true) else this
        }
    }

    private suspend fun detectImage(context: Context, image: Bitmap?, cameraProviderResponseTime: Long): VerifyState {
        return detectImageAction(image, cameraProviderResponseTime).let { response ->
            if (response != null) consumeResult(context, response, false) else this
        }
    }

    /**
     * Example: a Success with completed false, feedback Ok and missing images yields a camera
     * state with firstTimeShownScreen true, whatever flag the caller passed, because this branch
     * derives the flag from the feedback.
     */
    private fun consumeResult(context: Context, response: TSCameraImageDetectionResponse<out Any?>, firstTimeShownScreen: Boolean): VerifyState {
        return when (response) {
            is TSCameraImageDetectionResponse.Success -> {
                val completed = response.completed
                val uploadImageFeedback = response.uploadImageFeedback
                val customFeedback = response.customFeedback
                val missingImages = response.missingImages
                nextState(
                    context,
                    completed,
                    uploadImageFeedback,
                    customFeedback,
                    missingImages,
                    response.uploadImageFeedback == DetectImageFeedback.Ok
                )
            }
            is TSCameraImageDetectionResponse.DetectError -> {
                // The subclass maps detect errors itself and receives the caller's first-time flag
                // unchanged.
                val uploadImageFeedback = response.detectImageFeedback
                getCurrentStateStateWithDetectImageFeedback(uploadImageFeedback, firstTimeShownScreen)
            }
            is TSCameraImageDetectionResponse.Error -> {
                val externalErrors = response.externalErrors
                TSDeveloperErrorState(externalErrors)
            }
        }
    }

    /**
     * The checks run in a fixed order: completion wins over any feedback, and a Success without
     * feedback is a server error.
     */
    private fun nextState(
        context: Context,
        completed: Boolean,
        uploadImageFeedback: DetectImageFeedback?,
        customFeedback: String?,
        missingImages: List<CameraImageTypes>?,
        firstTimeShownScreen: Boolean
    ): VerifyState {
        return if (completed) {
            TSCompletedState(cameraImageDetectionProvider)
        } else if (uploadImageFeedback != null) {
            val nextState =
                (if (uploadImageFeedback == DetectImageFeedback.Ok) {
                    // Ok feedback moves on to the state for the next missing image. A null list,
                    // or no next camera state, gives null, which becomes a generic server error
                    // below.
                    missingImages?.let {
                        it.getTheNextCameraState(
                            cameraImageDetectionProvider,
                            firstTimeShownScreen
                        )?.state?.verifyStateType
                    }
                } else {
                    // Any other feedback keeps the current type, so a state of the same kind is
                    // rebuilt carrying the new feedback.
                    verifyStateType
                })
            if (nextState is TSCameraState) {
                // The permission is checked before any camera state is entered. A denied
                // permission, or a check that throws, yields CameraPermissionRequired for the
                // image type about to be captured.
                if (!TSRulesChecker.checkValidation(TSCameraPermissionCheck(context))) {
                    return TSDeveloperErrorState(
                        TSExternalErrors.CameraPermissionRequired(
                            nextState.cameraImageType,
                            idvType
                        )
                    )
                }
            }
            // Each camera type gets a fresh state carrying the latest feedback, and the selfie
            // state takes no first-time flag. Non-camera types keep this state.
            when (nextState) {
                is UIVerifyStateType.BackSideTSCamera -> {
                    TSBackCameraState(
                        uploadImageFeedback,
                        firstTimeShownScreen,
                        cameraImageDetectionProvider
                    )
                }
                is UIVerifyStateType.FrontSideTSCamera -> {
                    TSFrontCameraState(
                        uploadImageFeedback,
                        firstTimeShownScreen,
                        cameraImageDetectionProvider
                    )
                }
                is UIVerifyStateType.SelfieTSCamera -> {
                    TSSelfieCameraState(uploadImageFeedback, cameraImageDetectionProvider)
                }
                is UIVerifyStateType.Completed,
                is UIVerifyStateType.Empty,
                is UIVerifyStateType.DeveloperError,
                is UIVerifyStateType.SessionClosedByUser -> this
                // Null only arises from Ok feedback with no next camera state to show.
                null -> TSDeveloperErrorState(
                    TSExternalErrors.GenericServerError(idvType)
                )
            }
        } else {
            // Reached when the response is not completed and carries no upload feedback.
            TSDeveloperErrorState(TSExternalErrors.GenericServerError(idvType))
        }
    }

    private suspend fun start(context: Context): VerifyState {
        // Follows the same rule as recapture and detectImage: a null response keeps this state.
        return startAction().let { response ->
            if (response != null) consumeResult(context, response, true) else this
        }
    }

    private suspend fun startFaceAuth(context: Context): VerifyState {
        return startFaceAuthAction().let { response ->
            if (response != null) consumeResult(context, response, true) else this
        }
    }
}
