/*
 * A PIN widget in which an EditText holds the typed text while a row of ImageViews shows one
 * filled or blank image per position. The constructor inflates the layout, looks up the container
 * and the edit text, draws the empty state with setPin(""), and then registers listeners. After
 * each text change the watcher calls updatePin, which rebuilds every digit image from scratch. A
 * click on the edit text puts the cursor after the last character.
 */
package com.elrifen.ezreceipts.a_framework.ui.view.edittext

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.elrifen.ezreceipts.DimenRes
import com.elrifen.ezreceipts.DrawableIds
import com.elrifen.ezreceipts.IntegerRes
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import ui.textwatchers.TextChangeWatcher

class PinView : RelativeLayout {

    private lateinit var digitContainer: LinearLayout
    /**
     * Public and lateinit; it is assigned in the constructor before setPin and addListeners run,
     * and both of them depend on it.
     */
    lateinit var editText: EditText

    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs) {
        this.context.apply {
            View.inflate(this, LayoutIds.pinViewLayoutId, this@PinView)
        }
        // The !! makes construction fail at once if the inflated layout lacks either id.
        digitContainer = findViewById<LinearLayout>(ResourceIds.pindigitcontainerId)!!
        editText = findViewById<EditText>(ResourceIds.etpinId)!!

        // Draws every position blank before any listener is attached.
        setPin("")
        addListeners()
    }

    val pin: String?
        get() {
            return try {
                // Returns the raw edit text content, which may be longer than the number of digit
                // images.
                editText.text.toString()
            } catch (e: ArrayOutOfBoundsException) {
                null
            }
        }

    private fun addListeners() {
        editText.setOnClickListener { view: View? -> moveCursorToEnd(this, view) }
        editText.addTextChangedListener(object : TextChangeWatcher() {
            override fun afterTextChanged(e: Editable) {
                try {
                    // Redraws all digits from the full new text on every change, not only the
                    // changed character.
                    updatePin(this@PinView, e.toString())
                }catch(e1: AddListenersArrayOutOfBoundsException) {
                }
            }
        })
    }

    private fun createDigitView(digitPosition: Int, drawable: Drawable?): View {
        val r = context.resources


        val digitView = ImageView(context).apply {
            val px = r.getDimension(DimenRes.dimenId).toInt()
            val py = r.getDimension(DimenRes.digitHeightId).toInt()
            val sideMargin = ViewGroup.MarginLayoutParams(px, py)
            // digitPosition is 1-based, so only the first image has no left margin; each later
            // image is offset by the pindynamicmargin dimension.
            if (digitPosition > 1) {
                sideMargin.setMargins(r.getDimension(DimenRes.pindynamicmarginId).toInt(), 0, 0, 0)
            }

            layoutParams = RelativeLayout.LayoutParams(sideMargin)

            setImageDrawable(drawable)
        }

        return digitView
    }

    private fun setPin(pin: String) {
        // Removing the old images first keeps repeated calls from piling up views.
        digitContainer.removeAllViews()

        // The image count comes from an integer resource, independent of pin length. For example,
        // with 4 digits and pin "12", positions 0 and 1 get the filled drawable and positions 2
        // and 3 get the blank one; a pin longer than 4 still shows exactly 4 filled images.
        for (i in 0 until resources.getInteger(IntegerRes.digitsId)) {
            val drawableId = if (i < pin.length)
                DrawableIds.drawableFilledId
            else
                DrawableIds.drawableBlankId

            val drawable = ContextCompat.getDrawable(context, drawableId)
            // i + 1 converts the index to the 1-based position that createDigitView expects.
            val digitView = createDigitView( i + 1, drawable)

            digitContainer.addView(digitView)
        }
    }

    class ArrayOutOfBoundsException: RuntimeException()
    class AddListenersArrayOutOfBoundsException: RuntimeException()

    companion object{
        fun updatePin(view: PinView, s: String) {
            try {
                view.setPin(s)
            }catch(e: ArrayOutOfBoundsException) {
            }
        }

        private fun moveCursorToEnd(view: PinView, view1: View?) {
            try {
                // Selecting at the text length places the cursor after the last character without
                // highlighting any text.
                view.editText.setSelection(view.editText.text.length)
            }catch(e: ArrayOutOfBoundsException) {
            }
        }
    }
}
