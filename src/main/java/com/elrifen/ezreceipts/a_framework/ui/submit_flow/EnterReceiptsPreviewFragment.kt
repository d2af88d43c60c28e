package com.elrifen.ezreceipts.a_framework.ui.submit_flow

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import app.submit.model.EnterReceiptsPreviewPresenter
import app.ui.ImageLoader
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import databinding.FragmentEnterPhotoPreviewBinding
import com.google.android.material.textview.MaterialTextView
import com.elrifen.ezreceipts.a_framework.ui.view.photos.PhotosHorizontalScrollView
import javax.inject.Inject

/**
 * A single stateless instance, reused as the binding's inflate function.
 */
internal object EnterPhotoPreviewBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentEnterPhotoPreviewBinding {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): FragmentEnterPhotoPreviewBinding {
        return FragmentEnterPhotoPreviewBinding.inflate(p1, p2, p3)
    }
}

/**
 * Disables the text view while photos load, adds each loaded photo to the strip
 * and notifies the fragment's presenter.
 */
class PhotoLoadListener internal constructor(
    private val textView: MaterialTextView,
    private val scrollView: PhotosHorizontalScrollView,
    private val fragment: EnterReceiptsPreviewFragment,
) :
    ImageLoader.ImageCallback {
    /**
     * Called when loading starts.
     */
    override fun onLoadStarted() {
        // The text view stays disabled from the start of loading until onAllLoaded.
        textView.setEnabled(false)
    }


    /**
     * Index i chooses the slot in the strip. The presenter is notified once for each loaded image.
     */
    override fun onImageLoaded(i: Int, bitmap: Bitmap) {
        scrollView.onImageLoaded(i, bitmap)
        fragment.presenter.onPhotoAdded()
    }

    override fun onAllLoaded() {
        textView.setEnabled(true)
    }
}

/**
 * The fragment flow's receipts preview: only its binding inflater and its presenter (which the photo
 * listener tells of each loaded photo) are named; nothing opens it in this version.
 */
class EnterReceiptsPreviewFragment : BaseFragment<FragmentEnterPhotoPreviewBinding>() {
    @Inject
    lateinit var presenter: EnterReceiptsPreviewPresenter

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentEnterPhotoPreviewBinding =
        EnterPhotoPreviewBindingInflater

    override fun getLayoutResId() = R.layout.fragment_enter_photo_preview

    override fun getScreenName() = "Enter Receipts Preview"
}
