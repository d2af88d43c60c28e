/*
 * onRestoreState builds the state, the DataImportControl and the two activity-result launchers.
 * The option buttons hand the choice to the presenter, which stores it on addClaimReceiptsUseCase
 * and calls render, and render starts the camera or the picker. The launchers' results go back
 * into DataImportControl, which reports through onRequestStarted and onResult. refreshButtons
 * redraws the options, the note, the receipt count and Next from state and
 * addClaimReceiptsUseCase.
 */
package com.elrifen.ezreceipts.a_framework.ui.submit_flow

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.model.SubmitState
import app.results.CommuterBenefitIdName
import app.submit.model.AddReceiptsPresenter
import app.submit.model.AddReceiptsView
import app.submit.model.ReceiptsHeader
import app.submit.model.ReceiptsListState
import app.ui.binding.AddReceiptsBinding
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.a_framework.ui.DataImportControl
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import com.elrifen.framework.comm.ExtendedMessage
import javax.inject.Inject
import receipts.ReceiptType

/**
 * The submit flow's add-receipts step (the chooser's edit-receipt action): the import options the
 * presenter lists (0 take a photo, 1 use an existing photo), the chosen import through
 * DataImportControl (camera intent or file picker), each imported receipt added to the current
 * claim, and the count of receipts the claim holds.
 */
class AddReceiptsFragment : SubmitConfirmFragment<AddReceiptsBinding>(), AddReceiptsView, DataImportControl.Observer {

    class State : ReceiptsListState(), ReceiptsHeader {
        override var addEnabled: Boolean = false
        override var hasReceipts: Boolean = false
    }

    @Inject
    lateinit var presenter: AddReceiptsPresenter

    @Inject
    lateinit var addClaimReceiptsUseCase: SubmitState

    /**
     * Null until onRestoreState runs; until then the reads below fall back to empty or skip.
     */
    private var state: State? = null
    private var dataImportControl: DataImportControl? = null
    private lateinit var importLauncher: ActivityResultLauncher<Intent>
    private lateinit var cameraLauncher: ActivityResultLauncher<Intent>

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> AddReceiptsBinding? =
        ReceiptsBindingInflater

    override fun getLayoutResId(): Int = LayoutIds.fragment_add_receipts

    override fun getScreenName(): String = "Add Receipts Screen"

    override fun getViewState(): ReceiptsListState? = state

    override fun getSubmission(): ReceiptsListState? = state

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // A saved State under stateKey is reused. With no Bundle or no entry, a new one starts
        // with both flags false.
        state = (savedInstanceState?.getSerializable(stateKey) as State?) ?: State()
        dataImportControl = DataImportControl(this, this, ReceiptType.IMG_CLAIM)
        dataImportControl!!.restoreInstanceState(savedInstanceState)
        // registerForActivityResult is only allowed before the fragment is started, so this must
        // run that early. The codes, 2 for the picker and 1 for the camera, tell
        // handleActivityResult which import returned.
        importLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onImportResult(2, it) }
        cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onImportResult(1, it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets DataImportControl keep its own part of the Bundle, which restoreInstanceState reads
        // back.
        dataImportControl?.saveInstanceState(outState)
    }

    override fun initViews(view: View) {
        headerLayout.apply {
            leftButtonMode = HeaderLinearLayout.BtnMode.ICON
            leftTv.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            setTitle(getString(R.string.receipts))
            mode = HeaderLinearLayout.Mode.TOP
            // With receipts added, Next goes on to the item's details.
            setRightText(getString(R.string.next))
            rightTv.setOnClickListener { navigateIfCurrent(R.id.addReceiptsFragment, R.id.actionReceiptsToDetails) }
        }
        viewBinding.actionButton1.setText(R.string.take_photo_of_receipt)
        viewBinding.actionButton1.setOnClickListener { presenter.onNextPressed() }
        viewBinding.actionButton2.setText(R.string.use_existing_photo_of_receipt)
        viewBinding.actionButton2.setOnClickListener { presenter.onSubmitPressed() }
        // Only two import options exist, so the third button never shows.
        viewBinding.actionButton3.visibility = View.GONE
    }

    override fun initData() {
        presenter.showResult(this)
    }

    override fun releaseViews() {
        // Cancels any running import before the presenter closes.
        dataImportControl?.cancel()
        presenter.onClose()
    }

    /** BasePresenter's redraw once the screen is bound. */
    override fun onBack() = refreshButtons()

    override fun refreshButtons() {
        // After the views are released there is no binding, so nothing is redrawn.
        val binding = viewBinding ?: return
        val options = state?.receipts.orEmpty()
        // Each button shows only if the presenter listed its option: with receipts [1], only the
        // existing-photo button is visible.
        binding.actionButton1.visibility = if (options.contains(0)) View.VISIBLE else View.GONE
        binding.actionButton2.visibility = if (options.contains(1)) View.VISIBLE else View.GONE
        binding.note1.text = state?.searchText
        // The count is passed twice, once to pick the plural form and once to fill in the number,
        // so 1 gets the singular text.
        binding.note2.text = resources.getQuantityString(R.plurals.receipts_count, addClaimReceiptsUseCase.items.size, addClaimReceiptsUseCase.items.size)
        // Next appears only once the claim holds at least one receipt.
        headerLayout.setRightButtonMode(if (addClaimReceiptsUseCase.items.isEmpty()) HeaderLinearLayout.BtnMode.GONE else HeaderLinearLayout.BtnMode.TEXT)
    }

    /** The presenter has stored the chosen import method (0 camera, 1 existing photo): run it. */
    override fun render() {
        // Only a stored choice starts an import: with count 0 the camera opens, and with any other
        // count the file picker opens, given isPending. Each lambda gets the intent
        // DataImportControl builds and launches it on the matching launcher.
        if (addClaimReceiptsUseCase.isLocked) {
            addClaimReceiptsUseCase.setDirty(false)
            if (addClaimReceiptsUseCase.count == 0) dataImportControl!!.openCamera { cameraLauncher.launch(it) }
            else dataImportControl!!.openFilePicker(addClaimReceiptsUseCase.isPending) { importLauncher.launch(it) }
        }
        refreshButtons()
    }

    override fun showValidationErrors() {
        getDialogCreator().showSimpleDialog(requireContext(), null, getString(R.string.noCameraApp), null, null, true)
    }

    override fun showEditWarning() {
        getDialogCreator().showSimpleDialog(requireContext(), null, getString(R.string.max_no_receipts_message), null, null, true)
    }

    private fun onImportResult(requestCode: Int, result: ActivityResult) {
        // Passes the code chosen at registration along with the result code and data; data may be
        // null, as when the user cancels.
        dataImportControl?.handleActivityResult(requestCode, result.resultCode, result.data)
    }

    override fun onRequestStarted() {
        state?.loading = true
    }

    override fun onResult(result: Any?) {
        // Any result ends loading. A CommuterBenefitIdName's value becomes the note and the
        // presenter redraws, an ExtendedMessage shows its title and paragraph, and anything else
        // is dropped.
        state?.loading = false
        if (result is CommuterBenefitIdName) {
            addClaimReceiptsUseCase.setNote(result.value)
            presenter.refreshView()
        } else if (result is ExtendedMessage) {
            getDialogCreator().showSimpleDialog(requireContext(), result.title, result.paragraph, null, null, true)
        }
    }
}
