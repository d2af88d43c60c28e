/*
 * ViewPager adapter showing one zoomable page per SharedFile, loading either a PDF page or a
 * scaled image through the ImageLoader from ServiceLocator. instantiateItem inflates a page and
 * asks the loader for a bitmap. If one comes back, the page shows it at once; otherwise it shows a
 * placeholder colour and a progress bar. Each page's holder is stored in viewCache under its
 * position, so setBitmap can later fill that page and hide the progress bar. destroyItem removes
 * the view and its cache entry.
 */
package viewer

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import locator.ServiceLocator
import app.cache.ImageScaleType
import app.cache.PdfPageSpec
import app.cache.SharedFile
import app.imagefiles.ImageSource
import app.imagefiles.ScaledBitmapRequest
import app.pdf.PdfPageRequest
import app.ui.ImageLoader
import app.ui.ImageLoader.ImageCallback
import com.elrifen.ezreceipts.ColorRes
import com.elrifen.ezreceipts.EzReceiptsApp
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.comm.EncryptableFileSource
import com.elrifen.ezreceipts.feature.claim_wizard.common.framework.ui.ZoomableImageView

class ImagePagerAdapter(private val callback: ImageCallback, private val imageSpecs: List<SharedFile>) : PagerAdapter() {

    /**
     * Holds only pages that are currently instantiated, keyed by adapter position.
     */
    private val viewCache = SparseArray<PageViewHolder>()

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page view itself as the key object, so an identity check is
        // enough.
        return view === `object`
    }

    override fun getCount(): Int {
        return imageSpecs.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageSpec = imageSpecs[position]

        val page = View.inflate(EzReceiptsApp.getInstance(), LayoutIds.imagePagerItem, null)
        val holder = PageViewHolder()
        holder.imageView = page.findViewById<View>(ResourceIds.zoomableImageView) as ZoomableImageView?
        holder.progressBar = page.findViewById<View>(ResourceIds.progressBar) as ProgressBar?
        container.addView(page)

        // PDF pages are requested at the display's pixel size, for example {1080, 1920}.
        val screenSize = intArrayOf(0, 0)
        val activity = container.context as Activity
        screenSize[0] = activity.windowManager.defaultDisplay.width
        screenSize[1] = activity.windowManager.defaultDisplay.height
        val fileSource = EncryptableFileSource(imageSpec.path, imageSpec.shared)

        val request: ImageSource = when (imageSpec) {
            is PdfPageSpec -> {
                PdfPageRequest(fileSource, screenSize, imageSpec.pageIndex)
            }
            else -> {
                // Passes Int.MAX_VALUE for both dimensions and asks for RGB_565, which stores each
                // pixel in 2 bytes with no alpha channel.
                ScaledBitmapRequest(fileSource, intArrayOf(Int.MAX_VALUE, Int.MAX_VALUE), null, ImageScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565)
            }
        }
        val imageLoader = ServiceLocator.get(ImageLoader::class.java)
        // The position is handed to the loader along with the callback and is the same key
        // setBitmap uses in viewCache.
        val bitmap = imageLoader.load(position, callback, request)
        holder.progressBar?.setVisibility(if (bitmap != null) View.GONE else View.VISIBLE)
        // Clears any background resource, so only the bitmap or the placeholder shows.
        holder.imageView!!.setBackgroundResource(0)
        if (bitmap == null) {
            holder.imageView!!.setImageDrawable(ColorDrawable(ContextCompat.getColor(activity, ColorRes.imagePlaceholder)))
        } else {
            holder.imageView!!.setImageBitmap(bitmap)
        }
        // Pages are numbered from 1, so position 0 reads as the description plus 1.
        val description = activity.getString(StringIds.imageDescription) + " " + (position + 1)
        holder.imageView!!.setContentDescription(description)
        // Storing the holder after setup lets setBitmap find a fully prepared page for this
        // position.
        viewCache.put(position, holder)
        return page
    }

    /**
     * Expects the page at position to be instantiated, and replaces whatever image or placeholder
     * instantiateItem set.
     */
    fun setBitmap(position: Int, bitmap: Bitmap?) {
        val holder = viewCache[position]
        holder.imageView!!.setImageBitmap(bitmap)
        holder.progressBar!!.setVisibility(View.GONE)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast relies on the page layout's root view being a RelativeLayout.
        container.removeView(`object` as RelativeLayout)
        // Dropping the entry keeps viewCache limited to live pages.
        viewCache.remove(position)
    }

    private class PageViewHolder()  {
        var imageView: ZoomableImageView? = null
        var progressBar: ProgressBar? = null
    }
}
