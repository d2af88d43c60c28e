/*
 * A row view that shows a provider's rating and, optionally, its name. initView inflates a row
 * binding, colours its container from the divider theme attribute and styles the name text.
 * bindSignature then fills the row from a ProviderRating. Both constructors run initView, so
 * binding exists before bindSignature is called.
 */
package com.elrifen.ezreceipts.ui.view.signature

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.elrifen.ezreceipts.AttrIds
import com.elrifen.ezreceipts.DimenRes
import com.elrifen.ezreceipts.StringIds
import app.ui.binding.ReceiptRowBinding
import app.submit.model.ProviderRating
import util.ThemeColors

class ClaimSignatureView : RelativeLayout {
    private lateinit var binding: ReceiptRowBinding

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        binding = ReceiptRowBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)

        // Set container theme
        val typedValue = TypedValue()
        // The attribute is read through its resourceId, so the theme needs dividerColor to point
        // at a colour resource rather than a literal value.
        context.theme.resolveAttribute(AttrIds.dividerColor, typedValue, true)
        val containerColor = ContextCompat.getColor(context, typedValue.resourceId)
        binding.container.setBackgroundColor(containerColor)

        // Set name text view theme
        val textColor = ThemeColors.resolveColor(this, AttrIds.textColor)
        binding.nameText.setTextColor(textColor)
        // Padding goes on the left, top and bottom only; the right edge stays at zero.
        val textPadding = resources.getDimension(DimenRes.textPadding).toInt()
        binding.nameText.setPadding(
            textPadding,
            textPadding,
            0,
            textPadding
        )
    }

    fun bindSignature(signatureInfo: ProviderRating?, isProviderNameVisible: Boolean) {
        try {
            binding.dateText.visibility = View.VISIBLE
            // The date text view always becomes visible and holds the rating. A null signatureInfo
            // or a null rating shows 0.0 through the amountFormat string.
            binding.dateText.text = String.format(
                resources.getString(StringIds.amountFormat),
                signatureInfo?.rating ?: 0.0
            )
            // Show the provider name only when requested and non-empty, otherwise hide it
            val providerName = signatureInfo?.providerName
            if (isProviderNameVisible && providerName != null && providerName.isNotEmpty()) {
                binding.nameText.text = providerName
                binding.nameText.visibility = View.VISIBLE
            } else {
                binding.nameText.visibility = View.GONE
            }
        } catch (e: ArrayOutOfBoundsException) {

        }
    }

    class ArrayOutOfBoundsException : RuntimeException()
}
