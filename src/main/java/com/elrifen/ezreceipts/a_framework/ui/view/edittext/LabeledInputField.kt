/*
 * A RelativeLayout that inflates its own child layout, which holds a TextInputLayout and a
 * TextInputEditText, and applies the android:hint and android:inputType XML attributes to them.
 * Every constructor passes through init, which reads the attributes first and then inflates the
 * layout and looks up the children. The two child fields stay null until that lookup runs, so the
 * accessors and the filter setters depend on construction having finished.
 */
package com.elrifen.ezreceipts.a_framework.ui.view.edittext

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.R.styleable as StyleableAttrs
import app.phone.UiHelper

class LabeledInputField : RelativeLayout {

    private var hint: String? = ""
    private var inputType: Int = 0
    private var inputLayout: TextInputLayout? = null
    private var inputEditText: TextInputEditText? = null

    constructor(context: Context): super(context) {
        init(context, null, -1)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        init(context, attrs, -1)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttrs: Int
    ): super(context, attrs, defStyleAttrs) {
        init(context, attrs, defStyleAttrs)
    }

    /**
     * Attributes are read only when attrs is non-null; otherwise hint stays empty and inputType
     * stays 0. The typed array is recycled right after the two reads.
     */
    private fun init(context: Context, attrs: AttributeSet?, defStyleAttrs: Int) {
        attrs?.let{
            context.obtainStyledAttributes(it, StyleableAttrs.LabeledInputField, defStyleAttrs, 0).apply{
                hint = getString(StyleableAttrs.LabeledInputField_android_hint)
                // 0 is used when android:inputType is absent from the XML.
                inputType = getInt(StyleableAttrs.LabeledInputField_android_inputType, 0)
            }.recycle()
        }

        with(this.context) {
            // Passing this view as the root attaches the inflated children directly to it, which
            // is why the findViewById calls below can find them.
            View.inflate(this, LayoutIds.labeledInputFieldLayoutId, this@LabeledInputField)

            inputLayout = findViewById(ResourceIds.etttId)
            // getString returns null for a missing hint, so the hint falls back to an empty
            // string.
            inputLayout!!.hint = hint ?: ""
            inputEditText = findViewById(ResourceIds.etdataId)
            inputEditText!!.inputType = inputType

            UiHelper.impl.disableCopyPaste(inputEditText!!)
        }
    }

    val etTv : TextInputLayout?
        get(){return inputLayout}

    val etData : TextInputEditText?
        get(){return inputEditText}

    fun setEditTextMaxLength(maxLength: Int) {
        // Replaces the whole filter array, so any filters set earlier through setFilters are
        // dropped; calling setFilters later drops this length filter in the same way.
        inputEditText!!.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    fun setFilters(inputFilters: Array<InputFilter>){
        inputEditText!!.filters = inputFilters
    }

    class ArrayOutOfBoundsException: RuntimeException()
}
