package util

import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat

/**
 * Colours that the view's theme gives through an attribute.
 */
object ThemeColors {

    /** The colour the attribute resolves to in the view's theme (a colour value or a colour resource). */
    @JvmStatic
    fun resolveColor(view: View, attr: Int): Int {
        val typedValue = TypedValue()
        view.context.theme.resolveAttribute(attr, typedValue, true)
        return if (typedValue.resourceId != 0) ContextCompat.getColor(view.context, typedValue.resourceId) else typedValue.data
    }
}
