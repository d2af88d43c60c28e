/*
 * Shows a list of shared image and PDF-page files as a horizontal strip of photo cells that are
 * each 80% of the display wide, and swipes move the centered photo one cell at a time.
 * setImageSpecs builds a header spacer, one cell per file and a footer spacer, so file index i is
 * always container child i + 1. Scrolling and layout callbacks run updateVisibleImages, which asks
 * the ImageLoader for bitmaps of on-screen cells and clears off-screen ones; loads that finish
 * later come back through onImageLoaded. callback, onScrollViewUpdateListener and
 * onDeleteItemListener are lateinit, so they must be set before the view is laid out, scrolled or
 * asked to delete.
 */
package com.elrifen.ezreceipts.a_framework.ui.view.photos

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.cache.ImageCache
import app.cache.ImageScaleType
import app.cache.PdfPageSpec
import app.cache.SharedFile
import locator.ServiceLocator
import app.imagefiles.ImageFiles
import app.imagefiles.ImageSource
import app.imagefiles.ScaledBitmapRequest
import app.logging.LogManager
import app.pdf.PdfPageRequest
import app.phone.AccessibilityText
import app.phone.DateFormatter
import app.ui.ImageLoader
import com.elrifen.ezreceipts.ColorRes
import com.elrifen.ezreceipts.EzReceiptsApp
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.Plurals
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.bean.Direction
import com.elrifen.ezreceipts.comm.EncryptableFileSource

class PhotosHorizontalScrollView(context: Context, attr: AttributeSet) : HorizontalScrollView(context, attr) {
    lateinit var callback: ImageLoader.ImageCallback
    lateinit var onScrollViewUpdateListener: OnScrollViewUpdateListener
    lateinit var onDeleteItemListener: OnDeleteItemListener
    private val container: LinearLayout = LinearLayout(context)
    /**
     * Null until setImageSpecs runs, and most methods dereference it with !!. The caller's list is
     * stored, not copied, so deleteCenterItem also removes the entry from that list.
     */
    private var imageSpecs: MutableList<SharedFile>? = null
    private var touchDownX: Float = 0.toFloat()
    private var touchUpX: Float = 0.toFloat()
    private val logger = LogManager.getInstance().getLogger(PhotosHorizontalScrollView::class.java)
    /**
     * Starts false, so the per-cell global layout listeners load nothing until resumeLayoutUpdates
     * is called.
     */
    private var layoutListening: Boolean = false

    /**
     * -1 means no photo is centered, and centerScrollX then gives 0.
     */
    var centerPhotoIndex = -1

    /**
     * With a 1000 px display the outer cell is 830 px and the header spacer 85 px, so index 2
     * gives scrollX 1660. Cell 2 then starts 85 px from the screen's left edge and sits centered
     * (85 + 830 + 85 = 1000).
     */
    private val centerScrollX: Int
        get() = if (centerPhotoIndex > -1) outerCellWidth.toInt() * centerPhotoIndex else 0

    init {
        setFadingEdgeLength(0)
        isHorizontalScrollBarEnabled = false
        isVerticalScrollBarEnabled = false
        container.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        container.orientation = LinearLayout.HORIZONTAL
        this.addView(container)
    }

    /**
     * @return true if child was onscreen, false otherwise.
     */
    private fun loadImageAt(imageSpecIndex: Int, bitmap: Bitmap?, isAsyncLoaded: Boolean): Boolean {
        // +1 skips the header spacer.
        val photo = container.getChildAt(imageSpecIndex + 1)
        val imageView = photo.findViewById<ImageView>(ResourceIds.photoImage)

        // photo.tag records whether the cell shows an image for its recorded size; imageView.tag
        // holds the width and height last requested. Both are created on the first visit.
        if (photo.tag == null) {
            photo.tag = false
            imageView.tag = IntArray(2)
        }

        if (isOnScreen(imageSpecIndex + 1)) {
            logger.debug("imageView $imageSpecIndex is on screen")
            val dimensions = imageView.tag as IntArray
            // Already loaded at the current size, nothing to reload
            if (!isAsyncLoaded && photo.tag as Boolean && dimensions[0] == imageView.width && dimensions[1] == imageView.height) {
                photo.tag = true
                return true
            }
            // The current size is stored so a later synchronous pass at the same size can stop
            // early, and it is also the target size of the request.
            dimensions[0] = imageView.width
            dimensions[1] = imageView.height

            val imageSpec = imageSpecs!![imageSpecIndex]
            var currentBtm = bitmap
            // Only synchronous passes start a request. The loader may return a bitmap at once; a
            // null result leaves the cell in its loading state. The spec index identifies the
            // request for cancelOutside.
            if (bitmap == null && !isAsyncLoaded) {
                val request: ImageSource
                if (imageSpec is PdfPageSpec) {
                    request = PdfPageRequest(EncryptableFileSource(imageSpec.path, imageSpec.shared), intArrayOf(dimensions[0], dimensions[1]),
                            imageSpec.pageIndex)
                } else {
                    request = ScaledBitmapRequest(
                            EncryptableFileSource(imageSpec.path, imageSpec.shared),
                            intArrayOf(dimensions[0], dimensions[1]),
                            null,
                            ImageScaleType.CENTER_INSIDE,
                            Bitmap.Config.RGB_565)
                }
                currentBtm = imageLoader.load(imageSpecIndex, callback, request)
            }

            imageView.scaleType = ImageView.ScaleType.FIT_CENTER

            // On an asynchronous delivery a null bitmap is shown as the failure placeholder. On a
            // synchronous pass null only means still loading, so the image is cleared and the
            // indicator shown.
            if (currentBtm == null && isAsyncLoaded) {
                imageView.setImageResource(ColorRes.imageLoadFailed)
            } else {
                imageView.setImageBitmap(currentBtm)
            }
            container.getChildAt(imageSpecIndex + 1).findViewById<View>(ResourceIds.loadingIndicator).setVisibility(if (currentBtm == null && !isAsyncLoaded) View.VISIBLE else View.INVISIBLE)
            bindCaption(photo, imageSpec, currentBtm == null && !isAsyncLoaded)
            val totalText = context.getString(StringIds.photoPositionFormat)
            // The accessibility position is 1-based, e.g. the first of three photos is formatted
            // with 1 and 3.
            imageView.contentDescription = String.format(totalText, imageSpecIndex + 1, imageSpecs!!.size)

            photo.tag = true
            return true
        } else {
            logger.debug("imageView $imageSpecIndex is not on screen.")
            // unset the image at that location
            imageView.setImageDrawable(null)
            photo.tag = false
        }
        return false
    }

    private val imageLoader: ImageLoader
        get() = ServiceLocator.get(ImageLoader::class.java)

    private fun updateVisibleImages() {
        // If no cell is on screen, cancelOutside receives Integer.MAX_VALUE and -1 unchanged.
        var firstVisibleImageIndex = Integer.MAX_VALUE
        var lastVisibleImageIndex = -1
        val numTasks = imageSpecs!!.size
        // Every cell is visited, so off-screen cells are cleared in the same pass that loads
        // visible ones.
        for (i in 0 until numTasks) {
            if (loadImageAt(i, null, false)) {
                if (i < firstVisibleImageIndex) {
                    firstVisibleImageIndex = i
                }
                if (i > lastVisibleImageIndex) {
                    lastVisibleImageIndex = i
                }
            }
        }

        imageLoader.cancelOutside(callback, firstVisibleImageIndex, lastVisibleImageIndex)
    }

    private fun isOnScreen(index: Int): Boolean {
        // getLocalVisibleRect overwrites the rect with the child's visible part and returns true
        // if any of the child is visible.
        val textureViewRect = Rect()
        container.getHitRect(textureViewRect)
        return container.getChildAt(index).getLocalVisibleRect(textureViewRect)
    }

    /**
     * The cell is 80% of the display and each outer cell adds a 3% margin, 83% in all.
     */
    private val cellWidth: Double
        get() = screenWidth * .8

    private val leftOrRightCellMargin: Double
        get() = screenWidth * .03

    private val outerCellWidth: Double
        get() = cellWidth + leftOrRightCellMargin

    /**
     * Casts the context to Activity, so the view throws ClassCastException if created with any
     * other context.
     */
    private val screenWidth: Int
        get() = (context as Activity).windowManager.defaultDisplay.width

    /**
     * Centers the first and last outer cells, e.g. (1000 - 830) / 2 = 85 px.
     */
    private val spaceBeforeOrAfterFirstOrLastOuterCell: Double
        get() {
            val w = screenWidth
            return (w - outerCellWidth) / 2
        }

    private fun setCenterIndexClamped(desiredCenterPhotoIndex: Int) {
        // Examples with three photos: -1 becomes 0 and 3 becomes 2; an empty list always gives -1.
        this.centerPhotoIndex = when {
            imageSpecs!!.isEmpty() ->
                -1
            desiredCenterPhotoIndex < 0 ->
                0
            desiredCenterPhotoIndex >= imageSpecs!!.size ->
                imageSpecs!!.size - 1
            else ->
                desiredCenterPhotoIndex
        }
    }

    fun deleteCenterItem() {
        // Requires a valid center index; removeAt throws for -1. The spec and its view (+1 for the
        // header) are removed before clamping, so deleting the last photo centers the new last
        // one, while deleting a middle one keeps the index, now pointing at the following photo.
        val centerImageSpec = imageSpecs?.removeAt(centerPhotoIndex)
        container.removeViewAt(centerPhotoIndex + 1)
        setCenterIndexClamped(centerPhotoIndex)

        // Cached bitmaps whose keys contain the path are evicted before the listener is told. The
        // layout pass caused by the removal lets onLayout snap to the new center.
        ImageCache.evictKeysContaining(centerImageSpec?.path)
        onDeleteItemListener.onDeleteItem(centerImageSpec?.path)
    }

    fun moveCenter(direction: Direction) {
        val desiredCenterPhotoIndex: Int
        // Any direction other than LEFT or RIGHT recenters on the first photo.
        when (direction) {
            Direction.LEFT ->
                desiredCenterPhotoIndex = centerPhotoIndex - 1
            Direction.RIGHT ->
                desiredCenterPhotoIndex = centerPhotoIndex + 1
            else ->
                desiredCenterPhotoIndex = 0
        }

        setCenterIndexClamped(desiredCenterPhotoIndex)
        val x = centerScrollX
        // The smooth scroll fires onScrollChanged, which loads the photos it brings on screen.
        smoothScrollTo(x, 0)
        val totalText = EzReceiptsApp.getInstance().getString(StringIds.photoPositionFormat)
        val text = String.format(totalText, centerPhotoIndex + 1, imageSpecs!!.size)
        // The safe cast passes null when the context is not an Activity.
        AccessibilityText.helper.announce(context as? Activity, text)
    }

    /**
     * Applies an asynchronous result: no new request is made, and the bitmap is only shown if the
     * cell is still on screen.
     */
    fun onImageLoaded(imageSpecIndex: Int, bitmap: Bitmap?) {
        loadImageAt(imageSpecIndex, bitmap, true)
    }

    fun pauseLayoutUpdates() {
        layoutListening = false
    }

    fun resumeLayoutUpdates() {
        layoutListening = true
    }

    /**
     * The saved index is restored as is, without clamping, and the next onLayout scrolls to it.
     */
    fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            centerPhotoIndex = savedInstanceState.getInt(CENTER_PHOTO_INDEX)
        }
    }

    fun saveState(bundle: Bundle) {
        bundle.putInt(CENTER_PHOTO_INDEX, centerPhotoIndex)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Every layout snaps the scroll back to the centered cell, so moveCenter is the only thing
        // that keeps a new scroll position.
        scrollTo(centerScrollX, 0)
        if (changed) {
            // Bounds changes are reported; layouts without changes are not.
            onScrollViewUpdateListener.onScrollViewUpdated()
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        updateVisibleImages()
        onScrollViewUpdateListener.onScrollViewUpdated()
    }

    fun setupOnCallback(callback: ImageLoader.ImageCallback) {
        this.callback = callback
    }

    fun setupOnDeleteItemListener(onDeleteItemListener: OnDeleteItemListener) {
        this.onDeleteItemListener = onDeleteItemListener
    }

    fun setupOnScrollViewUpdateListener(onScrollViewUpdateListener: OnScrollViewUpdateListener) {
        this.onScrollViewUpdateListener = onScrollViewUpdateListener
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setImageSpecs(imageSpecs: ArrayList<SharedFile>) {
        this.imageSpecs = imageSpecs

        // Recreates every cell, so any images shown before are discarded.
        container.removeAllViews()

        val header = View(context)
        header.layoutParams = FrameLayout.LayoutParams(spaceBeforeOrAfterFirstOrLastOuterCell.toInt(), LinearLayout.LayoutParams.MATCH_PARENT)
        container.addView(header)

        for (i in 0 until imageSpecs.size) {
            val photo = View.inflate(context, LayoutIds.photoItem, null) as RelativeLayout

            val outerParams = LinearLayout.LayoutParams(outerCellWidth.toInt(), LayoutParams.MATCH_PARENT)
            photo.layoutParams = outerParams

            val cell = photo.findViewById<RelativeLayout>(ResourceIds.photoCell)
            val params = cell.layoutParams as RelativeLayout.LayoutParams
            params.width = cellWidth.toInt()
            cell.layoutParams = params

            val imageView = cell.findViewById<ImageView>(ResourceIds.photoImage)
            imageView.setWillNotCacheDrawing(true)

            // Each cell adds its own listener, so while listening one global layout pass runs
            // updateVisibleImages once per registered listener.
            val listener = ViewTreeObserver.OnGlobalLayoutListener {
                if (layoutListening) {
                    updateVisibleImages()
                    logger.debug("onGlobalLayout() " + PhotosHorizontalScrollView::class.java.simpleName)
                }
            }
            imageView.viewTreeObserver.addOnGlobalLayoutListener(listener)

            container.addView(photo)
        }

        val footer = View(context)
        footer.layoutParams = FrameLayout.LayoutParams(spaceBeforeOrAfterFirstOrLastOuterCell.toInt(), LinearLayout.LayoutParams.MATCH_PARENT)
        container.addView(footer)

        // Replaces any earlier touch listener with the swipe handler.
        setOnTouchListener({ _, event -> handleTouch(event) })
    }

    private fun handleTouch(event: MotionEvent): Boolean {
        // Only the x positions of down and up are compared, so any horizontal difference, even 1
        // px, moves one photo, and equal positions move none. Swiping left (up < down) goes to the
        // next photo. Returning true consumes every event, so the scroll view's own dragging and
        // flinging never run.
        when (event.action) {
            MotionEvent.ACTION_DOWN ->
                touchDownX = event.x
            MotionEvent.ACTION_UP -> {
                touchUpX = event.x
                if (touchUpX - touchDownX < 0f) {
                    moveCenter(Direction.RIGHT)
                } else if (touchUpX - touchDownX > 0f) {
                    moveCenter(Direction.LEFT)
                }
            }
            else -> {
            }
        }
        return true
    }

    private fun bindCaption(rootCell: View, imageSpec: SharedFile, isBitmapLoading: Boolean) {
        // Only PDF pages get a caption; other specs leave the caption view as inflated.
        when (imageSpec) {
            is PdfPageSpec -> {
                val caption = rootCell.findViewById<TextView>(ResourceIds.caption)
                caption.visibility = if (isBitmapLoading) View.GONE else View.VISIBLE
                val path = imageSpec.path
                // The caption text is built from the file path by DateFormatter, and
                // stripEncSuffix is then applied to the result.
                val uiSafeTimestamp = ImageFiles.stripEncSuffix(DateFormatter.format(path))
                // A page count of -1 adds no suffix; otherwise the plural string for the count is
                // appended in parentheses, e.g. for 3.
                val pagesSuffix = if (imageSpec.pageCount == -1)
                    ""
                else
                    " (" + EzReceiptsApp.getInstance().resources.getQuantityString(Plurals.pages,
                            imageSpec.pageCount, imageSpec.pageCount) + ")"

                caption.text = uiSafeTimestamp + pagesSuffix
            }
            else -> {
            }
        }
    }

    /**
     * Receives the removed spec's path after its cached bitmaps have been evicted.
     */
    interface OnDeleteItemListener {
        fun onDeleteItem(path: String?)
    }

    /**
     * Called after every scroll change and after layouts whose bounds changed.
     */
    interface OnScrollViewUpdateListener {
        fun onScrollViewUpdated()
    }

    companion object {

        /**
         * Bundle key shared by saveState and restoreState.
         */
        private const val CENTER_PHOTO_INDEX = "centerPhotoIndex"
    }
}
