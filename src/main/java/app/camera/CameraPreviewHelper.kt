/*
 * Pairs camera preview sizes with picture sizes of equal aspect ratio, and works out a focus
 * rectangle from an overlay's current size; neither method keeps state.
 */
package app.camera

import android.graphics.RectF
import android.hardware.Camera
import app.overlay.SizePair
import com.elrifen.ezreceipts.a_framework.ui.barcode_scanner.GraphicOverlay
import kotlin.math.abs

object CameraPreviewHelper {

    fun matchPreviewSizes(camera: Camera): List<SizePair> {
        val params:Camera.Parameters = camera.parameters
        val previewSizes:List<Camera.Size> = params.supportedPreviewSizes
        val pictureSizes:List<Camera.Size> = params.supportedPictureSizes

        val sizes = ArrayList<SizePair>()
        for (previewSize in previewSizes) {
            // toFloat on the height forces float division, so 1920x1080 gives about 1.778 rather
            // than 1.
            val previewRatio:Float  = previewSize.width / previewSize.height.toFloat()
            for (pictureSize in pictureSizes) {
                val pictureRatio:Float  = pictureSize.width / pictureSize.height.toFloat()
                if (abs(previewRatio - pictureRatio) < 0.01f) {
                    sizes.add(SizePair(previewSize, pictureSize))
                    // Only the first matching picture size is kept, so each preview size appears
                    // at most once.
                    break
                }
            }
        }

        // When no ratio matched at all, every preview size is still returned, paired with a null
        // picture size.
        if (sizes.isEmpty()) {
            for (previewSize in previewSizes) {
                sizes.add(SizePair(previewSize, null))
            }
        }

        return sizes
    }

    fun getFocusRect(overlay: GraphicOverlay): RectF {
        // 80% of the overlay width, 20% of its height, centred at (width / 2, height / 3)
        val drawX   = overlay.width.toFloat()
        val drawY   = overlay.height.toFloat()

        val rectW   = ( drawX * 80f ) / 100f
        val rectH   = ( drawY * 20f ) / 100f
        val centerX = drawX / 2
        val centerY = drawY / 3
        val buffW   = rectW / 2
        val buffH   = rectH / 2

        // For a 1000x600 overlay the rect is 800x120 with its centre at (500, 200), giving
        // RectF(100, 140, 900, 260).
        return RectF(
            centerX - buffW,
            centerY - buffH,
            centerX + buffW,
            centerY + buffH
        )
    }
}
