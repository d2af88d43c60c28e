/*
 * Draws a dashed vertical line down the centre of the view in the theme's divider colour. The
 * paint is fully set up once in init, and onDraw only sets its stroke width from the current view
 * width.
 */
package com.elrifen.ezreceipts.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.elrifen.ezreceipts.AttrIds
import com.elrifen.ezreceipts.DimenRes

class VerticalLine(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint()

    init {
        val array = TypedValue()
        AttrIds.dividerColor.let {
            this.context.theme.resolveAttribute(it, array, true)
            paint.color = ContextCompat.getColor(this.context, array.resourceId)
        }
        paint.style = Paint.Style.STROKE
        val margin = this.context.resources.getDimension(DimenRes.dashLength)
        // Dash and gap both use the dashLength dimension, starting with no phase offset.
        paint.pathEffect = DashPathEffect(floatArrayOf(margin, margin), 0f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val halfWidth = width / 2
        // A stroke as wide as the view, centred at width / 2, covers the whole width; for example,
        // width 4 draws at x = 2, spanning 0 to 4.
        paint.strokeWidth = width.toFloat()
        canvas.drawLine(halfWidth.toFloat(), 0f, halfWidth.toFloat(), height.toFloat(), paint)
    }

    class NullPointerException : RuntimeException()
}
