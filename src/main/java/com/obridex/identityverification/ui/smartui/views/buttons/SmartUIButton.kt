/*
 * Gives every SmartUIButton a rounded background whose fill color comes from the current branding
 * configuration. The color is applied once in init, so a config change later does not recolor
 * buttons that already exist.
 */
package com.obridex.identityverification.ui.smartui.views.buttons

import androidx.appcompat.content.res.AppCompatResources
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.obridex.identityverification.config.TSIDVConfigManager
import com.obridex.idv.R

internal class SmartUIButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatButton(context, attrs) {

    init {
        (AppCompatResources.getDrawable(context, R.drawable.button_rounded_corners) as GradientDrawable).let {
            // Without branding or a buttonColor the default hex is used, and Color.parseColor
            // throws IllegalArgumentException on a string it cannot read.
            it.setColor(Color.parseColor(TSIDVConfigManager.currentConfig.branding?.buttonColor ?: BUTTON_DEFAULT_COLOR))
            background = it
        }
    }

    open class ParseException : RuntimeException()

    companion object {
        private const val BUTTON_DEFAULT_COLOR = "#4597FF"
    }
}
