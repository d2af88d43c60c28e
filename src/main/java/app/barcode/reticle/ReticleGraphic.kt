/*
 * Draws the animated reticle rectangle over the border drawn by OverlayBorderGraphic, reading
 * alpha, stroke width and outward padding from the shared ReticleAnimator on every draw.
 */
package app.barcode.reticle

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.content.ContextCompat
import com.elrifen.ezreceipts.ColorRes
import com.elrifen.ezreceipts.DimenRes
import com.elrifen.ezreceipts.a_framework.ui.barcode_scanner.GraphicOverlay

class ReticleGraphic(
    overlay: GraphicOverlay,
    private val animator: ReticleAnimator
) : OverlayBorderGraphic(overlay) {
    private val strokePaint2: Paint = Paint().apply {
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, ColorRes.reticleStroke)
    }
    private val padding: Int = overlay.resources.getDimensionPixelOffset(DimenRes.reticleOffset)
    private val strokeWidth: Int = overlay.resources.getDimensionPixelOffset(DimenRes.reticleStrokeWidth)
    /**
     * The paint's starting alpha is kept so each frame scales from the full value rather than from
     * the previous frame's alpha.
     */
    private val baseAlpha: Int = strokePaint2.alpha

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        // Example: baseAlpha 255 and scale 0.5 give 127.5, truncated to 127.
        val alpha = baseAlpha.toFloat() * animator.scale
        strokePaint2.alpha = alpha.toInt()
        strokePaint2.strokeWidth = strokeWidth.toFloat() * animator.strokeScale

        val padding2 = padding.toFloat() * animator.fade

        // The copy leaves bounds untouched. For example, padding 20 and fade 0.5 grow the
        // rectangle by 10 px on each side.
        val rect = RectF(bounds)
        rect.left -= padding2
        rect.top -= padding2
        rect.right += padding2
        rect.bottom += padding2

        canvas.drawRect(rect, strokePaint2)
    }
}
