package com.obridex.identityverification.image_processing

import android.content.Context
import java.io.InputStream

/** Fetches an image from its URL; null when it cannot be had. The caller closes the stream. */
internal interface ServerDownloader {
    fun downloadImage(context: Context, imageUrl: String): InputStream?
}
