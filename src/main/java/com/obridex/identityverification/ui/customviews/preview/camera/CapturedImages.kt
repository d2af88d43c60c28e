package com.obridex.identityverification.ui.customviews.preview.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.camera.core.ImageProxy
import com.obridex.identityverification.logic.TSVerifyIDModuleInfo
import com.ts.coresdk.TSLog
import kotlin.math.min
import kotlin.math.sqrt

/**
 * The captured frame as a bitmap, scaled down so that it is at most TSCameraView.MAX_WIDTH wide and
 * holds at most TSCameraView.TAKE_PICTURE_MAX_SIZE pixels; null when the frame cannot be read.
 */
internal fun imageProxyToBitmap(image: ImageProxy, context: Context): Bitmap? = try {
    val bitmap = image.toBitmap()
    val pixels = bitmap.width.toFloat() * bitmap.height
    val scale = min(
        min(1f, TSCameraView.MAX_WIDTH.toFloat() / bitmap.width),
        min(1f, sqrt(TSCameraView.TAKE_PICTURE_MAX_SIZE / pixels))
    )
    if (scale < 1f) {
        Bitmap.createScaledBitmap(
            bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true
        )
    } else {
        bitmap
    }
} catch (t: Throwable) {
    TSLog.e(context.applicationContext, TSVerifyIDModuleInfo, "Camera image could not be read", t)
    null
}

/** The bitmap turned by the rotation the camera reports, so that it stands upright. */
internal fun rotate(bitmap: Bitmap, degrees: Int): Bitmap {
    if (degrees % 360 == 0) return bitmap
    val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}
