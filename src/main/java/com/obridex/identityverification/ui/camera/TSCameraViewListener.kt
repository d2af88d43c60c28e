package com.obridex.identityverification.ui.camera

import android.graphics.Bitmap

/**
 * An interface for classes wanting to listen to [TSCameraView] events.
 */
interface TSCameraViewListener {
    /**
     * Called when the document has been successfully captured and prepared for sending.
     *
     * @param originalImage the original captured document [Bitmap]
     */
    fun onDocumentAcquired(originalImage: Bitmap) {}

    /**
     * A callback method which tells the implementing class that the user has requested to close the session.
     */
    fun onSessionClosedRequest() {}

    /**
     * A callback method which tells the implementing class that the user has requested to close the camera screen.
     */
    fun onCameraClosedRequest() {}

    /**
     * Called when an exception has occurred while the process of capturing the document.
     *
     * @param throwable an [Throwable] instance which describes the exception
     */
    fun onExceptionError(throwable: Throwable) {}

    /**
     * Called when taking a photo failed; the cause is null when the capture gave no image.
     */
    fun onTakePhotoCapturedFailed(t: Throwable?)

    /**
     * Called with the captured (rotated) image and the time the camera delivered it.
     */
    fun onTakePhotoClicked(image: Bitmap, cameraProviderResponseTime: Long)
}
