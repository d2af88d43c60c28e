/*
 * A fragment screen where the user draws a signature on a pad, held in landscape while resumed. It
 * turns the drawing into PNG bytes on a SignatureState before telling the presenter to save.
 * onRestoreState creates or restores that state first, initData attaches the presenter and
 * releaseViews detaches it. initViews wires the shared header, the three buttons, the pad's change
 * listener and a right-swipe gesture. The AddSignatureView overrides steer navigation, the pad and
 * dialogs from the shared signatureState, which tracks whether something is drawn, the saved path,
 * the image and confirmation. Most overrides swallow ParseException silently.
 */
package com.elrifen.ezreceipts.a_framework.ui.submit_flow

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.elrifen.ezreceipts.ColorRes
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import app.ui.binding.SignatureFragmentBinding
import com.elrifen.ezreceipts.ui.view.signature.SignaturePath
import app.ui.SwipeTouchListener
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import mvp.base.BaseState
import app.submit.model.AddSignaturePresenter
import signature.AddSignatureView
import signature.SignatureState
import compat.BundleParcels
import com.elrifen.ezreceipts.ui.view.SignatureView

class AddSignatureFragment : BaseFragment<SignatureFragmentBinding>(), AddSignatureView {

    class BindingInflaterNullPointerException : RuntimeException()

    class ParseException : RuntimeException()

    class ConfigView5NullPointerException : RuntimeException()

    class ConfigView7NullPointerException : RuntimeException()

    /**
     * Handed out by getBindingInflater. A BindingInflaterNullPointerException raised during
     * inflation yields null; any other exception propagates.
     */
    private object SignatureBindingInflater :
        (LayoutInflater, ViewGroup?, Boolean) -> SignatureFragmentBinding? {
        override fun invoke(
            inflater: LayoutInflater,
            container: ViewGroup?,
            attachToRoot: Boolean,
        ): SignatureFragmentBinding? =
            try {
                SignatureFragmentBinding.inflate(inflater, container, attachToRoot)
            } catch (e: BindingInflaterNullPointerException) {
                null
            }
    }

    /**
     * Null until onRestoreState runs, and only this fragment replaces it. Readers use safe calls,
     * so with no state their state updates are skipped.
     */
    override var signatureState: SignatureState? = null
        private set

    @Inject
    lateinit var presenter: AddSignaturePresenter

    /**
     * PNG is lossless, so compress ignores the quality argument of 0. A null bitmap gives an empty
     * array rather than throwing.
     */
    private fun bitmapToPng(bigBitmap: Bitmap?): ByteArray =
        if (bigBitmap != null) {
            ByteArrayOutputStream().apply {
                bigBitmap.compress(Bitmap.CompressFormat.PNG, 0, this)
            }.toByteArray()
        } else {
            ByteArray(0)
        }

    private fun onBackClicked(fragment: AddSignatureFragment, view: View) {
        fragment.requireActivity()
            .onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Renders the pad at its current laid-out size, so the pad must already have a non-zero width
     * and height, because createBitmap rejects zero dimensions. RGB_565 has no alpha, so the
     * canvas is first filled with the signature background colour and the strokes are drawn on
     * top. The PNG bytes are stored on the state before onSaveClicked, so the save step already
     * has the image.
     */
    private fun onSaveSignatureClick(fragment: AddSignatureFragment, view: View) {
        val canvas = Canvas()
        val bitmap = Bitmap.createBitmap(
            fragment.viewBinding.signature.width,
            fragment.viewBinding.signature.height,
            Bitmap.Config.RGB_565,
        )
        canvas.setBitmap(bitmap)
        canvas.drawColor(ContextCompat.getColor(
            fragment.requireContext(),
            ColorRes.signature_background
        ))
        fragment.viewBinding.signature.draw(canvas)
        fragment.signatureState?.setSignatureImage(fragment.bitmapToPng(bitmap))
        fragment.presenter
            .onSaveClicked()
    }

    /**
     * Clear and redraw only notify the presenter; neither one touches the pad or signatureState
     * directly.
     */
    private fun onClearClick(fragment: AddSignatureFragment, view: View) {
        val presenter = fragment.presenter
        presenter.onClearClicked()
    }

    private fun onRedrawClick(fragment: AddSignatureFragment, view: View) {
        val presenter = fragment.presenter
        presenter.onRedrawClicked()
    }

    /** The save button takes the pad's image only once something is drawn. */
    private fun setNextButtonEnabled(enabled: Boolean) {
        viewBinding.tertiaryButton.isEnabled = enabled
    }

    /**
     * The save (tertiary) button is enabled only when the state reports a signature. A null state
     * compares as false, so the button is disabled.
     */
    override fun onSignatureChanged() {
        try {
            setNextButtonEnabled(signatureState?.hasSignature() == true)
        } catch (e: ParseException) {
        }
    }

    override fun getViewState(): BaseState? =
        try {
            signatureState
        } catch (_: ParseException) {
            null
        }

    /**
     * The flag is cleared together with the pad, so hasSignature agrees with the now-empty
     * drawing.
     */
    override fun resetSignature() {
        try {
            signatureState?.setHasSignature(false)
            viewBinding.signature.clearSignature()
        } catch (e: ParseException) {
        }
    }

    override fun showLoading() {
        try {
            // Saved (still confirmed while the save's result is handled): the signature stands for
            // the receipt and the claim goes on to the item's details. Left: back one screen.
            if (signatureState?.confirmed == true) navigateIfCurrent(R.id.addSignatureFragment, R.id.actionSignatureToDetails)
            else navController.popBackStack()
        } catch (e: ParseException) {
        }
    }

    override fun onDismissLoading() {
        try {
            // With inclusive false, destinations above submit_flow_start are popped and the start
            // destination itself stays on the stack.
            navController.popBackStack(ResourceIds.submit_flow_start, false)
        } catch (e: ParseException) {
        }
    }

    override fun initData() {
        try {
            presenter.attachView(this)
        } catch (e: ParseException) {
        }
    }

    override fun initViews(
        view: View,
    ) {
        headerLayout.setVisibility(View.VISIBLE)
        headerLayout.setTitle(
            getString(StringIds.add_signature_title),
        )
        headerLayout
            .leftButtonMode = HeaderLinearLayout.BtnMode.ICON
        headerLayout.mode = HeaderLinearLayout.Mode.TOP
        headerLayout.leftTv.setOnClickListener { onBackClicked(this, it) }

        // The binding's own header is hidden because the shared headerLayout configured above
        // serves as the title bar.
        viewBinding.header.setVisibility(View.GONE)
        viewBinding.tertiaryButton
            .setOnClickListener { onSaveSignatureClick(this, it) }
        viewBinding.primaryButton.setOnClickListener { onClearClick(this, it) }
        viewBinding.secondaryButton.setOnClickListener { onRedrawClick(this, it) }
        // The flag is set before the fragment's onSignatureChanged runs, so the button check reads
        // the updated value. Any stroke marks the state as signed.
        viewBinding.signature.setListener(object : SignatureView.SignatureListener {
            override fun onSignatureChanged() {
                signatureState?.setHasSignature(true)
                this@AddSignatureFragment.onSignatureChanged()
            }
        })
        // Restore a signature drawn before the state was saved
        val savedPath = signatureState?.signaturePath()
        if (savedPath != null) {
            // The cast throws if the state returns a path of any other type.
            viewBinding.signature.signaturePath = savedPath as SignaturePath
        }
        viewBinding.contentLayout
            .setOnTouchListener(object : SwipeTouchListener(requireContext()) {
                override fun onSwipeRight() {
                    // The current path is stored before the presenter hears of the swipe, so a
                    // later initViews can put it back on the pad.
                    signatureState?.saveSignaturePath(viewBinding.signature.signaturePath)
                    presenter.onSwipedRight()
                }
            })
    }

    override fun releaseViews() {
        try {
            presenter.detachView()
        } catch (e: ParseException) {
        }
    }

    /**
     * Requires a non-null state that supplies a dialog; otherwise the !! throws a
     * NullPointerException.
     */
    override fun showConfirmDialog() {
        dialogCreator.showDialog(
            requireContext(),
            signatureState?.confirmDialog()!!,
            null,
            null,
            null,
        )
    }

    override fun showErrorDialog() {
        val context = requireContext()
        dialogCreator.showSimpleDialog(
            context,
            getString(StringIds.signature_error_title),
            getString(StringIds.signature_error_message),
            null,
            null,
            true,
        )
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> SignatureFragmentBinding? =
        SignatureBindingInflater

    override fun getScreenName(): String = "Add signature Screen"

    override fun getLayoutResId(): Int = LayoutIds.dcc_signature

    override val isLoginRequired: Boolean
        get() = true

    override fun onResume() {
        try {
            super.onResume()
            // 0 = landscape
            requireActivity().setRequestedOrientation(0)
        } catch (e: ParseException) {
        }
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // Each call starts from a fresh state. For example, a first launch with a null bundle
        // keeps the new SignatureState with busy untouched. A recreated fragment whose bundle
        // holds the key instead gets the parceled state with busy set to true. If that parcel
        // reads back as null, the !! throws.
        signatureState = SignatureState()
        if (savedInstanceState != null &&
            savedInstanceState.containsKey(BaseFragment.key())
        ) {
            signatureState = BundleParcels.getParcelable(
                savedInstanceState,
                BaseFragment.key(),
                SignatureState::class.java,
            ) as SignatureState?
            signatureState!!.busy = true
        }
    }

    companion object
}
