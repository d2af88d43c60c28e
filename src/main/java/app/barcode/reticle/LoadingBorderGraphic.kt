package app.barcode.reticle

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import com.elrifen.ezreceipts.a_framework.ui.barcode_scanner.GraphicOverlay
import kotlin.math.abs

/**
 * Graphic instance for animating the reticle during loading
 */
class LoadingBorderGraphic(
    overlay: GraphicOverlay,
    private val loadingAnimator: ValueAnimator
) : OverlayBorderGraphic(overlay) {
    /** Perimeter corners of rectangle frame  */
    private val corners = arrayOf(
        PointF(bounds.left, bounds.top),
        PointF(bounds.right, bounds.top),
        PointF(bounds.right, bounds.bottom),
        PointF(bounds.left, bounds.bottom)
    )

    /** Unit vector directional shift for each succeeding corner */
    private val directions = arrayOf(
        Point(1, 0),
        Point(0, 1),
        Point(-1, 0),
        Point(0, -1)
    )

    /** Cursor to denote current position along perimeter as we draw  */
    private val cursor = PointF()

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        // Get reference to path from reticle perimeter.
        val perimeter = 2 * (bounds.width() + bounds.height())
        val path = Path()

        // Move cursor to correct position based on animator.
        var position = perimeter * (loadingAnimator.animatedValue as Float) % perimeter

        // Walk to leading corner of the animation band by moving along perimeter by position.
        var nextCorner = 0
        for (i in 0..3) {
            val distance = if (i % 2 == 0) bounds.width() else bounds.height()

            // For 150: the top edge uses 100, leaving 50, which lands at the bottom-right corner
            // on the right edge.
            if (position > distance) {
                position -= distance

                continue
            }

            cursor.x = corners[i].x + directions[i].x * position
            cursor.y = corners[i].y + directions[i].y * position
            path.moveTo(cursor.x, cursor.y)

            nextCorner = i
            break
        }

        // Length of animation "band" along perimeter at 0.3 of perimeter length
        var band = perimeter * 0.3f

        // Walk to trailing corner of the animation band while drawing.
        for (i in 0..3) {
            // Corners and directions are clockwise from the top-left, so index i is the edge that
            // leaves corner i.
            val segment = (nextCorner + i) % 4
            val nextNextCorner = (nextCorner + i + 1) % 4

            // The cursor and the next corner lie on the same edge, so |dx|+|dy| is the edge length
            // left.
            var distance = abs(corners[nextNextCorner].x - cursor.x)
            distance += abs(corners[nextNextCorner].y - cursor.y)

            // The band is 90 for a perimeter of 300. From the bottom-right corner the bottom edge
            // is 100, so the line stops 90 to the left.
            if (distance < band) {
                cursor.x = corners[nextNextCorner].x
                cursor.y = corners[nextNextCorner].y
                path.lineTo(cursor.x, cursor.y)

                band -= distance

                continue
            }

            path.lineTo(
                cursor.x + directions[segment].x * band,
                cursor.y + directions[segment].y * band
            )
            break
        }

        // Draw "loading" rectangle reticle to canvas.
        canvas.drawPath(path, borderOutlinePaint)
    }

}
