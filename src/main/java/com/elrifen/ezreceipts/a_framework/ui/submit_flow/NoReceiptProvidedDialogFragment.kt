/*
 * Acts as the view for a NoReceiptProvidedPresenter inside a dialog that shows a switch row. The
 * two text rows and the toggle forward taps to presenter callbacks, and the presenter calls back
 * to show or hide the warning, show an error, take a screenshot or close. State shared with the
 * presenter lives in a KeyParameters object, created fresh or taken from the saved bundle in
 * onRestoreState. The presenter is attached in initViews and detached in onViewDestroyed. On
 * success the dialog writes a true flag under NO_RECEIPT_PROVIDED into the previous back stack
 * entry's saved state before popping.
 */
package com.elrifen.ezreceipts.a_framework.ui.submit_flow

import app.phone.AccessibilityText
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import app.ui.binding.SwitchRowBinding2
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.a_framework.ui.dialog.DialogCreator
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import listeners.ListenerRegistry as ListenerUtils
import presenter.KeyParameters
import app.submit.model.NoReceiptProvidedPresenter
import presenter.NoReceiptProvidedView

/**
 * No receipt provided dialog fragment
 *
 * @constructor Create empty No receipt provided dialog fragment
 */
class NoReceiptProvidedDialogFragment: BaseDialogFragment(), NoReceiptProvidedView {

    /**
     * Stays null until onRestoreState runs, so the safe calls on it below do nothing before then.
     */
    private var viewState: KeyParameters? = null

    @Inject
    lateinit var presenter: NoReceiptProvidedPresenter
    @Inject
    lateinit var dialogCreator: DialogCreator
    private var binding: SwitchRowBinding2? = null

    /**
     * Throws if read before onCreateView sets the binding or after onDestroyView clears it.
     */
    val viewBinding: SwitchRowBinding2
        get() = binding!!

    @Override
    override fun getViewState(): KeyParameters? {
        return viewState
    }

    override fun initViews() {

        presenter.attachView(this)
    }

    /**
     * Hide warning
     *
     */
    @Override
    override fun hideWarning() {
        viewBinding.warningTv.visibility = View.GONE
    }

    /**
     * Bind views
     *
     */
    @Override
    override fun bindViews(view: View) {
        viewBinding.subtitleText.contentDescription = AccessibilityText.describe(getString(StringIds.noReceiptSubtitle))
        viewBinding.subtitleText.setOnClickListener { presenter.firstOptionClicked() }
        viewBinding.titleText.contentDescription = AccessibilityText.describe(getString(StringIds.noReceiptTitle))
        viewBinding.titleText.setOnClickListener { presenter.secondOptionClicked() }
        // The new checked value is written into viewState before the presenter is told, so
        // optionCheckChanged can read it there.
        viewBinding.toggle.setOnCheckedChangeListener { _, isChecked ->
            viewState?.setOptionChecked(isChecked)
            presenter.optionCheckChanged()
        }
    }

    /**
     * On view destroyed
     *
     */
    @Override
    override fun onViewDestroyed() {
        presenter.detachView()
    }

    /**
     * On restore state
     *
     */
    @Override
    override fun onRestoreState(savedInstanceState: Bundle?) {
        // A fresh state is the default, and a saved one replaces it and is marked busy.
        viewState = KeyParameters()

        savedInstanceState?.let {
            if(it.containsKey(BaseFragment.stateKey)) {
                val data = it.getSerializable(BaseFragment.stateKey)
                // This cast fails if the value under stateKey is null or is not a KeyParameters.
                viewState = data as KeyParameters
                viewState?.setBusy(true)
            }
        }
    }

    /**
     * Navigate back with result
     *
     */
    @Override
    override fun navigateBackWithResult() {
        // The result is stored on the entry below before popping, so it is already there when that
        // screen returns to the top.
        findNavController().previousBackStackEntry?.savedStateHandle?.set(NO_RECEIPT_PROVIDED, true)
        findNavController().popBackStack()
        dismiss()
    }

    /**
     * Show dialog
     *
     */
    @Override
    override fun showDialog() {
        // The !! throws if the presenter calls this while no error is set in viewState.
        dialogCreator.showErrorDialog(requireContext(), viewState?.error!!, null, null, null)
    }

    /**
     * Close dialog
     *
     */
    @Override
    override fun closeDialog() {
        dismiss()
    }

    /**
     * Show warning
     *
     */
    @Override
    override fun showWarning() {
        viewBinding.warningTv.visibility = View.VISIBLE
        AccessibilityText.helper.focus(viewBinding.warningTv)
    }

    /**
     * Upload screenshot
     *
     */
    @Override
    override fun uploadScreenshot() {
        val width = viewBinding.switchRow.width
        val height = viewBinding.switchRow.height
        // Bitmap.createBitmap throws if the row has zero width or height, for example before it
        // has been laid out.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        val canvas = Canvas()
        canvas.setBitmap(bitmap)
        // The canvas is filled white first, so transparent parts of the row come out white in the
        // opaque RGB_565 bitmap.
        canvas.drawColor(ContextCompat.getColor(requireContext(), android.R.color.white))
        viewBinding.switchRow.draw(canvas)

        viewState?.let {
            val stream = ByteArrayOutputStream()
            // PNG is lossless, so compress ignores the quality value 0.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream)
            it.screenshot = stream.toByteArray()
        }

        // The presenter is notified even when viewState is null and no bytes were stored.
        presenter.onScreenshotUploaded()
    }

    /**
     * On create view
     *
     */
    @Override
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = SwitchRowBinding2.inflate(inflater, container, false)
        return viewBinding.root
    }

    /**
     * On destroy view
     *
     */
    @Override
    override fun onDestroyView() {
        super.onDestroyView()
        // The reference is cleared so it does not outlive the view, and viewBinding throws after
        // this.
        binding = null
    }

    /**
     * On view created
     *
     */
    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ListenerUtils.register(this)
    }

    class IOException: RuntimeException()

    companion object {

        internal const val NO_RECEIPT_PROVIDED = "noReceiptProvided"
    }
}
