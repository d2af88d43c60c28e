package com.obridex.identityverification.ui.smartui.adapaters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import com.obridex.identityverification.ui.smartui.models.TSDetailModel
import com.obridex.idv.R

/**
 * The TSDetailsAdapter is responsible for creating, populating, and managing the items in a RecyclerView.
 * It follows the ViewHolder pattern.
 *
 * @property dataSet The list of TSDetailModel objects containing the data to be displayed in the RecyclerView.
 */
@Keep
class TSDetailsAdapter(private val dataSet: List<TSDetailModel>) :
    RecyclerView.Adapter<TSDetailsAdapter.ViewHolder>() {

    /**
     * Provides a reference to the views for each data item.
     *
     * @param view The inflated layout view representing a single item in the RecyclerView.
     */
    @Keep
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both ids must exist in details_list_item, or creating the holder fails. Looking them up
         * once here keeps binding free of repeated lookups.
         */
        val detailImageView: ImageView = view.requireViewById(R.id.image_detail)
        val detailTextView: TextView = view.requireViewById(R.id.text_detail)
    }

    /**
     * Called when RecyclerView needs a new ViewHolder of the given type to represent an item.
     * Inflates the layout for each item and returns a new ViewHolder instance.
     *
     * @param viewGroup The ViewGroup into which the new view will be added.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View for an item.
     */
    @Keep
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself. Passing the
        // parent still applies the item's XML layout params.
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.details_list_item, viewGroup, false)
        return ViewHolder(view)
    }

    /**
     * Replaces the contents of a view to represent the item at the given position in the dataset.
     *
     * @param viewHolder The ViewHolder to update with the data at the given position.
     * @param position The position of the item within the adapter's data set.
     */
    @Keep
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // The image is set as the background, so it is stretched to the view's bounds rather than
        // scaled as image content.
        viewHolder.detailImageView.background = dataSet[position].detailImage
        viewHolder.detailTextView.text = dataSet[position].detailText
    }

    /**
     * Returns the total number of items in the dataset held by the adapter.
     *
     * @return The size of the dataset.
     */
    @Keep
    override fun getItemCount(): Int {
        // The list is fixed at construction and never changed, so the count always matches
        // dataSet.
        return dataSet.size
    }
}
