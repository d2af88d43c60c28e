/*
 * Supplies the branding titleFont name to the base text view, which resolves and applies it after
 * inflation.
 */
package com.obridex.identityverification.ui.smartui.views.textviews

import android.content.Context
import android.util.AttributeSet
import com.obridex.identityverification.config.TSIDVConfigManager

internal class TSSmartUITitleTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : TSSmartUITextView(context, attrs) {

    /**
     * Null when branding or titleFont is absent, so the default typeface stays.
     */
    override fun getFontName(): String? {
        return  TSIDVConfigManager.currentConfig.branding?.titleFont?.let { titleFontName ->
            titleFontName
        }
    }

    open class IOException : RuntimeException()
}
