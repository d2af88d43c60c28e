/*
 * Supplies the branding contentFont name to the base text view, which resolves and applies it once
 * inflation finishes.
 */
package com.obridex.identityverification.ui.smartui.views.textviews

import android.content.Context
import android.util.AttributeSet
import com.obridex.identityverification.config.TSIDVConfigManager

internal class TSSmartUIContentTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : TSSmartUITextView(context, attrs) {

    /**
     * Null when branding or contentFont is absent, so the default typeface stays.
     */
    override fun getFontName(): String? {
        return  TSIDVConfigManager.currentConfig.branding?.contentFont?.let { contentFontName ->
            contentFontName
        }
    }

    open class NullPointerException : RuntimeException()
}
