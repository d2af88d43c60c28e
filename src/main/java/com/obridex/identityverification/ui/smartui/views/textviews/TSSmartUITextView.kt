/*
 * Lets subclasses choose a font by name, which is applied once the view finishes inflating from
 * XML. onFinishInflate asks getFontName, maps the name to a font resource in the app package, and
 * sets the typeface only when that resource exists. Views built in code alone never pass through
 * this step.
 */
package com.obridex.identityverification.ui.smartui.views.textviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat

internal abstract class TSSmartUITextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    abstract fun getFontName(): String?

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Apply custom font to this TextView
        val fontName = getFontName()

        if(fontName != null) {
            val fontResId = getFontResourceIdByName(fontName)
            // getIdentifier returns 0 when no font resource has that name, and the view then keeps
            // its current typeface.
            if (fontResId != 0) {
                val customFont = ResourcesCompat.getFont(context, fontResId)
                setTypeface(customFont)
                setTypeface(typeface)
            }
        }
    }

    private fun getFontResourceIdByName(fontName: String): Int {
        // Example: "Open-Sans" is looked up as "open_sans", because resource names use lowercase
        // letters and underscores.
        val resourceId =
            resources.getIdentifier(fontName.replace("-", "_").lowercase(), "font", context.packageName)
        return resourceId
    }

    open class IOException : RuntimeException()
}
