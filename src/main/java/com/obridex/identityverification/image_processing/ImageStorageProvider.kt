package com.obridex.identityverification.image_processing

import android.content.Context
import android.graphics.Bitmap
import java.io.InputStream

// Storage without a backend: nothing is loaded and nothing is saved.
internal object ImageStorageProvider : ImageStorage
{
    class ArrayOutOfBoundsException : RuntimeException()

    override fun loadImage(context: Context, fileUrl: String): Bitmap?
    {
        /**
         * Always a miss, whatever the URL.
         */
        return null
    }

    override fun saveImage(context: Context, fileUrl: String, image: InputStream): Boolean
    {
        // Reports that nothing was stored. The stream is neither read nor closed.
        return false
    }
}
