/*
 * Shows one ProviderTransaction as a claim-detail row in a SimpleAdapter list, following the same
 * pattern as ReceiptSummaryHolder with another layout and five text views. The nested factory
 * inflates the row and wraps it; bind casts the untyped model and payload and passes them to
 * bindModel. Each view is found lazily on first use and cached across rebinds. bindModel only sets
 * text, so no padding or visibility changes carry over between rows.
 */
package app.claims

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.adapter.SimpleAdapter
import app.adapter.SimpleViewHolder
import app.phone.DateFormatter
import app.obtaro.ProviderTransaction
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.pick_and_process.ObtaRoSummaryTransactionsViewHolder.NullPointerException
import com.elrifen.ezreceipts.ui.util.BaseConstants

class TransactionSummaryHolder(itemView: View) : SimpleViewHolder(itemView) {
    /**
     * The five lookups run on first access during bindModel, not at construction, and a null
     * result stays cached.
     */
    private val titleView: TextView? by lazy { findTitleView(itemView) }
    private val amountView: TextView? by lazy { findAmountView(itemView) }
    private val dateView: TextView? by lazy { findDateView(itemView) }
    private val totalView: TextView? by lazy { findTotalView(itemView) }
    private val noteView: TextView? by lazy { findNoteView(itemView) }

    /**
     * A caught exception yields null, which bindModel's !! turns into a throw.
     */
    private fun findDateView(root: View): TextView? {
        return try {
            root.findViewById(ResourceIds.dateView) as TextView
        } catch(npe: NullPointerException) {
            null
        }

    }

    private fun findTitleView(root: View): TextView? {
        return try {
            root.findViewById(ResourceIds.titleView) as TextView
        } catch(npe: NullPointerException) {
            null
        }

    }

    private fun findAmountView(root: View): TextView? {
        return try {
            root.findViewById(ResourceIds.amountView) as TextView
        } catch(npe: NullPointerException) {
            null
        }

    }

    private fun findTotalView(root: View): TextView? {
        return try {
            root.findViewById(ResourceIds.totalView) as TextView
        } catch(npe: NullPointerException) {
            null
        }

    }

    private fun findNoteView(root: View): TextView? {
        return try {
            root.findViewById(ResourceIds.noteView) as TextView
        } catch(npe: NullPointerException) {
            null
        }

    }

    class TransactionSummaryHolderFactory : SimpleAdapter.ViewHolderFactory {
        override fun createViewHolder(parent: ViewGroup, viewType: Int): TransactionSummaryHolder? {
            return try {
                // viewType is ignored; every holder from this factory uses this one layout.
                var layoutId = LayoutIds.li_claim_lookupdetail_left
                // With attachToRoot false, parent gives layout params only and the view is
                // returned unattached.
                val itemView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
                TransactionSummaryHolder(itemView)
            } catch(npe: NullPointerException) {
                null
            }

        }
    }

    /**
     * model must be a ProviderTransaction, and the Void? cast succeeds only when payload is null.
     */
    override fun bind(model: Any?, payload: Any?) {
        try {
            bindModel(model as ProviderTransaction, payload as Void?)
        } catch(npe: NullPointerException) {
        }

    }

    /**
     * Sets all five text views in order; a missing view stops the binding at its !!, leaving the
     * later views unset.
     */
    fun bindModel(model: ProviderTransaction, payload: Void?) {
        titleView!!.text = model.providerName
        // amountView receives the transaction date, formatted by DateFormatter with the two
        // patterns given.
        amountView!!.text = DateFormatter.formatDate(model.transactionDate, "MM/dd/yyyy", "d MMM yyyy")
        // Each amount view shows the prefix string followed by the formatted amount: dateView the
        // paid amount, totalView the claim amount and noteView the patient amount.
        dateView!!.text = String.format("%s%s", getLocalizedString(StringIds.amountPrefix), BaseConstants.amountFormat.format(model.paidAmount))
        totalView!!.text = String.format("%s%s", getLocalizedString(StringIds.amountPrefix), BaseConstants.amountFormat.format(model.claimAmount))
        noteView!!.text = String.format("%s%s", getLocalizedString(StringIds.amountPrefix), BaseConstants.amountFormat.format(model.patientAmount))
    }
}
