/*
 * Selfie-step variant of TSCameraView: it supplies a TSSelfieCameraScreenView as the camera
 * overlay, fixes the title top margin, always allows the error text, and fills the title,
 * description and error message from the SelfieCamera state's screen texts.
 */
package com.obridex.identityverification.ui.customviews.preview.camera

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.obridex.identityverification.logic.TSScreenState
import com.obridex.identityverification.ui.customviews.selfie.TSSelfieCameraScreenView

internal class TSSelfieCameraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TSCameraView<TSScreenState.SelfieCamera>(context, attrs, defStyleAttr) {

    /**
     * The overlay is built on the first read of cameraScreen, and every later read returns that
     * same instance.
     */
    private val cameraScreenDelegate = lazy { TSSelfieCameraScreenView(context) }
    override val titleMarginTop: Int
        get() = 34

    override fun setContentData(screenState: TSScreenState.SelfieCamera) {
        setContent(
            title = screenState.screenTexts.viewTitle,
            description = screenState.screenTexts.description,
            errorMsg = screenState.screenTexts.errorMessage
        )
    }

    override val cameraScreen: View
        get() = cameraScreenDelegate.value

    override val shouldShowError: Boolean
        get() = true
}
