package com.elrifen.ezreceipts.a_framework.ui.pick_and_process

import android.graphics.Bitmap
import app.ui.ImageLoader

/**
 * Listener that only cares about whether an individual image has loaded.
 */
internal class PickImageCallback(
    private val listener: PickItemViewHolder.PickItemListener?
) : ImageLoader.ImageCallback {
    override fun onLoadStarted() = Unit

    /**
     * Only per-image completion is forwarded. Position and bitmap are dropped, and a null listener
     * ignores it.
     */
    override fun onImageLoaded(position: Int, image: Bitmap) {
        listener?.onImageLoaded()
    }

    override fun onAllLoaded() = Unit
}
