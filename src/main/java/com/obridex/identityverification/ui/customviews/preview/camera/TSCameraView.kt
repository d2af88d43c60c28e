/*
 * Builds a camera capture screen: it inflates a layout with a title, a description, an error area
 * and a shutter button, and hosts a subclass-supplied cameraScreen above the footer. The
 * ImageCapture use case is exposed through useCase, presumably for the preview base class to bind.
 * A shutter tap starts takePicture with a CameraCallback, which converts and rotates the frame on
 * a background coroutine and reports the result or the failure to cameraViewListener on the main
 * thread. Subclasses decide whether errors show, supply the screen view, and fill the texts
 * through setContent.
 */
package com.obridex.identityverification.ui.customviews.preview.camera

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.UseCase
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.obridex.identityverification.logic.TSScreenState
import com.obridex.identityverification.logic.TSVerifyIDModuleInfo
import com.obridex.identityverification.ui.camera.TSCameraViewListener
import com.obridex.identityverification.ui.customviews.preview.TSPreviewViewContent
import com.obridex.idv.databinding.TSCameraViewLayoutBinding
import com.ts.coresdk.TSLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Keep
internal abstract class TSCameraView<SCREEN_STATE : TSScreenState> :
	TSPreviewViewContent<SCREEN_STATE> {

	companion object {
		const val MAX_WIDTH = 3840
		const val TAKE_PICTURE_MAX_SIZE = 3 * 1000 * 1000F
	}

	var cameraViewListener: TSCameraViewListener? = null
	private var cameraCallbackActions: CameraActionsCallback? = null
	private val binding: TSCameraViewLayoutBinding = TSCameraViewLayoutBinding.inflate(
		LayoutInflater.from(context)
	)

	/**
	 * Built only on first access. takePhoto acts only when this value is an ImageCapture.
	 */
	override val useCase: UseCase? by lazy { ImageCapture.Builder().build() }

	constructor(context: Context) : this(context, null, 0)
	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
		context,
		attrs,
		defStyleAttr
	)

	init {
		val layoutParams = ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT
		)
		// The inflated layout is created without a parent, so it is attached here to fill this
		// view.
		addView(binding.root, layoutParams)
		// registerListeners
		binding.takePicture.setOnClickListener {
			takePhoto()
			// After a tap, the error area is hidden: INVISIBLE keeps its space when this screen
			// shows errors, and GONE collapses it otherwise.
			binding.errorMsgContainer.visibility = if (shouldShowError) View.INVISIBLE else View.GONE
		}

	}


	/**
	 * Runs each time the view becomes visible, so cameraScreen is moved back into the layout on
	 * every appearance.
	 */
	private fun addScreenView() {
		val set = ConstraintSet()
		set.clone(binding.cameraFooter)
		// Drops the footer's top constraint, so that it has no top anchor until a screen child is
		// added.
		set.clear(binding.cameraFooter.id, ConstraintSet.TOP)
		set.applyTo(binding.cameraFooter)

		val params = FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.WRAP_CONTENT
		)
		// Re-anchors the footer whenever the screen container gains or loses a child. The listener
		// is replaced on each call rather than stacked.
		binding.cameraScreen.setOnHierarchyChangeListener(object :
			ViewGroup.OnHierarchyChangeListener {
			override fun onChildViewAdded(parent: View?, child: View?) {
				val set = ConstraintSet()
				set.clone(binding.cameraContainer)
				// Places the footer directly below the hosted screen.
				set.connect(binding.cameraFooter.id, ConstraintSet.TOP,binding.cameraScreen.id, ConstraintSet.BOTTOM, 0)
				set.applyTo(binding.cameraContainer)
			}

			override fun onChildViewRemoved(parent: View?, child: View?) {
				val set = ConstraintSet()
				set.clone(binding.cameraContainer)
				// With the screen removed, the footer only wraps its own content.
				set.constrainHeight(binding.cameraFooter.id, ConstraintSet.WRAP_CONTENT)
				set.applyTo(binding.cameraContainer)
			}
		})
		(cameraScreen.parent as? ViewGroup)?.removeView(cameraScreen)
		binding.cameraScreen.addView(cameraScreen, params)
	}

	@Keep
	private fun takePhoto() {
		useCase?.let { useCase ->
			(useCase as? ImageCapture)?.apply {
				// The capture callback runs on the main thread.
				val executor = ContextCompat.getMainExecutor(context.applicationContext)
				try {
					takePicture(
						executor,
						CameraCallback(
							context,
							this@TSCameraView.findViewTreeLifecycleOwner()?.lifecycleScope,
							cameraViewListener,
							cameraCallbackActions
						)
					)
				} catch (t: Throwable) {
					// A synchronous failure of takePicture is still reported to the listener on
					// the main thread, but only when a lifecycle owner is found.
					this@TSCameraView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.Main) {
						cameraViewListener?.onTakePhotoCapturedFailed(t)
					}
				}
			}
		}
	}

	protected fun enableTakePhotoButton(enabled: Boolean) {
		// Both views carry the flag, so setContent can copy the container's state back onto the
		// button after resetting it.
		binding.cameraContainer.isEnabled = enabled
		binding.takePicture.isEnabled = enabled
	}

	abstract val titleMarginTop: Int
	abstract val shouldShowError: Boolean
	abstract val cameraScreen: View


	/**
	 * Aggregated visibility also reflects the ancestors, so the screen is attached only once the
	 * whole chain is visible.
	 */
	override fun onVisibilityAggregated(isVisible: Boolean) {
		super.onVisibilityAggregated(isVisible)
		if (isVisible) {
			addScreenView()
		}
	}

	override fun onVisibilityChanged(changedView: View, visibility: Int) {
		super.onVisibilityChanged(changedView, visibility)
	}

	fun setCameraActionsCallback(callback: CameraActionsCallback) {
		cameraCallbackActions = callback
	}

	class ArrayOutOfBoundsException : RuntimeException()

	@Keep
	open class CameraCallback(
		private val context: Context,
		private val lifecycleScope: LifecycleCoroutineScope?,
		private var cameraViewListener: TSCameraViewListener? = null,
		private var cameraCallbackActions: CameraActionsCallback? = null,

		) : ImageCapture.OnImageCapturedCallback() {
		class NullPointerException : RuntimeException()

		/**
		 * The ImageProxy stays open while the coroutine runs, and the completion handler closes it
		 * once the work finishes or is cancelled.
		 */
		override fun onCaptureSuccess(image: ImageProxy) {
			super.onCaptureSuccess(image)
			lifecycleScope?.launch(Dispatchers.Default) {
				// This runs on Dispatchers.Default, not on the main thread.
				cameraCallbackActions?.onPictureTaken()

				// The timestamp is taken before the bitmap conversion, so the conversion time is
				// not counted in it.
				val takenAt = System.currentTimeMillis()
				val result =
					imageProxyToBitmap(image, context)
						?.let { rotate(it, image.imageInfo.rotationDegrees) }
				// Without a listener the result is reported like a missing one
				val listener = cameraViewListener
				withContext(Dispatchers.Main) {
					if (result != null && listener != null) {
						listener.onTakePhotoClicked(
							result,
							takenAt
						)
					} else {
						TSLog.e(context.applicationContext, TSVerifyIDModuleInfo, "Camera result is null")
						cameraViewListener?.onTakePhotoCapturedFailed(null)
					}
				}
			}?.invokeOnCompletion { image.close() }
		}

		/**
		 * Called on the main executor passed in takePhoto. The exception is logged, then forwarded
		 * to the listener.
		 */
		override fun onError(exception: ImageCaptureException) {
			super.onError(exception)
			TSLog.e(context.applicationContext, TSVerifyIDModuleInfo, "Camera failed",exception)
			cameraViewListener?.onTakePhotoCapturedFailed(exception)

		}
	}

	protected fun setContent(title: String, description: String, errorMsg: SpannableString?) {
		binding.takePicture.reset()
		// The button takes the enabled state of the container, so a disabled state set by
		// enableTakePhotoButton survives the reset.
		binding.takePicture.isEnabled = binding.cameraContainer.isEnabled
		binding.tsCameraScreenTitle.text = title
		binding.tsCameraScreenDescription.text = description
		// INVISIBLE rather than GONE keeps the layout height stable whether or not a message is
		// present.
		if (!shouldShowError) {
			binding.errorMsgContainer.visibility = INVISIBLE
		} else {
			if (errorMsg.isNullOrEmpty()) {
				binding.errorMsgContainer.visibility = INVISIBLE
			} else {
				binding.errorMsgContainer.visibility = VISIBLE
				// Lets links inside the spannable message respond to taps.
				binding.errorMessage.movementMethod = LinkMovementMethod.getInstance();
				binding.errorMessage.text = errorMsg
			}
		}
	}

	class UseCaseArrayOutOfBoundsException : RuntimeException()

	class NullPointerException : RuntimeException()

	class ParseException : RuntimeException()

	interface CameraActionsCallback {
		fun onPictureTaken()
	}
}
