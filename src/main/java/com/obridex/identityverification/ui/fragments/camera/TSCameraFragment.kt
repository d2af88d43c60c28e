/*
 * Shared base for camera screens. A subclass supplies the camera view through
 * getConcurrentCameraView. The base creates that view lazily, attaches the host activity as its
 * listener, and has each picture taken freeze the preview. The preview container is chosen from
 * the camera view's type. Every content update starts the camera in that container.
 */
package com.obridex.identityverification.ui.fragments.camera

import androidx.annotation.Keep

import com.obridex.identityverification.logic.TSScreenState
import com.obridex.identityverification.ui.camera.TSCameraViewListener
import com.obridex.identityverification.ui.customviews.TSPreviewView
import com.obridex.identityverification.ui.customviews.preview.TSDocumentPreviewView
import com.obridex.identityverification.ui.customviews.preview.TSSelfiePreviewView
import com.obridex.identityverification.ui.customviews.preview.camera.TSCameraView
import com.obridex.identityverification.ui.customviews.preview.camera.TSSelfieCameraView
import com.obridex.identityverification.ui.fragments.TSBaseFragment

@Keep
internal abstract class TSCameraFragment<SCREEN_STATE : TSScreenState, CAMERA_CONTENT : TSCameraView<SCREEN_STATE>> :
    TSBaseFragment<SCREEN_STATE, CAMERA_CONTENT, TSPreviewView<SCREEN_STATE, CAMERA_CONTENT>>() {

    /**
     * Built on first access, which needs an attached fragment; reading baseView also forces it,
     * because its choice tests this view's type.
     */
    override val baseContentView: CAMERA_CONTENT by lazy {
        getConcurrentCameraView().apply {
            // If the host activity does not implement TSCameraViewListener, the listener becomes
            // null instead of throwing.
            cameraViewListener = requireActivity() as? TSCameraViewListener
            setCameraActionsCallback(object : TSCameraView.CameraActionsCallback {
                override fun onPictureTaken() {
                    baseView.freezePreview(requireActivity())
                }
            })
        }
    }

    abstract fun getConcurrentCameraView(): CAMERA_CONTENT

    // A selfie camera gets the selfie preview; any other camera uses the document preview.
    override val baseView: TSPreviewView<SCREEN_STATE, CAMERA_CONTENT> by lazy {
        when (baseContentView is TSSelfieCameraView) {
            true -> TSSelfiePreviewView(requireContext())
            else -> TSDocumentPreviewView(requireContext())
        }
    }

    override fun updateContent(screenState: SCREEN_STATE) {
        super.updateContent(screenState)
        // Runs after the base class has handled the state and again on every update, giving the
        // preview the camera view's use case.
        baseView.startCamera(requireActivity(), baseContentView.useCase)
    }
}
