/*
 * Runs one camera-to-reading round on a line-items screen. The camera result reaches onResult
 * through DataImportControl, read sends the receipt and polls through taskStatus, and showReading
 * turns the outcome into state and the read field. state (busy flag, note, items) and read are
 * shared by these steps and the button handlers, and render is where they reach the views.
 * onRestoreState must run before initViews, whose take-photo button uses the control and launcher
 * created there.
 */
package app.ui.receipts

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.SimpleAdapter
import app.cache.ImageScaleType
import app.imagefiles.ScaledBitmapRequest
import app.model.SubmitState
import app.results.CommuterBenefitIdName
import app.state.ReceiptLineItemsState
import app.ui.ImageLoader
import app.ui.binding.ReceiptLineItemsBinding
import claimsai.ClaimsAiUseCase
import com.elrifen.b_adapter.presenter.submit_flow.claims_ai.ClaimAiItemUITranslator
import com.elrifen.d_entity.bean.AiClaimStatusResponse
import com.elrifen.d_entity.bean.Category
import com.elrifen.d_entity.bean.ReceiptBean
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.a_framework.ui.DataImportControl
import com.elrifen.ezreceipts.a_framework.ui.submit_flow.claims_ai.ClaimsAiReceiptItemsViewHolder
import com.elrifen.ezreceipts.comm.EncryptableFileSource
import com.elrifen.framework.comm.ExtendedMessage
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import locator.ServiceLocator
import receipts.ReceiptType
import result.Result
import usecase.SubmitCurrentClaimUseCase

/**
 * A receipt's image read by Claims AI (the entry decision's Claims AI way): the photo of the
 * receipt, taken here through the camera, is kept as the claim's receipt, sent to Claims AI
 * (processReceipt), and the reading task is asked for (getTaskStatus) until it is done; the lines
 * read are listed (ClaimsAiReceiptItemsViewHolder); Continue puts them in the claim
 * (populateClaimFromAi) and goes on to its summary (nextAction).
 */
abstract class ReceiptImageFragment : BaseFragment<ReceiptLineItemsBinding>(), DataImportControl.Observer {

    @Inject
    lateinit var claimsAiUseCase: ClaimsAiUseCase

    @Inject
    lateinit var addClaimReceiptsUseCase: SubmitState

    @Inject
    lateinit var submitCurrentClaimUseCase: SubmitCurrentClaimUseCase

    /**
     * Lives with the fragment, not its view, and is not written to the saved bundle: a recreated
     * view is redrawn from it by initViews' render.
     */
    private val state = ReceiptLineItemsState()
    private var dataImportControl: DataImportControl? = null
    private lateinit var cameraLauncher: ActivityResultLauncher<Intent>
    private var reading: Disposable? = null
    /**
     * Set only by showReading, and only to a completed reading with at least one line; it decides
     * Continue's visibility and what populateClaimFromAi gets.
     */
    private var read: AiClaimStatusResponse? = null
    private val adapter = SimpleAdapter()

    abstract fun getBinding(): ReceiptLineItemsBinding

    /** Gets the receipt's thumbnail once it is loaded; none by default. */
    protected open fun getImageCallback(): ImageLoader.ImageCallback? = null

    override fun getLayoutResId(): Int = LayoutIds.fragment_claims_ai_receipt_line_items

    override fun getScreenName(): String = "Claims AI Receipt Line Items Screen"

    /**
     * AndroidX accepts registerForActivityResult only up to the fragment's onCreate, so this
     * method must be called that early; the launcher hands the camera's result to
     * DataImportControl.
     */
    override fun onRestoreState(savedInstanceState: Bundle?) {
        dataImportControl = DataImportControl(this, this, ReceiptType.CLAIM_AI_RECEIPT)
        dataImportControl!!.restoreInstanceState(savedInstanceState)
        cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            dataImportControl?.handleActivityResult(1, it.resultCode, it.data)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        dataImportControl?.saveInstanceState(outState)
    }

    override fun initViews(view: View) {
        getBinding().title.setText(R.string.claims_ai_reading_title)
        getBinding().saveButton.setText(R.string.take_photo_of_receipt)
        getBinding().saveButton.setOnClickListener {
            dataImportControl!!.openCamera { cameraLauncher.launch(it) }
        }
        getBinding().deleteButton.setText(R.string.summary_action_continue)
        // Continue fills the claim only when read is set but navigates in either case; render
        // keeps the button hidden while read is null.
        getBinding().deleteButton.setOnClickListener {
            read?.let { submitCurrentClaimUseCase.populateClaimFromAi(it.providerName.orEmpty(), it.serviceDate, it.claimId, it.lineItems) }
            navigateIfCurrent(R.id.claimsAiReceiptLineItemsFragment, R.id.nextAction)
        }
        adapter.setViewHolderFactory(ClaimsAiReceiptItemsViewHolder.ViewHolderFactory())
        getBinding().lineItemsList.layoutManager = LinearLayoutManager(requireContext())
        getBinding().lineItemsList.adapter = adapter
        render()
    }

    /**
     * Cancelling the import and disposing reading, which also ends the polling, keeps late results
     * from reaching this screen.
     */
    override fun releaseViews() {
        dataImportControl?.cancel()
        reading?.dispose()
    }

    override fun onRequestStarted() {
        state.busy = true
    }

    /** The photo taken: kept as the claim's receipt (the Claims AI flow keeps one), then read. */
    override fun onResult(result: Any?) {
        // busy is cleared for every result, but only the two handled kinds redraw the screen; for
        // a photo, read then sets busy again.
        state.busy = false
        if (result is CommuterBenefitIdName) {
            addClaimReceiptsUseCase.setNote(result.value)
            state.receipt = ReceiptBean(result.value)
            loadImage(result.value)
            read()
        } else if (result is ExtendedMessage) {
            state.note = result.paragraph ?: getString(R.string.genericError)
            render()
        }
    }

    private fun loadImage(path: String) {
        val callback = getImageCallback() ?: return
        // Bounds the thumbnail to 200 by 200 in RGB_565 at two bytes a pixel, so at most 200 × 200
        // × 2 = 80,000 bytes; a null return from load sets nothing here.
        val request = ScaledBitmapRequest(EncryptableFileSource(path, false), intArrayOf(200, 200), null,
            ImageScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565)
        ServiceLocator.get(ImageLoader::class.java).load(1, callback, request)?.let { getBinding().icon.setImageBitmap(it) }
    }

    /** The receipt sent to Claims AI, then its reading task asked for until it is done. */
    private fun read() {
        state.busy = true
        state.note = getString(R.string.claims_ai_reading)
        render()
        // The task id is read from getAccount only after processReceipt succeeded; a failed send
        // skips polling and its own Result reaches showReading, and any stream error arrives as
        // null. observeOn is needed because the timer's later rounds run off the main thread.
        reading = claimsAiUseCase.processReceipt()
            .flatMap { sent -> if (sent.isSuccess) taskStatus(claimsAiUseCase.getAccount().taskId.orEmpty()) else Single.just(sent) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showReading(it) }, { showReading(null) })
    }

    /**
     * Asks again one second after each PENDING or PROCESSING answer and stops on any other status
     * or a failed call: PENDING, PROCESSING, COMPLETED means three calls and about two seconds of
     * waiting.
     */
    private fun taskStatus(taskId: String): Single<Result> = claimsAiUseCase.getTaskStatus(taskId).flatMap { status ->
        val reading = status.data as? AiClaimStatusResponse
        if (status.isSuccess && (reading?.status == Category.PENDING || reading?.status == Category.PROCESSING)) {
            Single.timer(1, TimeUnit.SECONDS).flatMap { taskStatus(taskId) }
        } else {
            Single.just(status)
        }
    }

    private fun showReading(result: Result?) {
        state.busy = false
        val reading = result?.data as? AiClaimStatusResponse
        // read is cleared first, so a failed or empty reading hides Continue even after an earlier
        // success.
        read = null
        if (result != null && result.isSuccess && reading?.status == Category.COMPLETED) {
            if (reading.lineItems.isNotEmpty()) read = reading
            val lines = reading.lineItems
            state.items = lines.mapIndexed { i, line ->
                ClaimAiItemUITranslator.itemTranslate(line, true, false, false, i == lines.size - 1)
            }
            state.note = if (lines.isEmpty()) getString(R.string.claims_ai_nothing_read) else ""
        } else {
            state.items = emptyList()
            // The note prefers the error's paragraph, then its message; a null result from a
            // stream error, or any unfinished or failed reading without an error, shows
            // claims_ai_reading_failed.
            state.note = result?.error?.let { it.paragraph ?: it.message } ?: getString(R.string.claims_ai_reading_failed)
        }
        render()
    }

    private fun render() {
        // Results arriving after the view is gone only update state, which the next initViews
        // draws.
        val binding = viewBinding ?: return
        binding.progress.visibility = if (state.busy) View.VISIBLE else View.GONE
        binding.saveButton.isEnabled = !state.busy
        // Continue shows only when idle and read is set; take photo is disabled while busy, so no
        // new photo is started during a reading.
        binding.deleteButton.visibility = if (!state.busy && read != null) View.VISIBLE else View.GONE
        binding.noteText.text = state.note
        adapter.replaceItems(state.items)
    }
}
