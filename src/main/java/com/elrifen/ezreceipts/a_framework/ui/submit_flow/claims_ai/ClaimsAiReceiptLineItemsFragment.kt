/*
 * Shows a receipt's line items on top of ReceiptImageFragment, which gets from this class an
 * inflater, the stored binding and an image callback. The binding field is assigned only inside
 * the inflater lambda, so getBinding can be used only after the base has inflated the view. The
 * callback writes each loaded bitmap into the binding's icon.
 */
package com.elrifen.ezreceipts.a_framework.ui.submit_flow.claims_ai

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ReceiptLineItemsBinding
import app.ui.ImageLoader

class ClaimsAiReceiptLineItemsFragment : app.ui.receipts.ReceiptImageFragment() {

    private lateinit var binding: ReceiptLineItemsBinding

    override fun getBinding(): ReceiptLineItemsBinding = binding

    /**
     * Wraps InflateFunction so the binding it returns is also kept for getBinding.
     */
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ReceiptLineItemsBinding =
        { inflater, container, attach -> InflateFunction(inflater, container, attach).also { binding = it } }

    override fun getImageCallback(): ImageLoader.ImageCallback = ThumbnailCallback(this)

    // Inflates the view binding of this screen
    object InflateFunction: (LayoutInflater, ViewGroup?, Boolean) -> ReceiptLineItemsBinding {
        override fun invoke(
            inflater: LayoutInflater,
            container: ViewGroup?,
            attachToParent: Boolean
        ): ReceiptLineItemsBinding {
            return ReceiptLineItemsBinding.inflate(inflater, container, attachToParent)!!
        }
    }

    class ThumbnailCallback(private val fragment: ClaimsAiReceiptLineItemsFragment): ImageLoader.ImageCallback {
        override fun onLoadStarted() {
        }

        /**
         * The index is ignored, so each loaded bitmap replaces the icon; posting runs the update
         * on the icon's UI thread.
         */
        override fun onImageLoaded(i: Int, bitmap: Bitmap?) {
            // Set the thumbnail on the view's thread
            fragment.getBinding().icon.post {
                fragment.getBinding().icon.setImageBitmap(bitmap)
            }
        }

        override fun onAllLoaded() {
        }
    }
}
