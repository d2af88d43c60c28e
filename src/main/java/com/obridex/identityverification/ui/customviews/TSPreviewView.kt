package com.obridex.identityverification.ui.customviews

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.obridex.identityverification.logic.TSScreenState
import com.obridex.identityverification.ui.camera.TSCameraViewListener
import com.obridex.identityverification.ui.customviews.preview.TSPreviewViewContent
import com.obridex.idv.databinding.TSPreviewViewLayoutBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Frame that shows a camera preview under a content overlay. Subclasses choose the front or back
 * camera through cameraSelectorType.
 */
internal abstract class TSPreviewView<SCREEN_STATE : TSScreenState, PREVIEW_CONTENT : TSPreviewViewContent<SCREEN_STATE>> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TSBaseView<SCREEN_STATE, PREVIEW_CONTENT>(context, attrs, defStyleAttr) {

    /**
     * Inflated without a parent. The init block attaches it with match-parent size so it fills
     * this view.
     */
    private val binding = TSPreviewViewLayoutBinding.inflate(
        LayoutInflater.from(context)
    )

    private var camera: Camera? = null
    /**
     * Null until the provider future completes, so freezePreview before then unbinds nothing.
     */
    private var cameraProvider: ProcessCameraProvider? = null

    init {
        addView(
            binding.root, LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    override fun setContent(activity: Activity, view: PREVIEW_CONTENT) {
        val params = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Earlier content views are not removed here, unlike in TSRegularBaseView.
        binding.previewViewContainer.addView(view, params)
        // The content's use case is passed so it is bound to the same camera as the preview.
        startCamera(activity, view.useCase)
    }

    /**
     * The type of camera selector to use while showing the preview.
     */
    abstract val cameraSelectorType: VerifyCameraSelector

    /**
     * Stops the camera preview and unbinds it from the lifecycle
     *
     * @param activity an [Activity] instance
     */
    fun freezePreview(activity: Activity) {
        if (activity is AppCompatActivity) {
            // Only runs for AppCompatActivity. CameraX unbinding must happen on the main thread.
            activity.lifecycleScope.launch(Dispatchers.Main) {

                // Unbinds the preview and every use case at once.
                cameraProvider?.unbindAll()

                val lifecycleOwner = (activity as LifecycleOwner)

                val cameraSelector = when (cameraSelectorType) {
                    VerifyCameraSelector.Selfie ->
                        CameraSelector.DEFAULT_FRONT_CAMERA

                    VerifyCameraSelector.Back ->
                        CameraSelector.DEFAULT_BACK_CAMERA
                }
            }
        }
    }

    /**
     * Starts the camera and its preview.
     * It also binds the camera to the lifecycle.
     *
     * @param activity an [Activity] instance.
     */
    fun startCamera(activity: Activity, useCase: UseCase? = null) {

        // The provider arrives as a future. Binding waits for it and runs on the main executor,
        // where CameraX requires it.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(activity)
        cameraProviderFuture.addListener({

            // Used to bind the lifecycle of cameras to the lifecycle owner
            // set the camera provider that will initialize the binding camera services
            cameraProvider = cameraProviderFuture.get()

            // Preview
            val preview = Preview.Builder().build()

            // attach the preview to the view finder.
            preview.setSurfaceProvider(binding.cameraPreview.surfaceProvider)

            // Select the camera matching the selector type
            val cameraSelector = when (cameraSelectorType) {
                VerifyCameraSelector.Selfie ->
                    CameraSelector.DEFAULT_FRONT_CAMERA

                VerifyCameraSelector.Back ->
                    CameraSelector.DEFAULT_BACK_CAMERA
            }

            try {
                // Bind use cases to camera
                val lifecycleOwner = (activity as LifecycleOwner)

                // With a use case, all earlier bindings are dropped first and the preview and use
                // case are bound together. Without one, the preview is added with no unbinding.
                if (useCase != null) {
                    cameraProvider?.unbindAll()
                    cameraProvider?.bindToLifecycle(
                        lifecycleOwner, cameraSelector, preview, useCase
                    )
                } else {
                    cameraProvider?.bindToLifecycle(
                        lifecycleOwner, cameraSelector, preview
                    )
                }

            } catch (e: Throwable) {
                // A camera that cannot be bound, e.g. none matches the selector, is reported to the
                // activity as the camera view's listener.
                (activity as? TSCameraViewListener)?.onExceptionError(e)
            }
        }, ContextCompat.getMainExecutor(activity))
    }

    /**
     * Represents the type of camera selector to set for the [CameraX] API preview.
     */
    enum class VerifyCameraSelector {
        /**
         * A type that uses the back camera of the device.
         */
        Back,

        /**
         * A type that uses the front camera of the device.
         */
        Selfie
    }
}
