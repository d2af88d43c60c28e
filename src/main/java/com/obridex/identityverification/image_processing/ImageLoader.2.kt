package com.obridex.identityverification.image_processing

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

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
