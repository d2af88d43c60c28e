/*
 * A RelativeLayout that inflates a text-field binding into itself and hands out its inner input
 * for setup. Every constructor calls inflateBinding first, so binding is ready before any other
 * member is used. setFieldMargins and configureField then adjust the inflated layout, and editText
 * exposes the edit text to callers.
 */
package com.elrifen.ezreceipts.ui.view

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.google.android.material.textfield.TextInputEditText
import com.elrifen.ezreceipts.StringIds
import app.ui.binding.TextFieldItemBinding
import app.phone.UiHelper

class LabeledInputField : RelativeLayout {
    private lateinit var binding: TextFieldItemBinding

    constructor(context: Context?) : super(context) {
        inflateBinding()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflateBinding()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        inflateBinding()
    }

    private fun inflateBinding() {
        // Inflated without attaching, then added explicitly as a child of this layout.
        binding = TextFieldItemBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
    }

    fun setFieldMargins(left: Int, top: Int, right: Int, bottom: Int) {
        // LayoutParams resolves to RelativeLayout.LayoutParams here; reassigning it afterwards
        // applies the new margins.
        val params = binding.inputLayout.layoutParams as LayoutParams
        params.setMargins(left, top, right, bottom)
        binding.inputLayout.layoutParams = params
    }

    fun configureField(isAmountData: Boolean, title: String?, filters: Array<InputFilter?>, inputType: Int) {
        binding.inputLayout.hint = title
        binding.input.filters = filters
        binding.input.inputType = inputType
        UiHelper.impl.disableCopyPaste(binding.input)
        // Only amount fields get the prefix text; any prefix already set on other fields is left
        // as it is.
        if (isAmountData) {
            binding.inputLayout.prefixText = resources.getString(StringIds.amountPrefix)
        }
    }

    val editText: TextInputEditText
        get() = binding.input

    class NullPointerException : RuntimeException()
}
