package com.elrifen.ezreceipts.a_framework.ui.submit_flow

import app.submit.model.ClaimCategory
import app.submit.model.ReceiptsListState
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import androidx.viewbinding.ViewBinding

abstract class SubmitConfirmFragment<VB : ViewBinding> : BaseFragment<VB>() {
    abstract fun getSubmission(): ReceiptsListState?

    /**
     * Builds the string representing the summary of submitted items (IF ANY).
     * It follows the following format: itemization descriptions separated by commas and 'and',
     * eventually followed by a dot:
     *
     * [Made up example] "the tattoo, the ear piercing and the lumbar belt."
     */
    private fun buildItemsSummary(): String {
        // TODO verify this, looks like strings can still be nullable
        val submitted = getSubmission()?.pendingReceipts

        // Needs non-null pending receipts. An empty list returns "" without the prefix.
        return if (submitted!!.isEmpty()) {
            ""
        } else {
            val paddedBreakdown = getString(StringIds.itemsSummaryPrefix)

            return if (submitted?.size == 1) {
                paddedBreakdown + " " + submitted[0] + "."
            } else {
                var concatItems = StringBuilder()

                // going around the same dance since the dots and commas are included after
                submitted.indices.forEach { i ->
                    if (i == 0) {
                        concatItems.append(" ").append(submitted[i])
                    } else {
                        if (i < submitted.size - 1) {
                            concatItems.append(", ").append(submitted[i])
                        } else {
                            // For items a, b and c this gives " a, b" followed by the conjunction,
                            // " c" and a dot. Only the last item gets the conjunction and the dot.
                            concatItems.append(" ").append(getString(StringIds.listConjunction))
                                .append(" ").append(submitted[i]).append(".")
                        }
                    }
                }

                paddedBreakdown + concatItems
            }
        }
    }

    /**
     * Builds a string representing the predefined response that should be shown to the user
     */
    private fun buildStatusMessage(): String {
        val choice = getSubmission()?.selection

        return when (choice) {
            ClaimCategory.HC_PMP, ClaimCategory.HC_PMB, ClaimCategory.HCCR, ClaimCategory.HMR -> {
                getString(StringIds.statusHeader) + getString(StringIds.healthCareStatus)
            }

            ClaimCategory.DC_PMP, ClaimCategory.DC_PMB -> {
                getString(StringIds.dependentCareHeader) + getString(StringIds.dependentCareStatus)
            }

            ClaimCategory.COMMUTER -> {
                // Only the commuter case puts a newline between the header and the status.
                getString(StringIds.statusHeader) + "\n" + getString(StringIds.commuterStatus)
            }

            ClaimCategory.WELLNESS -> {
                // We go around the same dance since we know one of the elements at the front
                val categories = getSubmission()?.categories
                var succeeded = "";

                // Null categories give an empty message with no header.
                if (categories != null) {
                    succeeded = getString(StringIds.statusHeader)
                    categories.indices.forEach { i ->
                        succeeded += "${i + 1}. ${categories[i]}\n"
                    }

                    // The final step is numbered after the categories: two categories give "1. x",
                    // "2. y" and "3." plus the last step.
                    succeeded += "${categories.size + 1}. ${getString(StringIds.wellnessLastStep)}"
                }

                succeeded
            }

            else -> ""
        }
    }

    protected fun showResultDialog() {
        // If more receipts are pending, the pending dialog is shown and no result message is
        // built.
        if (getSubmission()?.hasMore!!) {
            getDialogCreator().showSimpleDialog(
                requireContext(),
                getString(StringIds.pendingDialogTitle),
                getString(StringIds.pendingDialogMessage),
                null, null, true
            )
        } else {
            // check of which state of submission we're in
            var statusMessage = buildStatusMessage()
            if (getSubmission()?.isEmpty!!) statusMessage += getString(StringIds.emptyNotice)
            if (getSubmission()?.error!!) {
                // The error wording depends on whether the empty notice was already appended, so
                // these checks must stay in this order.
                statusMessage += if (statusMessage.contains(getString(StringIds.emptyNotice))) getString(
                    StringIds.errorNoticeAfterEmpty
                ) else getString(StringIds.errorNotice)
                // The item summary is added only when the submission is both in error and
                // refreshing.
                if (getSubmission()?.refreshing!!) statusMessage += buildItemsSummary()
            }

            getDialogCreator().showSimpleDialog(
                requireContext(),
                getString(StringIds.resultDialogTitle), statusMessage,
                null, null, true
            )
        }
    }

    companion object
}
