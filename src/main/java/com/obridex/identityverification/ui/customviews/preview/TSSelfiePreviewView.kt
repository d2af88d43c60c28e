/*
 * Preview content and its use case come through the type parameters; the only thing this subclass
 * decides is the camera.
 */
package com.obridex.identityverification.ui.customviews.preview

import android.content.Context
import android.util.AttributeSet
import com.obridex.identityverification.logic.TSScreenState
import com.obridex.identityverification.ui.customviews.TSPreviewView

/** The camera preview on the front camera, for the selfie. */
internal class TSSelfiePreviewView<SCREEN_STATE : TSScreenState, PREVIEW_CONTENT : TSPreviewViewContent<SCREEN_STATE>> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TSPreviewView<SCREEN_STATE, PREVIEW_CONTENT>(context, attrs, defStyleAttr) {

    /**
     * The getter returns Selfie on every read; no other member of TSPreviewView is changed here.
     */
    override val cameraSelectorType: VerifyCameraSelector
        get() = VerifyCameraSelector.Selfie
}
