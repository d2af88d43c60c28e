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

    private var imageLoader: s6.h_2? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
        // Built only once, when the first holder is created, because it needs a context; later
        // holders reuse the same instance.
        if (imageLoader == null) {

            imageLoader = s6.h_2.a_2(parent.context)
                .i(
                    s6.b_2.a_2()
                        .c(v6.z_2.b_2())
                        .e()
                )
                .e()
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

            // Reset to visible on every bind because a recycled holder may still have it GONE from
            // a previous item's load.
            badgeView.visibility = View.VISIBLE
            val loader = s6.a_2.a(photoView.context)
            val requestBuilder = E6.i_2.a_2(photoView.context)
                .d(item.imageUrl).C(photoView)

            // The badge hides only after the photo loads. On error it stays shown.
            requestBuilder.j(object : E6.i_2.b_2 {
                override fun onStart(request: E6.i_2) {
                }

                override fun onSuccess(request: E6.i_2, result: E6.q_2) {
                    badgeView.visibility = View.GONE
                }

                override fun onError(request: E6.i_2, error: E6.f_2) {
                    badgeView.visibility = View.VISIBLE
                }

                override fun onCancel(request: E6.i_2) {
                }
            })

            val request = requestBuilder.a()
            loader.c(request)
            // Set on each bind so a recycled view reports its current item, not the one it showed
            // before.
            itemView.setOnClickListener { onItemClick(item) }
        }
    }
}
