/*
 * Shows a list of shared files as zoomable image pages. Each bind builds a PDF page request for
 * PdfPageSpec entries and a scaled bitmap request for other files, then asks the service-located
 * ImageLoader for a bitmap under that position. When no bitmap comes back, a placeholder colour
 * and spinner are shown; setBitmap can later fill in whichever holder is still mapped to that
 * position. removeItem evicts cached images whose keys contain the file path and drops the removed
 * position's holder.
 */
package app.ui.adapters

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.util.SparseArray
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.cache.ImageCache
import app.cache.PdfPageSpec
import app.cache.SharedFile
import app.imagefiles.ImageSource
import app.imagefiles.ScaledBitmapRequest
import app.cache.ImageScaleType
import app.pdf.PdfPageRequest
import app.ui.ImageLoader
import com.elrifen.ezreceipts.ColorRes
import com.elrifen.ezreceipts.EzReceiptsApp
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.comm.EncryptableFileSource
import locator.ServiceLocator

class ImageSpecAdapter(
    private var callback: ImageLoader.ImageCallback,
    private var imageSpecs: MutableList<SharedFile>
) : RecyclerView.Adapter<ImageViewHolder>() {
    /**
     * Maps each adapter position to the holder last bound there, which is how setBitmap finds the
     * view for a position.
     */
    private val holders = SparseArray<ImageViewHolder>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(LayoutIds.item_image_page, parent, false)
        return ImageViewHolder(v)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // For PDF pages, the system display size caps the size of the rendered page.
        val dm = Resources.getSystem().displayMetrics
        val screenSize = intArrayOf(dm.widthPixels, dm.heightPixels)
        val sharedFile = imageSpecs[position]
        val spec: ImageSource = if (sharedFile is PdfPageSpec) {
            PdfPageRequest(
                EncryptableFileSource(sharedFile.path, sharedFile.shared),
                screenSize, sharedFile.pageIndex
            )
        } else {
            // Bounds of Int.MAX_VALUE with CENTER_INSIDE put no size cap on the image. RGB_565
            // uses two bytes per pixel instead of the four of ARGB_8888 and keeps no alpha.
            ScaledBitmapRequest(
                EncryptableFileSource(sharedFile.path, sharedFile.shared),
                intArrayOf(Int.MAX_VALUE, Int.MAX_VALUE), null,
                ImageScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565
            )
        }
        val loader = ServiceLocator.get<ImageLoader>(ImageLoader::class.java)
        val bitmap = loader.load(position, callback, spec)
        // The spinner stays visible only when the loader returned no bitmap during this call.
        holder.progress.visibility = if (bitmap != null) View.GONE else View.VISIBLE
        holder.image.setBackgroundResource(0)

        if (bitmap == null) {
            holder.image.setImageDrawable(
                ColorDrawable(
                    ContextCompat.getColor(
                        EzReceiptsApp.getInstance(),
                        ColorRes.image_placeholder
                    )
                )
            )
        } else {
            holder.image.setImageBitmap(bitmap)
        }
        // indexOf returns the first equal entry, so with duplicate files the number can differ
        // from position. The page number is 1-based: index 0 reads as the description followed by
        // "1".
        val page = imageSpecs.indexOf(sharedFile)
        holder.image.contentDescription = (EzReceiptsApp.getInstance().getString(
            StringIds.image_page_description
        ) + " " + (page + 1))
        // A recycled holder is first removed from its old position, so no two positions point to
        // the same holder.
        val previous = holders.indexOfValue(holder)
        if (previous >= 0) holders.removeAt(previous)
        holders.put(position, holder)
    }

    override fun getItemCount() = imageSpecs.size

    fun removeItem(position: Int) {
        // Evicts every cache key that contains the path before the file leaves the list.
        ImageCache.evictKeysContaining(imageSpecs[position].path)
        imageSpecs.removeAt(position)
        holders.remove(position)
        notifyItemRemoved(position)
    }

    fun setBitmap(position: Int, bitmap: Bitmap?) {
        // The position must have been bound. Otherwise no holder is stored, and the bitmap is
        // dropped.
        val holder = holders[position] ?: return
        holder.image.setImageBitmap(bitmap)
        holder.progress.visibility = View.GONE
    }

}
