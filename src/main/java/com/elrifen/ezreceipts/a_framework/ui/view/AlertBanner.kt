/*
 * Shows a banner with a title and a clickable link by inflating its own child layout into itself,
 * so callers only pass text and a click handler. Both constructors inflate and then bind the child
 * views, so the lateinit fields are set before setTitleAndLink can run.
 */
package com.elrifen.ezreceipts.a_framework.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.google.android.material.textview.MaterialTextView
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds

class AlertBanner : RelativeLayout {
    private lateinit var alertBannerContainer: LinearLayout
    private lateinit var alertBannerTitle: MaterialTextView
    private lateinit var alertBannerLink: MaterialTextView

    constructor(context: Context?) : super(context) {
        inflate(context, LayoutIds.alertBanner, this)
        bindViews()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, LayoutIds.alertBanner, this)
        bindViews()
    }

    fun bindViews() {
        alertBannerContainer = findViewById(ResourceIds.alertBannerContainer)
        alertBannerTitle = findViewById(ResourceIds.alertBannerTitle)
        alertBannerLink = findViewById(ResourceIds.alertBannerLink)
    }

    /**
     * Overwrites both texts and replaces any earlier listener on the link; only the link view, not
     * the whole banner, reacts to taps.
     */
    fun setTitleAndLink(title: String, linkText: String, onClickListener: View.OnClickListener) {
        alertBannerTitle.text = title
        alertBannerLink.text = linkText
        alertBannerLink.setOnClickListener(onClickListener)
    }
}
