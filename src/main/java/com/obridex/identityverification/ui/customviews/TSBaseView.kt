package com.obridex.identityverification.ui.customviews

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.obridex.identityverification.logic.TSScreenState

/**
 * Outer frame that hosts a content view. BASE_CONTENT_VIEW must accept the same SCREEN_STATE, so a
 * frame and its content always agree on the state type.
 */
internal abstract class TSBaseView<SCREEN_STATE : TSScreenState, BASE_CONTENT_VIEW : TSBaseContentView<SCREEN_STATE>> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Sets the given content [BASE_CONTENT_VIEW] to show on the view.
     *
     * @param activity an [Activity] instance used to set the content.
     * @param view a [BASE_CONTENT_VIEW] as container to add.
     */
    abstract fun setContent(activity: Activity, view: BASE_CONTENT_VIEW)

}
