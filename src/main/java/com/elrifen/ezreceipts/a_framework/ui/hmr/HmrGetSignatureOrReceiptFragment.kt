/*
 * Shows the screen where the user picks how to add a receipt (take a photo, use an existing photo
 * or add a PDF) from a non-scrolling list, with a Next button. Each tap is passed to
 * HmrSignaturePresenter, which calls back through the HmrSignatureView methods here to show
 * instruction dialogs, report errors or navigate to the preview screen. An HmrReceiptState, either
 * new or restored from the saved bundle in initState, supplies the option list and decides whether
 * Next is visible. It is also handed to the base class as the state source. configView reads the
 * lateinit views, so bindViews must have run before it.
 */
package com.elrifen.ezreceipts.a_framework.ui.hmr

import android.os.Bundle
import android.view.View
import android.content.DialogInterface
import android.widget.Button
import androidx.activity.a
import androidx.recyclerview.widget.RecyclerView
import com.elrifen.b_adapter.presenter.BasePresenter2
import com.elrifen.b_adapter.presenter.hmr.HmrReceiptState
import com.elrifen.b_adapter.presenter.hmr.HmrSignaturePresenter
import com.elrifen.b_adapter.presenter.hmr.HmrSignatureView
import com.elrifen.b_adapter.presenter.hmr.ReceiptOption
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.a_framework.ui.ReceiptBaseFragment
import com.elrifen.ezreceipts.a_framework.ui.recyclerview.ItemListAdapter
import com.elrifen.ezreceipts.a_framework.ui.recyclerview.NonScrollingLinearLayoutManager
import com.elrifen.ezreceipts.a_framework.util.AccessibilityUtils
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import javax.inject.Inject

class HmrGetSignatureOrReceiptFragment : ReceiptBaseFragment(),
        HmrSignatureView {
    private lateinit var nextButton: Button
    private lateinit var buttonsRecycler: RecyclerView
    private lateinit var adapter: ItemListAdapter<
            ReceiptOption,
            OptionListContract.OptionClickListener, OptionListContract>
    /**
     * Null until initState runs, then either a fresh instance or the one restored from the saved
     * bundle.
     */
    private var state: HmrReceiptState? = null

    override fun initState(savedInstanceState: Bundle?) {
        state = HmrReceiptState()
        savedInstanceState?.let {
            // Checking the key first matters because getSerializable returns null for a missing
            // key, and the non-null cast would then throw.
            if (it.containsKey(BaseFragment.stateKey())) {
                val receiptState = it.getSerializable(BaseFragment.stateKey())
                        as HmrReceiptState
                state = receiptState
                // Only a restored instance gets this flag set; a fresh state keeps its default.
                receiptState.isRestored = true
            }
        }
    }

    override fun configView(view: View) {
        super.configView(view)
        headerLayout().setTitle(getString(R.string.hold_my_receipts))
        headerLayout().setTitleTextSize(3, 2)
        headerLayout().setBottomTitle(getString(R.string.get_receipt))
        headerLayout().setRightButtonMode(HeaderLinearLayout.BtnMode.ICON)
        headerLayout().setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON)
        headerLayout().rightTv.setOnClickListener { presenter.onReceiptsClicked() }
        headerLayout().setRightBtnContentDescription(AccessibilityUtils.contentDescriptionOf(getString(R.string.receipts)))
        nextButton.setOnClickListener { presenter.onNextClicked() }
        // A null state or one that cannot proceed hides the button entirely (GONE), so it takes no
        // layout space.
        nextButton.visibility = if (state?.canProceed() == true) View.VISIBLE else View.GONE
        buttonsRecycler.layoutManager = NonScrollingLinearLayoutManager(requireContext())
        // A new adapter is built on every configView call, so the listener and items are attached
        // again each time.
        adapter = ItemListAdapter()
        adapter.setParams(OptionListContract.OptionListParams())
        adapter.setListener(object : OptionListContract.OptionClickListener {
            override fun onItemClick(option: ReceiptOption) {
                // Type codes map to presenter actions: 0 is take photo, 1 is existing photo and 3
                // is PDF; any other code does nothing.
                when (option.type()) {
                    0 -> presenter.onTakePhotoSelected()
                    1 -> presenter.onUseExistingPhotoSelected()
                    3 -> presenter.onAddPdfSelected()
                }
            }

            // Uses the same type codes as onItemClick to pick the title and message for the info
            // dialog.
            override fun showItemInfo(option: ReceiptOption) {
                var title = ""
                var message = ""
                when (option.type()) {
                    0 -> {
                        title = getString(R.string.take_photo_of_receipt)
                        message = getString(R.string.take_photo_of_receipt_info_message)
                    }
                    1 -> {
                        title = getString(R.string.use_existing_photo_of_receipt_info_title)
                        message = getString(R.string.use_existing_photo_of_receipt_message)
                    }
                    3 -> {
                        title = getString(R.string.add_pdf_receipt)
                        message = getString(R.string.add_pdf_receipt_message)
                    }
                }
                dialogCreator()
                        .showDialog(requireContext(), title, message, null, null)
            }
        })
        buttonsRecycler.adapter = adapter
        // With a null state the list stays empty.
        state?.let { adapter.setItems(it.receiptOptions()) }
    }

    override fun bindViews(v: View) {
        super.bindViews(v)
        buttonsRecycler = v.findViewById(R.id.rv_buttons)
        nextButton = v.findViewById(R.id.next_btn)
    }

    override fun getLayoutId(): Int = R.layout.fragment_hmr_get_signature_or_receipt

    override fun injectDependencies() {
        // Registers this fragment as the presenter's view so its callbacks reach the methods
        // below; presenter must already be injected, or the lateinit access throws.
        presenter.attachView(this)
    }

    /**
     * openPreviewScreen and goToPreview both navigate through the same action to the receipts
     * preview.
     */
    override fun openPreviewScreen() {
        navigateTo(R.id.action_hmrGetSignatureOrReceiptFragment_to_hmrEnterReceiptsPreviewFragment)
    }

    override fun goToPreview() {
        navigateTo(R.id.action_hmrGetSignatureOrReceiptFragment_to_hmrEnterReceiptsPreviewFragment)
    }

    override fun showSdCardUnavailable() {
        dialogCreator()
                .showDialog(requireContext(), getString(R.string.unavailable_sd_card), null, null, null)
    }

    /**
     * The dismiss listener reports the dialog's closing back to the presenter.
     */
    override fun showTakePhotoDialog() {
        showReceiptDialog(getString(R.string.take_photo_of_receipt),
                DialogInterface.OnDismissListener { presenter.onTakePhotoDialogDismissed() })
    }

    override fun showUseExistingPhotoDialog() {
        showReceiptDialog(getString(R.string.use_existing_photo_of_receipt),
                DialogInterface.OnDismissListener { presenter.onUseExistingPhotoDialogDismissed() })
    }

    /**
     * Passes no dismiss listener, so the presenter is not told when this dialog closes.
     */
    override fun showInvalidReceiptDialog() {
        showReceiptDialog(getString(R.string.your_receipt_must_include_title), null)
    }

    override fun showAddPdfDialog() {
        showReceiptDialog(getString(R.string.add_pdf_receipt), DialogInterface.OnDismissListener { presenter.onAddPdfDialogDismissed() })
    }

    override fun showMaxReceiptsMessage() {
        dialogCreator()
                .showDialog(requireContext(), null, getString(R.string.max_no_receipts_message), null, null)
    }

    private fun showReceiptDialog(title: String, onDismissListener: DialogInterface.OnDismissListener?) {
        // Both strings are joined directly, with no separator added between them.
        val message = getString(R.string.a_valid_receipt_must_show) +
                getString(R.string.hcc_receipt_instructions)
        dialogCreator()
                .showDialog(requireContext(), title, message, onDismissListener, null)
    }

    override fun getState(): HmrReceiptState? {
        return state
    }

    /**
     * Returns the same object as getState, typed as BasePresenter2 for the base class.
     */
    override fun getStateSource(): BasePresenter2? {
        return getState()
    }

    override fun loadReceipts() {
        // Visibility is refreshed from the current state before the presenter reloads, so it
        // reflects the state at the time of the call.
        nextButton.visibility = if (state?.canProceed() == true) View.VISIBLE else View.GONE
        presenter.loadReceipts()
    }

    override fun getScreenTitle(): String {
        return a.b("", 230)
    }

    companion object {}

    override fun onDataCleared() {}

    @Inject
    lateinit var presenter: HmrSignaturePresenter
}
