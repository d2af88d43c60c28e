package com.elrifen.ezreceipts.a_framework.ui.submit_flow

import android.graphics.Bitmap
import app.ui.ImageLoader

/**
 * Shows the summary's receipt preview once ImageLoader has loaded it in the background.
 */
class ThumbnailCallback(private val fragment: SummaryFragment) : ImageLoader.ImageCallback {
    override fun onLoadStarted() {}

    override fun onImageLoaded(requestId: Int, bitmap: Bitmap?) {
        fragment.viewBinding?.receiptIv?.setImageBitmap(bitmap)
    }

    override fun onAllLoaded() {}
}
