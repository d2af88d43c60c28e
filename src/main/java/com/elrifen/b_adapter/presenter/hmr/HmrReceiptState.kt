package com.elrifen.b_adapter.presenter.hmr

import com.elrifen.b_adapter.presenter.BasePresenter2
import com.elrifen.ezreceipts.R

/**
 * The hold-my-receipt screen's state: the receipt files added so far (paths).
 */
class HmrReceiptState : BasePresenter2() {
    var isRestored = false
    val receipts: MutableList<String> = mutableListOf()

    /** Next is offered once a receipt is held. */
    fun canProceed(): Boolean = receipts.isNotEmpty()

    /** At most MAX_RECEIPTS receipts per held claim (HMRUseCaseImpl.CLAIM_MAX_ENTRIES). */
    fun hasMaxReceipts(): Boolean = receipts.size >= MAX_RECEIPTS

    fun receiptOptions(): List<ReceiptOption> = listOf(
        ReceiptOption(0, R.string.take_photo_of_receipt),
        ReceiptOption(1, R.string.use_existing_photo_of_receipt),
        ReceiptOption(3, R.string.add_pdf_receipt))

    companion object {
        const val MAX_RECEIPTS = 5
    }
}
