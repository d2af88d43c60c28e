package com.obridex.identityverification.ui.customviews.preview

import android.content.Context
import android.util.AttributeSet
import androidx.camera.core.UseCase
import com.obridex.identityverification.logic.TSScreenState
import com.obridex.identityverification.ui.customviews.TSBaseContentView

/**
 * Content shown over the camera preview; its use case (e.g. image capture) is bound to the same
 * camera as the preview. Null binds the preview alone.
 */
internal abstract class TSPreviewViewContent<SCREEN_STATE : TSScreenState> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TSBaseContentView<SCREEN_STATE>(context, attrs, defStyleAttr) {

    abstract val useCase: UseCase?
}
