/*
 * Shows the receipt images held in ReceiptsGalleryState as swipeable ViewPager2 pages, with a
 * header that carries previous and next buttons and a position title. onRestoreState builds the
 * state first. initViews then builds an ImageSpecAdapter from the state's items and calls
 * refreshView, which clamps the pager position and updates the title and arrow visibility. Each
 * page change notifies the presenter and announces the position for accessibility. The delete and
 * retake dialogs remove the current item and then ask the presenter to save and close, while
 * loaded bitmaps reach the adapter through ImageLoader callbacks keyed by task id.
 */
package com.elrifen.ezreceipts.a_framework.ui.submit_flow

import androidx.appcompat.content.res.AppCompatResources
import app.ui.adapters.ImageSpecAdapter
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.DrawableCompat
import androidx.viewpager2.widget.ViewPager2
import com.elrifen.ezreceipts.ColorRes
import com.elrifen.ezreceipts.DrawableIds
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.Plurals
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout.BtnMode
import databinding.FragmentReceiptsGalleryBinding
import app.submit.model.ReceiptsGalleryPresenter
import app.submit.model.ReceiptsGalleryState
import app.submit.model.ReceiptsGalleryView
import app.imagefiles.ImageFiles
import app.ui.ImageLoader
import app.cache.ImageSpecFactory
import app.cache.PdfPageSpec
import app.phone.AccessibilityText
import app.phone.DateFormatter
import compat.BundleParcels
import javax.inject.Inject

/**
 * Acts as the presenter's view: it exposes its state through getViewState and receives bitmaps as
 * an ImageLoader.ImageCallback.
 */
class ReceiptsGalleryFragment : BaseFragment<FragmentReceiptsGalleryBinding>(), ReceiptsGalleryView, ImageLoader.ImageCallback {
    @Inject
    lateinit var presenter: ReceiptsGalleryPresenter
    /**
     * Stays null until onRestoreState runs. Its items list feeds both the adapter and the title.
     */
    private var state: ReceiptsGalleryState? = null
    /**
     * Created in initViews. Before that, the item count falls back to 0 wherever `?:` is used.
     */
    private var adapter: ImageSpecAdapter? = null

    class BindingInflaterIOException : RuntimeException()
    /**
     * Inside this class, every `catch (e: NullPointerException)` names this nested
     * RuntimeException subclass, so only that type is caught there.
     */
    class NullPointerException : RuntimeException()
    class ConfigViewIOException : RuntimeException()

    /**
     * Returns -1 for an empty item list, 0 for a negative index and the last index for any index
     * past the end. For example, with 5 items, 7 becomes 4 and -2 becomes 0.
     */
    private fun clampCenterIndex(desiredCenterPhotoIndex: Int): Int {
        if (null != state?.items && state?.items!!.isEmpty()) {
            return -1
        }
        if (desiredCenterPhotoIndex < 0) {
            return 0
        }
        if (desiredCenterPhotoIndex >= state?.items!!.size) {
            return state?.items!!.size - 1
        }
        return desiredCenterPhotoIndex
    }
    /**
     * The title is looked up by index in a fresh spec list built from state items, so the index
     * must already be clamped.
     */
    private fun updateHeaderTitle(selectedItemIndex: Int) {
        try {
            if (!state?.items.isNullOrEmpty()) {
                val item = ImageSpecFactory.createSpecs(state?.items, true)[selectedItemIndex]
                val title: String
                // A selected state shows the fixed gallery title instead of the position text.
                if (state?.selected == true) {
                    title = getString(StringIds.gallery_title)
                } else {
                    // Formats the 1-based position and the adapter count. A PdfPageSpec also gets
                    // a suffix: when pageCount is -1 the suffix is its formatted path with the enc
                    // suffix stripped, and otherwise it is the plural page count in parentheses.
                    // For example, index 2 of 5 on a 3-page PDF gives position 3 of 5 followed by
                    // "(3 pages)" in the plural's wording.
                    title = (String.format(getString(StringIds.gallery_position_title), (selectedItemIndex + 1), adapter?.itemCount ?: 0)
                            + if (item is PdfPageSpec) " " + (if (item.pageCount == -1) ImageFiles.stripEncSuffix(
                            DateFormatter.format(item.path)
                        ) else "(" + getResources().getQuantityString(
                            Plurals.pages,
                            item.pageCount,
                            item.pageCount
                        ) + ")") else "")
                }
                headerLayout.setTitle(title)
            }
        } catch (e: NullPointerException) { }
    }

    override fun onBack() = refreshView()

    override fun getViewState(): ReceiptsGalleryState? {
        return state
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentReceiptsGalleryBinding =
        FragmentReceiptsGalleryBinding::inflate

    override fun getLayoutResId(): Int {
        return LayoutIds.fragment_receipts_gallery
    }

    /**
     * Always starts from an empty state. It is replaced only when the bundle holds a parcel under
     * stateKey, and a restored state is marked busy.
     */
    override fun onRestoreState(savedInstanceState: Bundle?) {
        state = ReceiptsGalleryState()
        if ((null != savedInstanceState) && savedInstanceState.containsKey(stateKey)) {
            state = BundleParcels.getParcelable(savedInstanceState, stateKey, ReceiptsGalleryState::class.java)

            state!!.busy = true
        }
    }

    override fun onViewReady(view: View) {
        try {
            // Hands this view to the presenter once the view exists. By then initViews has built
            // the adapter.
            presenter.showResult(this)
        } catch (e: NullPointerException) { }
    }

    override fun refreshView() {
        val viewBinding: FragmentReceiptsGalleryBinding = viewBinding
        // Re-clamps the current page first, because the adapter may have shrunk after a removal.
        viewBinding.pager.setCurrentItem(clampCenterIndex(viewBinding.pager.getCurrentItem()))
        updateHeaderTitle(viewBinding.pager.getCurrentItem())

        // Arrows appear only with two or more items. With 3 items and page 0, previous is hidden
        // and next is shown.
        if ((adapter?.itemCount ?: 0) > 1) {
            viewBinding.header.leftTv.setVisibility(if (viewBinding.pager.getCurrentItem() == 0) View.GONE else View.VISIBLE)
            viewBinding.header.rightTv.setVisibility(if (viewBinding.pager.getCurrentItem() == adapter!!.itemCount - 1) View.GONE else View.VISIBLE)

            viewBinding.header.visibility = View.VISIBLE
        } else {
            // Remove header in the case of a singleResult
            viewBinding.header.visibility = View.GONE
        }
    }

    override fun showDeleteDialog() {
        dialogCreator.showDialog(
            requireContext(),
            getString(StringIds.delete_image_title),
            getString(StringIds.delete_image_message),
            getString(StringIds.delete_image_confirm),
            getString(StringIds.delete_image_cancel)
        ) { di: DialogInterface?, which: Int ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // The item is removed first, so the label comes from whatever item now sits at the
                // pager's current index in state items.
                adapter?.removeItem(viewBinding.pager.getCurrentItem())
                state?.label = state?.items?.get(viewBinding.pager.getCurrentItem()) ?: ""
                presenter.saveReceiptsAndClose()
            }
        }
    }

    override fun showRetakeDialog() {
        dialogCreator.showDialog(
            requireContext(),
            getString(if (state?.selected == true) StringIds.retake_image_selected else StringIds.retake_image),
            getString(StringIds.retake_image_message),
            getString(StringIds.retake_image_confirm),
            getString(StringIds.retake_image_cancel)
        ) { di: DialogInterface?, which: Int ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // Takes the same removal and label steps as the delete dialog before saving and
                // closing. Only the dialog title changes with the selected state.
                adapter?.removeItem(viewBinding.pager.getCurrentItem())
                state?.label = state?.items?.get(viewBinding.pager.getCurrentItem()) ?: ""
                presenter.saveReceiptsAndClose()
            }
        }
    }

    override fun onBackPressed() {
        try {
            navController.navigateUp()
        } catch (e: NullPointerException) { }
    }

    /**
     * Order matters here: the adapter must exist before it is attached to the pager, and
     * refreshView runs last so the title and arrows see the final item count.
     */
    override fun initViews(view: View) {
        // Header
        headerLayout.visibility = View.VISIBLE
        headerLayout.setLeftButtonMode(BtnMode.ICON)
        headerLayout.leftTv
            .setOnClickListener { view: View? ->
                try {
                    navController.navigateUp()
                } catch (ignored: NullPointerException) { }
            }
        headerLayout.setRightButtonMode(BtnMode.ICON)
        // The right header button is given the retake text as its accessibility description, but
        // tapping it asks the presenter to refresh gallery permission.
        headerLayout.rightTv.contentDescription = AccessibilityText.describe(getString(StringIds.retake_image))
        headerLayout.rightTv
            .setOnClickListener { view: View? ->
                try {
                    presenter.refreshGalleryPermission()
                } catch (ignored: NullPointerException) { }
            }
        // Wraps the drawable before tinting so the tint is applied through DrawableCompat on every
        // API level.
        var drawable = AppCompatResources.getDrawable(requireContext(), DrawableIds.ic_add_image)
        drawable = DrawableCompat.wrap(drawable!!)
        DrawableCompat.setTint(
            drawable,
            getResources().getColor(ColorRes.header_icon_tint, requireActivity().getTheme())
        )

        headerLayout.rightTv
            .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

        // Specs are built from the items as they stand now, so later state changes do not reach
        // this list unless the adapter itself is changed.
        adapter = ImageSpecAdapter(
            this,
            ImageSpecFactory.createSpecs(state?.items, true)!!
        )
        viewBinding.pager.adapter = adapter
        viewBinding.header.setLeftButtonMode(BtnMode.TEXT_ICON)
        viewBinding.header.setLeftText(getResources().getString(StringIds.previous_image))
        viewBinding.header.setRightButtonMode(BtnMode.TEXT_ICON)
        viewBinding.header.setRightText(getResources().getString(StringIds.next_image))
        viewBinding.header.leftTv
            .setOnClickListener { view: View? ->
                try {
                    // The previous and next buttons each move one page with animation. refreshView
                    // hides whichever button would step past an end.
                    val current: Int = viewBinding.pager.getCurrentItem()
                    viewBinding.pager.setCurrentItem(current - 1, true)
                } catch (ignored: NullPointerException) { }
            }
        viewBinding.header.rightTv
            .setOnClickListener { view: View? ->
                try {
                    val current: Int = viewBinding.pager.getCurrentItem()
                    viewBinding.pager.setCurrentItem(current + 1, true)
                } catch (ignored: NullPointerException) { }
            }
        // The callback is registered after the adapter is set, so every selection it reports
        // refers to the adapter's items.
        viewBinding.pager.registerOnPageChangeCallback(PageChangeCallback())

        refreshView()
    }

    override fun releaseViews() {
        try {
            // Tells the presenter the screen is closing when its views are released.
            presenter.onClose()
        } catch (e: NullPointerException) { }
    }

    inner class PageChangeCallback : ViewPager2.OnPageChangeCallback() {
        /**
         * Runs on every page selection. It asks the presenter to show the gallery and then
         * announces the position.
         */
        override fun onPageSelected(position: Int) {
            presenter.showGallery()
            // The format string receives the item count first and the 1-based current page second.
            AccessibilityText.helper.announce(
                requireActivity(),
                String.format(
                    getString(StringIds.image_position_announcement),
                    adapter!!.itemCount,
                    viewBinding.pager.getCurrentItem() + 1
                )
            )
        }
    }

    val isLoginRequired: Boolean
        get() = true

    override fun getScreenName(): String {
            return "Claim Images"
        }

    /**
     * The bitmap goes to the adapter slot matching the loader's task id. A null adapter skips the
     * call.
     */
    override fun onImageLoaded(taskId: Int, bitmap: Bitmap?) {
        try {
            adapter?.setBitmap(taskId, bitmap)
        } catch (ignored: NullPointerException) { }
    }

    override fun onAllLoaded() {
    }

    override fun onLoadStarted() {
    }

    companion object
}
