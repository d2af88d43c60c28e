/*
 * Shows a banner with an icon and a title whose colours follow a three-way state. Each state picks
 * one background colour and one foreground colour, and the foreground is used for both the icon
 * tint and the title text. The constructors inflate the layout and bind the child views. setBanner
 * then takes string and drawable resource ids and applies the colours for the given state.
 */
package com.elrifen.ezreceipts.a_framework.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.survey.BannerState
import com.google.android.material.textview.MaterialTextView
import com.elrifen.ezreceipts.ColorRes
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds

class GenericBannerView : RelativeLayout {
    private lateinit var genericBannerContainer: LinearLayout
    private lateinit var genericBannerIcon: ImageView
    private lateinit var genericBannerTitle: MaterialTextView

    constructor(context: Context?) : super(context) {
        inflate(context, LayoutIds.genericBanner, this)
        bindViews()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, LayoutIds.genericBanner, this)
        bindViews()
    }

    fun bindViews() {
        genericBannerContainer = findViewById(ResourceIds.genericBannerContainer)
        genericBannerIcon = findViewById(ResourceIds.genericBannerIcon)
        genericBannerTitle = findViewById(ResourceIds.genericBannerTitle)
    }

    /**
     * title and icon are resource ids, not text or drawables, and are resolved through this view's
     * context.
     */
    fun setBanner(title: Int, icon: Int, state: BannerState) {
        genericBannerTitle.text = context.getString(title)
        // mutate gives this icon its own drawable state, so the tint set below does not carry over
        // to other places that use the same drawable resource.
        genericBannerIcon.setImageDrawable(ContextCompat.getDrawable(context, icon)?.mutate())
        // Each branch sets the background colour for its state, then uses the matching foreground
        // colour for both the icon and the title so the two always agree.
        when (state) {
            BannerState.INFO -> {
                genericBannerContainer.setBackgroundColor(ContextCompat.getColor(context, ColorRes.infoBannerBackground))
                genericBannerIcon.drawable.setTint(ContextCompat.getColor(context, ColorRes.infoBannerForeground))
                genericBannerTitle.setTextColor(ContextCompat.getColor(context, ColorRes.infoBannerForeground))
            }
            BannerState.ERROR -> {
                genericBannerContainer.setBackgroundColor(ContextCompat.getColor(context, ColorRes.errorBannerBackground))
                genericBannerIcon.drawable.setTint(ContextCompat.getColor(context, ColorRes.errorBannerForeground))
                genericBannerTitle.setTextColor(ContextCompat.getColor(context, ColorRes.errorBannerForeground))
            }
            BannerState.WARNING -> {
                genericBannerContainer.setBackgroundColor(ContextCompat.getColor(context, ColorRes.warningBannerBackground))
                genericBannerIcon.drawable.setTint(ContextCompat.getColor(context, ColorRes.warningBannerForeground))
                genericBannerTitle.setTextColor(ContextCompat.getColor(context, ColorRes.warningBannerForeground))
            }
        }
    }
}
