package com.obridex.identityverification.ui.customviews.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.obridex.identityverification.image_processing.loadImage
import com.obridex.idv.databinding.ViewIconWithTextBinding

/** An icon loaded from a URL with a title under it (view_icon_with_text), as the consent screen lists them. */
internal class TSIconWithTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = ViewIconWithTextBinding.inflate(LayoutInflater.from(context), this, true)

    var text: String
        get() = binding.tsTitle.text.toString()
        set(value) {
            binding.tsTitle.text = value
        }

    fun setIcon(iconUrl: String, context: Context) {
        binding.tsIcon.loadImage(iconUrl)
    }
}
