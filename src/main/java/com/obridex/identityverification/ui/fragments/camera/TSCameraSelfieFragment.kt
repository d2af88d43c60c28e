/*
 * Selfie camera screen. It ties the shared camera fragment to the SelfieCamera state and a
 * TSSelfieCameraView, whose type makes the base use the selfie preview container.
 */
package com.obridex.identityverification.ui.fragments.camera

import androidx.annotation.Keep

import com.obridex.identityverification.logic.TSScreenState
import com.obridex.identityverification.ui.customviews.preview.camera.TSSelfieCameraView

@Keep
internal class TSCameraSelfieFragment : TSCameraFragment<TSScreenState.SelfieCamera, TSSelfieCameraView>() {

    override val screenStateType: Class<TSScreenState.SelfieCamera> = TSScreenState.SelfieCamera::class.java

    override fun getConcurrentCameraView(): TSSelfieCameraView = TSSelfieCameraView(requireContext())
}
