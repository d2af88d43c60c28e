/*
 * Draws the scanner overlay: a scrim over the whole canvas with a transparent window at bounds,
 * outlined by the reticle stroke. The window comes from CameraPreviewHelper.getFocusRect and is
 * read once at construction. Subclasses call super.draw first and then paint over the border with
 * borderOutlinePaint, as LoadingBorderGraphic does for its moving band.
 */
package app.barcode.reticle

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import androidx.core.content.ContextCompat
import app.camera.CameraPreviewHelper
import com.elrifen.ezreceipts.ColorRes
import com.elrifen.ezreceipts.DimenRes
import com.elrifen.ezreceipts.a_framework.ui.barcode_scanner.GraphicOverlay
import com.elrifen.ezreceipts.a_framework.ui.barcode_scanner.GraphicOverlay.Graphic

/**
 * Graphic instance for rendering the border of the graphic overlay within the associated graphic
 * overlay view.
 */
abstract class OverlayBorderGraphic internal constructor(overlay: GraphicOverlay) :
    Graphic(overlay) {
    private val strokePaint = Paint()
    private val fillPaint = Paint()
    private val clearPaint = Paint()
    private val outlinePaint = Paint()

    /**
     * Subclasses such as LoadingBorderGraphic derive their corners and perimeter from this
     * rectangle, so it must be set before their initializers run.
     */
    val bounds: RectF = CameraPreviewHelper.getFocusRect(overlay)

    init {
        strokePaint.apply {
            color = ContextCompat.getColor(context, ColorRes.reticle_stroke)
            style = Paint.Style.STROKE
            strokeWidth = context.resources.getDimensionPixelOffset(DimenRes.reticle_stroke_width).toFloat()
        }

        fillPaint.apply {
            color = ContextCompat.getColor(context, ColorRes.overlay_scrim)
        }

        clearPaint.apply {
            // The clear stroke has the same width as the border stroke, so its stroke pass wipes
            // exactly the band the border will cover.
            strokeWidth = strokePaint.strokeWidth
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        outlinePaint.apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = strokePaint.strokeWidth
            // A zero radius keeps path corners sharp.
            pathEffect = CornerPathEffect(0f)
        }
    }

    override fun draw(canvas: Canvas) {
        // The scrim goes down first, so the next two passes can punch the window out of it.
        canvas.drawRect(0.0f, 0.0f, canvas.width.toFloat(), canvas.height.toFloat(), fillPaint)

        // clear inside rectangle
        clearPaint.style = Paint.Style.FILL
        // The FILL pass clears the interior. The STROKE pass then clears the half-width band
        // outside the edges, so no scrim shows beneath the border.
        canvas.drawRect(bounds, clearPaint)
        clearPaint.style = Paint.Style.STROKE
        canvas.drawRect(bounds, clearPaint)

        // The border is drawn last, over the cleared window.
        canvas.drawRect(bounds, strokePaint)
    }

    /**
     * Returns the same Paint instance on every call, so changing it alters all later draws.
     */
    val borderOutlinePaint: Paint
        get() = outlinePaint
}
