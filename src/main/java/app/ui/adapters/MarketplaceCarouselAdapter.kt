/*
 * Shows carousel items whose images Coil loads from URLs, and passes clicks on an item to the
 * supplied callback. One Coil loader with GIF decoding is built on the first onCreateViewHolder
 * call, and every holder then uses it. Each bind shows the badge, enqueues a request into the
 * photo view, and hides the badge only when that request succeeds.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import app.claim.MarketplaceCarouselItemInfo

internal class MarketplaceCarouselAdapter(
    private val items: List<MarketplaceCarouselItemInfo>,
    private val onItemClick: (MarketplaceCarouselItemInfo) -> Unit
) : RecyclerView.Adapter<MarketplaceCarouselAdapter.CarouselViewHolder>() {

    /**
     * Stays null until the first onCreateViewHolder call builds it from the parent's context.
     */
    private var imageLoader: coil.ImageLoader? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
        if (imageLoader == null) {

            imageLoader = coil.ImageLoader.Builder(parent.context)
                .components(
                    coil.ComponentRegistry.Builder()
                        .add(coil.decode.GifDecoder.Factory())
                        .build()
                )
                .build()
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.item_marketplace_carousel, parent, false)
        return CarouselViewHolder(view)
    }

    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
    inner class CarouselViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val photoView: ImageView = itemView.findViewById(ResourceIds.carousel_image)
        private val badgeView: ImageView = itemView.findViewById(ResourceIds.carousel_badge)

        fun bind(item: MarketplaceCarouselItemInfo) {

            // Reset on each bind because a recycled holder may have hidden the badge after its
            // previous image loaded.
            badgeView.visibility = View.VISIBLE
            // Falls back to Coil's default app-wide loader when the adapter's own loader is null.
            val loader = imageLoader ?: coil.Coil.imageLoader(photoView.context)
            val requestBuilder = coil.request.ImageRequest.Builder(photoView.context)
                .data(item.imageUrl).target(photoView)

            requestBuilder.listener(object : coil.request.ImageRequest.Listener {
                override fun onStart(request: coil.request.ImageRequest) {
                }

                override fun onSuccess(request: coil.request.ImageRequest, result: coil.request.SuccessResult) {
                    badgeView.visibility = View.GONE
                }

                // A failed load leaves the badge showing in place of the missing photo.
                override fun onError(request: coil.request.ImageRequest, error: coil.request.ErrorResult) {
                    badgeView.visibility = View.VISIBLE
                }

                override fun onCancel(request: coil.request.ImageRequest) {
                }
            })

            val request = requestBuilder.build()
            loader.enqueue(request)
            // Replaced on every bind so that the click reports the item currently shown and not
            // the one bound before.
            itemView.setOnClickListener { onItemClick(item) }
        }
    }
}
