/*
 * Shows either a summary header for several claims (count, total and an optional HCCR icon) or a
 * detail card for one claim with a two-column grid of labelled amounts. bindClaims picks between
 * the two, and bindClaim fills the card's text, wires up the checkbox and the expand button, and
 * stores the amount list that toggleExpanded and refreshDescription later read from visibleClaims.
 * Selection is opt-in: setSelectionChangedCallback shows the checkbox and sets selectionEnabled,
 * so it has to be called before bindClaim for the expand button and the checked state to apply.
 * Every change to selection or expansion rebuilds the accessibility content descriptions.
 */
package com.elrifen.ezreceipts.a_framework.ui.pick_and_process

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.claims.ClaimItemAdapter
import app.claims.LabelledAmount
import com.elrifen.ezreceipts.R
import app.phone.AccessibilityText
import app.phone.DateFormatter
import app.obtaro.Claim2
import app.obtaro.PmbAmountSummary

class SelectedClaimsView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        // This init block is declared before the findViewById properties, so the layout is
        // inflated before their initializers run; if it were moved below them, the lookups would
        // find no views.
        View.inflate(this.context, R.layout.pick_and_process_selected_claims, this)
    }

    private val headerView = findViewById<View>(R.id.claim_list_header)
    private val selectionBackgroundView = findViewById<View>(R.id.claim_list_section)
    private val countText = findViewById<TextView>(R.id.list_count_text)
    private val totalAmountText = findViewById<TextView>(R.id.list_total_text)
    private val hccrSectionView = findViewById<View>(R.id.hccr_section)
    private val hccrIconView = findViewById<View>(R.id.hccr_image)
    private val claimNumberText = findViewById<TextView>(R.id.selected_claim_numeber)
    private val claimStatusText = findViewById<TextView>(R.id.claim_status)
    private val claimDateText = findViewById<TextView>(R.id.selected_claim_type)
    private val serviceDateText = findViewById<TextView>(R.id.selected_service_date)
    private val claimAmountText = findViewById<TextView>(R.id.selected_claim_amount)
    private val claimTypeText = findViewById<TextView>(R.id.selected_claim_selected_type)
    private val selectCheckBox = findViewById<CheckBox>(R.id.selected_claim_pick_and_process_checkbox)
    private val itemList = findViewById<RecyclerView>(R.id.claim_item_list)
    private val expandButton = findViewById<View>(R.id.expand_claim_button)
    private val expandIconView = findViewById<ImageView>(R.id.expand_image)
    private val expandLabelText = findViewById<TextView>(R.id.expand_claim_amounts_label)

    /**
     * Created only in bindClaim, so toggleExpanded and updateSelectionState throw
     * UninitializedPropertyAccessException if they run before a claim has been bound.
     */
    private lateinit var adapter: ClaimItemAdapter
    private var selectionChangedCallback: SelectionChangedCallback? = null
    /**
     * Stays false until setSelectionChangedCallback is called; it gates the expand button, the
     * checked state of the amount rows and the selection wording in the description.
     */
    private var selectionEnabled = false
    /**
     * True when the grid shows every amount item, false when it shows only the first two;
     * bindClaim resets it to false.
     */
    private var expanded = false

    /**
     * Holds the full amount list of the bound claim, not only the rows shown; it is null until
     * bindClaim, and the readers use !!.
     */
    private var visibleClaims: List<LabelledAmount>? = null

    interface SelectionChangedCallback {
        fun onSelectionChanged(selected: Boolean)
    }

    /**
     * An empty list reaches the else branch, where index 0 throws IndexOutOfBoundsException.
     */
    fun bindClaims(obtaRoClaimInfoList: List<Claim2>, totalUnprocessedAmount: Double, isHccr: Boolean) {
        if (obtaRoClaimInfoList.size > 1) {
            headerView.visibility = View.VISIBLE

            if (isHccr) {
                hccrIconView.visibility = View.VISIBLE
            } else {
                hccrIconView.visibility = View.GONE
            }

            countText.text = obtaRoClaimInfoList.size.toString()
            totalAmountText.text = String.format(
                resources.getString(R.string.pick_and_process_fees_total),
                totalUnprocessedAmount
            )

            // Must run after countText and totalAmountText are set, because it reads their text
            // back.
            updateAccessibilityText(isHccr)
        } else {
            // Displaying only 1 claim
            bindClaim(obtaRoClaimInfoList[0], isHccr)
        }
    }

    /**
     * Builds, for example, "<hccr label>, <list header> 3, <unprocessed header> <total>", with the
     * HCCR part left out when isHccr is false.
     */
    private fun updateAccessibilityText(isHccr: Boolean) {
        val hccrText = if (isHccr) context.getString(R.string.hccr_label) + ", " else ""
        val receiptListText = context.getString(R.string.content_desc_multiple_fees_total_header)
        val receiptCountLabelText = countText.text
        val receiptTotalLabelText = context.getString(R.string.pick_and_process_fees_unprocessed_header)
        val receiptTotalText = totalAmountText.text
        headerView.contentDescription = "$hccrText$receiptListText $receiptCountLabelText, $receiptTotalLabelText $receiptTotalText"
    }

    fun bindClaim(claim: Claim2, isHccr: Boolean) {
        // Reformat the claim dates for display
        val receiptDate = DateFormatter.formatDate(
            claim.claimDate,
            "M/d/yy",
            "MMM dd, yyy"
        )
        val expectedPaymentDate = DateFormatter.formatDate(
            claim.serviceDate,
            "MM/dd/yyyy",
            "MMM"
        )
        // The service date is also split by hand: for "03/15/2024", limit 0 gives ["03", "15",
        // "2024"], so claimYear is "2024" and claimMonth is "15". A null serviceDate throws at !!,
        // and fewer than three parts throws an index exception.
        val monthMatchResult =
            claim.serviceDate!!.split(Regex("/"), 0)
        val claimYear = monthMatchResult.toTypedArray()[2]
        val claimMonth = monthMatchResult.toTypedArray()[1]

        selectionBackgroundView.visibility = View.VISIBLE

        if (isHccr) {
            hccrSectionView.visibility = View.VISIBLE
        } else {
            hccrSectionView.visibility = View.GONE
        }

        // Shows the claim number followed by the reformatted claim date.
        claimNumberText.text = String.format(
            "%s %s",
            claim.claimNumber,
            receiptDate
        )

        claimStatusText.text = claim.status

        // Joins the claim type, the "selected" string and the subtype, separated by spaces.
        claimDateText.text = String.format(
            "%s %s %s",
            claim.claimType,
            context.getString(R.string.selected),
            claim.claimSubtype
        )

        serviceDateText.text = expectedPaymentDate

        // claimAmountText receives claimMonth and claimTypeText receives claimYear, as computed
        // above.
        claimAmountText.text = claimMonth

        claimTypeText.text = claimYear

        // The listener acts only when a callback is registered. The order is: notify the owner,
        // then update the rows and the background, then rebuild the description so that it reads
        // the new checked state.
        selectCheckBox.setOnCheckedChangeListener { _, isChecked ->
            val callback = selectionChangedCallback
            if (callback != null) {
                callback.onSelectionChanged(isChecked)
                updateSelectionState(isChecked)
                refreshDescription()
            }
        }

        // Two columns for the amounts grid
        itemList.layoutManager = GridLayoutManager(context, 2)
        // A new adapter is made on each bind, so the checked state of the old rows is lost; the
        // block further down applies it again.
        adapter = ClaimItemAdapter()
        adapter.setViewHolderFactory(ClaimsAmountsViewHolder.ViewHolderFactory())
        itemList.adapter = adapter

        visibleClaims = buildAmountItems(claim.amounts)
        // The expand button is shown only when selection is enabled and there are more than two
        // items; toggleExpanded's subList(0, 2) relies on this.
        if (selectionEnabled) {
            if (visibleClaims!!.size > 2) {
                expandButton.visibility = View.VISIBLE
            } else {
                expandButton.visibility = View.GONE
            }
        } else {
            expandButton.visibility = View.GONE
        }
        expandButton.setOnClickListener { toggleExpanded() }

        // Each bind starts collapsed, so the label and arrow below are reset to their "expand"
        // form to match.
        expanded = false
        adapter.replaceItems(visibleClaims!!.take(2))

        expandLabelText.text = context.getString(R.string.pick_and_process_expand)
        expandIconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_expand_arrow_down))

        if (selectionEnabled) {
            adapter.setAllChecked(selectCheckBox.isChecked)
        }

        // The grid content and visibilities may have changed, so a new layout pass is requested
        // before the description is rebuilt.
        requestLayout()
        refreshDescription()
    }

    /**
     * Expanding shows the whole list and collapsing shows the first two items. The checkbox state
     * is applied again because replaceItems can bring in rows that were not checked. The expanded
     * flag is flipped only after the items are swapped, so refreshDescription sees the new state.
     */
    private fun toggleExpanded() {
        if (!expanded) {
            adapter.replaceItems(visibleClaims!!)
            expandLabelText.text = context.getString(R.string.pick_and_process_collapse)
            expandIconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_expand_arrow_up))
        } else {
            adapter.replaceItems(visibleClaims!!.subList(0, 2))
            expandLabelText.text = context.getString(R.string.pick_and_process_expand)
            expandIconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_expand_arrow_down))
        }

        adapter.setAllChecked(selectCheckBox.isChecked)

        expanded = !expanded
        refreshDescription()
    }

    /**
     * Keeps only amounts above zero, in a fixed order. An in-process amount is listed only when
     * its matching processed amount is also positive: cardInProcess 10 with cardProcessed 0 adds
     * neither card item. A null summary throws at !!, and the returned list is never null.
     */
    private fun buildAmountItems(amounts: PmbAmountSummary?): List<LabelledAmount>? {
        val amountItems = ArrayList<LabelledAmount>()

        if (amounts!!.totalOutOfPocketAmount.amount > 0.0) {
            amountItems.add(
                LabelledAmount(
                    amounts.totalOutOfPocketAmount.description,
                    amounts.totalOutOfPocketAmount.amount
                )
            )
        }

        if (amounts.unprocessedClaimAmount.amount > 0.0) {
            amountItems.add(
                LabelledAmount(
                    amounts.unprocessedClaimAmount.description,
                    amounts.unprocessedClaimAmount.amount
                )
            )
        }

        if (amounts.cardInProcessAmount.amount > 0.0 &&
            amounts.cardProcessedAmount.amount > 0.0
        ) {
            amountItems.add(
                LabelledAmount(
                    amounts.cardInProcessAmount.description,
                    amounts.cardInProcessAmount.amount
                )
            )
        }

        if (amounts.cardProcessedAmount.amount > 0.0) {
            amountItems.add(
                LabelledAmount(
                    amounts.cardProcessedAmount.description,
                    amounts.cardProcessedAmount.amount
                )
            )
        }

        if (amounts.pmbInProcessAmount.amount > 0.0 && amounts.pmbProcessedAmount.amount > 0.0) {
            amountItems.add(
                LabelledAmount(
                    amounts.pmbInProcessAmount.description,
                    amounts.pmbInProcessAmount.amount
                )
            )
        }

        if (amounts.pmbProcessedAmount.amount > 0.0) {
            amountItems.add(
                LabelledAmount(
                    amounts.pmbProcessedAmount.description,
                    amounts.pmbProcessedAmount.amount
                )
            )
        }

        if (amounts.pmpInProcessAmount.amount > 0.0 && amounts.pmpProcessedAmount.amount > 0.0) {
            amountItems.add(
                LabelledAmount(
                    amounts.pmpInProcessAmount.description,
                    amounts.pmpInProcessAmount.amount
                )
            )
        }

        if (amounts.pmpProcessedAmount.amount > 0.0) {
            amountItems.add(
                LabelledAmount(
                    amounts.pmpProcessedAmount.description,
                    amounts.pmpProcessedAmount.amount
                )
            )
        }

        if (amounts.recoveredAmount.amount > 0.0) {
            amountItems.add(
                LabelledAmount(
                    amounts.recoveredAmount.description,
                    amounts.recoveredAmount.amount
                )
            )
        }

        return amountItems
    }

    /**
     * Applies the checked state to every amount row and swaps the section background between the
     * selected and unselected drawables.
     */
    private fun updateSelectionState(isChecked: Boolean) {
        adapter.setAllChecked(isChecked)

        selectionBackgroundView.background = if (isChecked) {
            ContextCompat.getDrawable(context, R.drawable.background_claim_list_selected)
        } else {
            ContextCompat.getDrawable(context, R.drawable.background_claim_list_unselected)
        }
    }

    /**
     * Describes the same items the grid shows: all of them only when selection is enabled and the
     * grid is expanded, otherwise the first two. Each item is appended as "label amount, ", with
     * the Double in its default string form, for example 12.5.
     */
    private fun refreshDescription() {
        val descriptionBuilder = StringBuilder()

        val itemsToDescribe = if (selectionEnabled && expanded) {
            visibleClaims!!
        } else {
            visibleClaims!!.take(2)
        }

        for (claim in itemsToDescribe) {
            descriptionBuilder.append(claim.label)
            descriptionBuilder.append(" ")
            descriptionBuilder.append(claim.amount)
            descriptionBuilder.append(", ")
        }

        // The chip text is used only when the HCCR section is visible and contains an hccr_chip
        // view, which is cast to TextView.
        val hccrText = if ((hccrSectionView.visibility == View.VISIBLE) && null != hccrSectionView.findViewById<View>(
                R.id.hccr_chip)
        ) {
            (hccrSectionView.findViewById<View>(R.id.hccr_chip) as TextView).text.toString() + ", "
        } else {
            ""
        }

        val claimNumberAndMonthText = claimNumberText.text
        val serviceDateText = this.serviceDateText.text
        val claimAmountText = this.claimAmountText.text
        val claimTypeLabelText = claimTypeText.text
        val claimText = claimStatusText.text
        val claimDateText = this.claimDateText.text
        // Reads the texts set by bindClaim, for example "<hccr>, <number date><service date>
        // <month> <year>, <status>, <type selected subtype>, <items>".
        val headerContent = "$hccrText$claimNumberAndMonthText$serviceDateText " +
                "$claimAmountText $claimTypeLabelText, $claimText, $claimDateText, $descriptionBuilder"

        // The expand button's description follows its current label, so it reads as collapse while
        // the grid is expanded.
        expandButton.contentDescription = AccessibilityText.format(expandLabelText.text.toString())

        selectionBackgroundView.contentDescription =
            if (selectionEnabled)
                AccessibilityText.describeSelection(this.selectCheckBox.isChecked, headerContent)
            else
                headerContent
    }

    /**
     * Has no effect until selection is enabled. Setting isChecked to a different value fires the
     * checkbox listener, which also notifies the callback.
     */
    fun setClaimSelected(selected: Boolean) {
        if (selectionEnabled) {
            selectCheckBox.isChecked = selected
            refreshDescription()
        }
    }

    /**
     * Reports the checkbox state instead of the View's own selected flag.
     */
    override fun isSelected(): Boolean {
        return selectCheckBox.isChecked
    }

    /**
     * Must come before bindClaim so that the expand button and the checked rows are set up there;
     * a null callback still enables selection, but checkbox changes are then ignored by the
     * listener.
     */
    fun setSelectionChangedCallback(selectionChangedCallback: SelectionChangedCallback?) {
        this.selectionChangedCallback = selectionChangedCallback
        selectCheckBox.visibility = View.VISIBLE
        selectionEnabled = true
    }
}
