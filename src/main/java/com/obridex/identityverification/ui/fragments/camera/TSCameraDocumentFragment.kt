/*
 * Document-capture camera screen. It ties the shared camera fragment to the DocumentCamera state
 * and a TSDocumentCameraView, which is not a selfie view, so the base picks the document preview.
 */
package com.obridex.identityverification.ui.fragments.camera

import androidx.annotation.Keep

import com.obridex.identityverification.logic.TSScreenState
import com.obridex.identityverification.ui.customviews.preview.camera.TSDocumentCameraView

@Keep
internal class TSCameraDocumentFragment : TSCameraFragment<TSScreenState.DocumentCamera, TSDocumentCameraView>() {

    override val screenStateType: Class<TSScreenState.DocumentCamera> = TSScreenState.DocumentCamera::class.java

    override fun getConcurrentCameraView(): TSDocumentCameraView = TSDocumentCameraView(requireContext())
}
