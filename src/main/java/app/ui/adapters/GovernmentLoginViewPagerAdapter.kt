/*
 * Supplies the pages of a RecyclerView-backed pager from a list fixed at construction, so the
 * count and positions come straight from that list. Each page inflates the thumbnail layout, draws
 * the item's drawable resource and shows its title as a caption.
 */
package app.ui.adapters

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ThumbnailItemBinding

/**
 * A view adapter for the government login viewpager, that only supports a thumbnail image
 * and a caption.
 */
internal class GovernmentLoginViewPagerAdapter(
    private val governmentLoginViewPagerItems: List<ViewPagerItem>
) : RecyclerView.Adapter<GovernmentLoginViewPagerAdapter.ViewPagerViewHolder>() {
    /**
     * Keeps the generated binding so each bind reaches the thumbnail and caption views without
     * looking them up again.
     */
    inner class ViewPagerViewHolder(val binding: ThumbnailItemBinding) : RecyclerView.ViewHolder(binding.root)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewPagerViewHolder {
        val binding = ThumbnailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewPagerViewHolder(binding)
    }
    override fun getItemCount(): Int = governmentLoginViewPagerItems.size
    override fun onBindViewHolder(holder: ViewPagerViewHolder, position: Int) {
        val item = governmentLoginViewPagerItems[position]
        holder.binding.thumbnail.setImageDrawable(ContextCompat.getDrawable(holder.binding.thumbnail.getContext(), item.resId))
        // The title is parsed as HTML, so markup in it is shown as styled text and not as literal
        // tags.
        holder.binding.caption.text = Html.fromHtml(item.title)
    }
}
