/*
 * Document capture screen built on TSCameraView. It hosts a TSDocumentCameraScreenAnimationView
 * and always allows error messages. setContentData plays at most one intro animation. While the
 * animation runs, the shutter is disabled, and its completion callback enables it again. The texts
 * are applied right away, whatever animation runs.
 */
package com.obridex.identityverification.ui.customviews.preview.camera

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.obridex.identityverification.logic.TSScreenState
import com.obridex.identityverification.ui.toPx
import com.obridex.identityverification.ui.customviews.document.TSDocumentCameraScreenAnimationView

internal class TSDocumentCameraView : TSCameraView<TSScreenState.DocumentCamera> {

	constructor(context: Context) : this(context, null, 0)
	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
		context,
		attrs,
		defStyleAttr
	)

	/**
	 * Created lazily on first use by the base class or by setContentData.
	 */
	override val cameraScreen: TSDocumentCameraScreenAnimationView by lazy {
		TSDocumentCameraScreenAnimationView(context)
	}

	override val shouldShowError: Boolean
		get() = true
	/**
	 * A fixed value. Its unit is left to the code that reads it.
	 */
	override val titleMarginTop: Int
		get() = 32

	override fun setContentData(screenState : TSScreenState.DocumentCamera) {
		with(screenState) {
			screenTexts.let {
				// start animation
				if (screenState.documentAnimation) {
					enableTakePhotoButton(false)
					// The lifecycle scope may be null if there is no owner. The completion lambda
					// enables the shutter again.
					cameraScreen.startAnimation(this@TSDocumentCameraView.findViewTreeLifecycleOwner()?.lifecycleScope){
						enableTakePhotoButton(true)
					}
				} else
					if (screenState.introduceFrontDocument) {
						enableTakePhotoButton(false)
						cameraScreen.introduceFrontDocument(this@TSDocumentCameraView.findViewTreeLifecycleOwner()?.lifecycleScope){
							enableTakePhotoButton(true)
						}
					}

				// Runs on every call, even while an animation is still disabling the shutter.
				setContent(
					it.viewTitle,
					it.description,
					it.errorMessage
				)
			}
		}
	}


	class Exception : RuntimeException()

	companion object {
		const val BORDER = 1F
		const val EDGE_BORDER = 3F
	}

	private val framePaint = Paint().apply {
		color = Color.WHITE
		// Unlike edgePaint, this width is used as a raw pixel value without conversion.
		strokeWidth = BORDER
		style = Paint.Style.STROKE
	}

	private val edgePaint = Paint().apply {
		color = Color.WHITE
		strokeWidth = EDGE_BORDER.toPx
		style = Paint.Style.STROKE
		strokeWidth = 3.toPx.toFloat()
	}

	class CameraScreenException : RuntimeException()
	
	class AnimationCallbackArrayOutOfBoundsException : RuntimeException()

	class IntroduceCallbackArrayOutOfBoundsException : RuntimeException()

}
