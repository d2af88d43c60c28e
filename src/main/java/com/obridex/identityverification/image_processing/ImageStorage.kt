package com.obridex.identityverification.image_processing

import android.content.Context
import android.graphics.Bitmap
import java.io.InputStream

/** Local store of downloaded images, keyed by their URL. */
internal interface ImageStorage {
    fun loadImage(context: Context, fileUrl: String): Bitmap?

    /** True when the image was stored. */
    fun saveImage(context: Context, fileUrl: String, image: InputStream): Boolean
}
