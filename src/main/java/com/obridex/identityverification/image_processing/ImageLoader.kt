package com.obridex.identityverification.image_processing

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.obridex.identityverification.logic.TSVerifyIDModuleInfo
import com.ts.coresdk.TSCall
import com.ts.coresdk.TSNetworkManager
import com.ts.coresdk.TSNetworkResponse
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Images are looked up in the memory cache first, then local storage, then the network.
 */
internal object ImageLoader {

    private val imageDownloader: ServerDownloader = ImageDownloadServerProvider
    internal val imageStorage: ImageStorage = ImageStorageProvider
    /**
     * Keyed by the full image URL. Entries are added only after a downloaded image decodes
     * successfully.
     */
    private val imagesCaches = ConcurrentHashMap<String, Bitmap>()


    /**
     * Loads an image from the memory cache, the local storage or the given url.
     * @param context: application context.
     * @param imageUrl: The URL of the image to load.
     * @return The loaded Bitmap, or null if the image could not be loaded.
     */
    fun loadImage(context: Context, imageUrl: String): Bitmap? {
        return try {
            // An empty URL returns null without touching the cache, storage or network.
            if (imageUrl.isEmpty()) return null
            var bitmap = imagesCaches[imageUrl]
            if (bitmap == null) {
                // A bitmap found in storage is returned without being added to the memory cache.
                bitmap = imageStorage.loadImage(context, imageUrl)
                if (bitmap == null) {
                    val inputStream = imageDownloader.downloadImage(context, imageUrl)
                    if (inputStream != null) {
                        // The downloaded data is read once so saving and decoding each get the whole image.
                        val imageBytes = inputStream.use { it.readBytes() }

                        // Saving runs in the background, so the bitmap is returned without waiting
                        // for it. The save gets its own stream over the same bytes and runs even
                        // if decoding fails.
                        GlobalScope.launch(Dispatchers.IO) {
                            imageStorage.saveImage(context, imageUrl, imageBytes.inputStream())
                        }

                        // decodeByteArray returns null for data it cannot decode. In that case
                        // nothing is cached and null is returned.
                        bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                        if (bitmap != null)
                            imagesCaches[imageUrl] = bitmap
                        return bitmap
                    }
                } else
                    return bitmap
            } else
                return bitmap

            // Reached only when the download yielded no stream.
            null
        } catch (_: Throwable) {
            // Any failure in lookup, download or decoding ends as null rather than an exception.
            null
        }
    }

    open class ParseException : RuntimeException()

    private object ImageDownloadServerProvider : ServerDownloader {
        /**
         * Downloads an image from a specified URL using the provided context.
         *
         * @param context The context in which the image is downloaded.
         * @param imageUrl The URL of the image to be downloaded.
         * @return An InputStream of the downloaded image, or null if the download fails.
         */
        override fun downloadImage(context: Context, imageUrl: String): InputStream? {
            try {
                // The image URL itself is the base URL, with a trailing slash added. The full URL
                // is then passed again through @Url.
                val networkManager =
                    TSNetworkManager.create(
                        context,
                        TSVerifyIDModuleInfo,
                        "$imageUrl/",
                        TSVerifyIDModuleInfo.endpointIgnoreList(context),
                        ImageDownloadService::class.java
                    )
                val response = networkManager?.downloadFile(imageUrl)?.execute()
                when (response) {
                    is TSNetworkResponse.Success -> {
                        // The caller owns the returned stream. loadImage closes it through use.
                        val stream = response.body?.byteStream()
                        return stream
                    }

                    else -> {
                        return null
                    }
                }
            } catch (_: Throwable) {
                return null
            }
        }

        open class NullPointerException : RuntimeException()

        /**
         *  Interface for downloading images from a URL by given context.
         */
        interface ImageDownloadService {
            /**
             * Downloads a file from the specified URL.
             *
             * @param fileUrl The URL of the file to be downloaded.
             * @return A TSCall object representing the API response, which contains a ResponseBody.
             */
            @GET
            fun downloadFile(@Url fileUrl: String): TSCall<ResponseBody?>?
        }
    }

}

/**
 * Uses the application context so this detached job, which outlives any screen, holds no Activity.
 * The loaded bitmap is discarded.
 */
fun String.downloadImageForCache(context: Context) {
    GlobalScope.launch(Dispatchers.IO) {
        ImageLoader.loadImage(context.applicationContext, this@downloadImageForCache)
    }
}

fun ImageView.loadImage(imageUrl: String, @DrawableRes imageHolder: Int? = null) {
    val context = this.context
    // Only an AppCompatActivity context loads anything, and its lifecycle scope cancels the load
    // when it is destroyed. Other contexts get no placeholder either.
    if (context is AppCompatActivity) {
        val lifecycleScope = context.lifecycle?.coroutineScope
        lifecycleScope?.launch(Dispatchers.IO) {
            val bitmap = ImageLoader.loadImage(this@loadImage.context, imageUrl)
            // The view must be updated on the main thread.
            withContext(Dispatchers.Main) {
                if (bitmap != null) {
                    this@loadImage.setImageBitmap(bitmap)
                } else {
                    if (imageHolder != null) {
                        this@loadImage.setImageResource(imageHolder)
                    }
                }
            }
        }
    }
}
