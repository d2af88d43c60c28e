/*
 * Inflates a shared title, icon and description layout into this FrameLayout when constructed, so
 * the inflated views are its content.
 */
package com.obridex.identityverification.ui.smartui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.obridex.idv.R

internal class TSSmartUSessionExpiredView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var childSpacing: Int = 0

    init {
        // Passing this with attachToRoot true adds the inflated views as children immediately.
        LayoutInflater.from(context)
            .inflate(R.layout.ts_smart_ui_regular_title_icon_description_view, this, true)
    }

    open class ParseException : RuntimeException()
}
