/*
 * Looks up the zoomable image and the progress bar of an image page row once per inflated view, so
 * adapters reuse them on every bind.
 */
package app.ui.adapters

import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.feature.claim_wizard.common.framework.ui.ZoomableImageView

class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val image: ZoomableImageView = itemView.findViewById(ResourceIds.zoomable_image)
    val progress: ProgressBar = itemView.findViewById(ResourceIds.image_progress)
}
