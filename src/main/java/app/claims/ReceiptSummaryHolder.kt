/*
 * Shows one ServiceLine as a claim-detail row in a SimpleAdapter list. The nested factory inflates
 * the row and wraps it in a holder; bind then casts the untyped model and payload and passes them
 * to bindModel. Child views are found lazily on first use and cached for later rebinds of the same
 * holder. bindModel fills four text views, then sets table padding and divider visibility from the
 * claim type and the row's list position.
 */
package app.claims

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout
import android.widget.TextView
import app.adapter.SimpleAdapter
import app.adapter.SimpleViewHolder
import app.phone.DateFormatter
import app.obtaro.ServiceLine
import com.elrifen.d_entity.bean.ReceiptType
import com.elrifen.ezreceipts.DimenRes
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.pick_and_process.ObtaRoSummaryViewHolder.IOException
import com.elrifen.ezreceipts.ui.util.BaseConstants

class ReceiptSummaryHolder(itemView: View) : SimpleViewHolder(itemView) {
    /**
     * Each lazy property runs its find method once, on first access, and keeps the result, null
     * included, for the life of the holder.
     */
    private val titleView: TextView? by lazy { findTitleView(itemView) }
    private val amountView: TextView? by lazy { findAmountView(itemView) }
    private val dateView: TextView? by lazy { findDateView(itemView) }
    private val totalView: TextView? by lazy { findTotalView(itemView) }
    private val detailsTable: TableLayout? by lazy { findDetailsTable(itemView) }
    private val dividerView: View? by lazy { findDividerView(itemView) }

    /**
     * Returns null instead of propagating when the caught exception type is thrown; bindModel's !!
     * then throws on that null.
     */
    private fun findTitleView(root: View): TextView? {
        return try {
            root.findViewById(ResourceIds.summaryTitleView) as TextView
        } catch(npe: IOException) {
            null
        }

    }

    private fun findAmountView(root: View): TextView? {
        return try {
            root.findViewById(ResourceIds.summaryAmountView) as TextView
        } catch(npe: IOException) {
            null
        }

    }

    private fun findDateView(root: View): TextView? {
        return try {
            root.findViewById(ResourceIds.summaryDateView) as TextView
        } catch(npe: IOException) {
            null
        }

    }

    private fun findTotalView(root: View): TextView? {
        return try {
            root.findViewById(ResourceIds.summaryTotalView) as TextView
        } catch(npe: IOException) {
            null
        }

    }

    private fun findDetailsTable(root: View): TableLayout? {
        return try {
            root.findViewById(ResourceIds.detailsTable) as TableLayout
        } catch(npe: IOException) {
            null
        }

    }

    /**
     * Cast to plain View, since the divider is only shown or hidden and gets no text.
     */
    private fun findDividerView(root: View): View? {
        return try {
            root.findViewById(ResourceIds.dividerView) as View
        } catch(npe: IOException) {
            null
        }

    }

    class ReceiptSummaryHolderFactory : SimpleAdapter.ViewHolderFactory {
        override fun createViewHolder(parent: ViewGroup, viewType: Int): ReceiptSummaryHolder? {
            return try {
                // viewType is ignored, so every row built by this factory uses this one layout.
                var layoutId = LayoutIds.li_claim_lookupdetail_right
                // attachToRoot is false, so parent only supplies layout params and the view comes
                // back unattached.
                val itemView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
                ReceiptSummaryHolder(itemView)
            } catch(npe: IOException) {
                null
            }

        }
    }

    /**
     * Untyped override of SimpleViewHolder.bind: model must be a ServiceLine, and the Void? cast
     * passes only for a null payload, since Void has no usable instances.
     */
    override fun bind(model: Any?, payload: Any?) {
        try {
            bindModel(model as ServiceLine, payload as Void?)
        } catch(npe: IOException) {
        }

    }

    /**
     * Assumes every lazy view was found; a missing view makes its !! throw before the later fields
     * are set.
     */
    fun bindModel(model: ServiceLine, payload: Void?) {
        titleView!!.text = model.label
        // amountView receives the service date, formatted by DateFormatter with the two patterns
        // given.
        amountView!!.text = DateFormatter.formatDate(model.serviceDate, "MM/dd/yyyy", "d MMM yyyy")
        // Prefix string plus formatted amount, e.g. a prefix of P and a formatted billed amount of
        // 12.50 give P12.50; totalView gets the allowed amount the same way.
        dateView!!.text = String.format("%s%s", getLocalizedString(StringIds.amountPrefix), BaseConstants.amountFormat.format(model.billedAmount))
        totalView!!.text = String.format("%s%s", getLocalizedString(StringIds.amountPrefix), BaseConstants.amountFormat.format(model.allowedAmount))

        // Only claims other than health care claims get table padding, read from dimension
        // resources in pixels.
        if (model.obtaRoClaimType != ReceiptType.HEALTH_CARE_CLAIM) {
            val margin = itemView.resources.getDimension(DimenRes.tableVerticalPadding)
            // toInt truncates, so a dimension of 12.75 px becomes 12 px of top and bottom padding.
            var marginInt = margin.toInt()
            var paddingSidesInt = itemView.resources.getDimension(DimenRes.tableHorizontalPadding).toInt()

            // Horizontal padding goes on the left and right, vertical padding on the top and
            // bottom.
            detailsTable!!.setPadding(paddingSidesInt, marginInt, paddingSidesInt, marginInt)
        }

        // The divider is hidden on the last row and on rows that are not health care claims
        if (getBoundPosition() == getItemCount() - 1 || model.obtaRoClaimType != ReceiptType.HEALTH_CARE_CLAIM) {
            // With getItemCount() of 5, the row at position 4 passes the first test and hides its
            // divider even for a health care claim.
            dividerView!!.visibility = View.GONE
        }
    }
}
