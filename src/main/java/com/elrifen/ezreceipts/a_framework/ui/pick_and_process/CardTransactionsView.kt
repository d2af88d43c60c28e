/*
 * Shows unverified card transactions either as one detailed row or, for several, as a summary with
 * a count and summed amounts. The constructor inflates the layout and builds a colored pending
 * label, which both display paths reuse. setup picks the path from the list size: more than one
 * fills the summary views, exactly one hands off to bind, and an empty list changes nothing. bind
 * fills the row from the transaction and builds its accessibility text. When given a callback,
 * bind also shows a checkbox that writes the selection back into the transaction and reports each
 * real change.
 */
package com.elrifen.ezreceipts.a_framework.ui.pick_and_process

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.phone.AccessibilityText
import app.phone.DateFormatter
import app.obtaro.UnverifiedCardTransactionInfo as UnverifiedCardTransaction
import com.elrifen.ezreceipts.AttrIds
import com.elrifen.ezreceipts.DrawableIds
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds

class CardTransactionsView(
        context: Context,
        attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    /**
     * Both bind and the checkbox listener catch and discard this type, so any view text set before
     * it is thrown stays on screen.
     */
    open class ParseException : RuntimeException()

    private val summaryView: View
    private val rowView: View
    private val countView: TextView
    private val detailView: TextView
    private val balanceView: TextView
    private val totalView: TextView
    private val taxView: TextView
    private val noteView: TextView
    private val dateView: TextView
    private val merchantView: TextView
    private val monthView: TextView
    private val dayView: TextView
    private val yearView: TextView
    private val amountView: TextView
    private val paidView: TextView
    private val pendingLabelView: TextView
    private val feeView: TextView
    /**
     * Built once in init and set as the text of both pendingLabelView and noteView, so the row and
     * the summary show the same styled label.
     */
    private val pendingLabel: SpannableString

    init {
        // The layout must be inflated before the findViewById calls below, since each lookup
        // expects its id inside this inflated layout.
        View.inflate(context, LayoutIds.cardTransactionsView, this)
        summaryView = findViewById(ResourceIds.summaryLayout)
        rowView = findViewById(ResourceIds.rowLayout)
        countView = findViewById(ResourceIds.countText)
        detailView = findViewById(ResourceIds.detailText)
        balanceView = findViewById(ResourceIds.balanceText)
        totalView = findViewById(ResourceIds.totalText)
        taxView = findViewById(ResourceIds.taxText)
        noteView = findViewById(ResourceIds.noteText)
        dateView = findViewById(ResourceIds.dateText)
        merchantView = findViewById(ResourceIds.merchantText)
        monthView = findViewById(ResourceIds.monthText)
        dayView = findViewById(ResourceIds.dayText)
        yearView = findViewById(ResourceIds.yearText)
        amountView = findViewById(ResourceIds.amountText)
        paidView = findViewById(ResourceIds.paidText)
        pendingLabelView = findViewById(ResourceIds.pendingLabelText)
        feeView = findViewById(ResourceIds.feeText)
        pendingLabel = SpannableString(context.getString(StringIds.pendingLabel))
        val typedValue = TypedValue()
        // The themed attribute resolves to a color resource id, which ContextCompat then turns
        // into a color int; the span set next needs the label string to have at least 12
        // characters.
        context.theme.resolveAttribute(AttrIds.pendingLabelColor, typedValue, true)
        val compatColor = ContextCompat.getColor(context, typedValue.resourceId)
        // Colors the first 12 characters of the pending label with the themed color
        pendingLabel.setSpan(ForegroundColorSpan(compatColor), 0, 12, 0)
    }

    interface Callback {
        fun onChanged()
    }

    /**
     * With no callback the row is read-only and its description starts with the summary title;
     * setup calls it this way for a single transaction.
     */
    fun bind(
            unverifiedCardTransaction: UnverifiedCardTransaction,
            callback: Callback? = null
    ) {
        try {
            rowView.visibility = View.VISIBLE
            // The date must be "MM/dd/yyyy"; for example, "03/07/2024" splits below into ["03",
            // "07", "2024"], giving day "07" and year "2024".
            val formattedDate = DateFormatter.formatDate(unverifiedCardTransaction.transactionDate, "MM/dd/yyyy", "MMM dd, yyy")
            val monthName = DateFormatter.formatDate(unverifiedCardTransaction.transactionDate, "MM/dd/yyyy", "MMM")
            // Splitting on "/" with fewer than three parts makes dateParts[2] throw
            // IndexOutOfBoundsException, which the ParseException handler does not catch.
            val dateParts = unverifiedCardTransaction.transactionDate.split("/")
            dateView.text = context.getString(StringIds.transactionDateFormat, formattedDate)
            merchantView.text = unverifiedCardTransaction.provider
            monthView.text = monthName
            dayView.text = dateParts[1]
            yearView.text = dateParts[2]
            amountView.text = context.getString(StringIds.amountFormat, unverifiedCardTransaction.paymentAmount)
            // amountView and paidView both show paymentAmount, and feeView shows unverifiedAmount.
            paidView.text = context.getString(StringIds.amountFormat, unverifiedCardTransaction.paymentAmount)
            pendingLabelView.text = pendingLabel
            feeView.text = context.getString(StringIds.amountFormat, unverifiedCardTransaction.unverifiedAmount)
            // The text is read back from the views just filled, so the spoken description matches
            // what is displayed.
            val accessibilityBody = dateView.text.toString() + ", " +
                    monthView.text + " " +
                    dayView.text + " " +
                    yearView.text + ", " +
                    merchantView.text + ", " +
                    context.getString(StringIds.amountLabel) + " " +
                    amountView.text + ", " +
                    context.getString(StringIds.paidLabel) + " " +
                    paidView.text + ", " +
                    context.getString(StringIds.feeLabel) + " " +
                    feeView.text + " " +
                    pendingLabel.toString()
            // A callback turns on selectable mode: the details layout is hidden and the checkbox
            // appears.
            if (callback != null) {
                val detailsView: View = findViewById(ResourceIds.detailsLayout)
                detailsView.visibility = View.GONE
                rowView.contentDescription = AccessibilityText.describeSelection(unverifiedCardTransaction.isSelected, accessibilityBody)
                val checkBox = findViewById<CheckBox>(ResourceIds.selectCheckBox)
                checkBox.visibility = View.VISIBLE
                // The listener is attached before isChecked is assigned below, so that assignment
                // fires it only if the box's state actually changes; if it already matches the
                // stored selection, the background is left unchanged.
                checkBox.setOnCheckedChangeListener { _, isChecked ->
                    try {
                        rowView.background = if (isChecked) {
                            ContextCompat.getDrawable(checkBox.context, DrawableIds.selectedRowBackground)
                        } else {
                            ContextCompat.getDrawable(checkBox.context, DrawableIds.rowBackground)
                        }
                        // This guard keeps the initial sync from calling onChanged and only
                        // reports changes the user makes.
                        if (unverifiedCardTransaction.isSelected != isChecked) {
                            unverifiedCardTransaction.isSelected = isChecked
                            callback.onChanged()
                            rowView.contentDescription =
                                    AccessibilityText.describeSelection(unverifiedCardTransaction.isSelected, accessibilityBody)
                        }

                    } catch (ignore: ParseException) {
                    }
                }
                // The stored isSelected drives the checkbox's first state, which the listener then
                // mirrors.
                checkBox.isChecked = unverifiedCardTransaction.isSelected
            } else {
                // Without a callback no checkbox is set up and the description is fixed.
                rowView.contentDescription =
                        context.getString(StringIds.summaryTitle) + ", " + accessibilityBody
            }
        } catch (ignore: ParseException) {
        }
    }

    fun setup(unverifiedCardTransactions: List<UnverifiedCardTransaction>) {
        // With two or more items the summary is shown, one item goes to bind, and an empty list
        // leaves the view untouched.
        if (unverifiedCardTransactions.size > 1) {
            summaryView.visibility = View.VISIBLE
            countView.text = unverifiedCardTransactions.size.toString()
            var accumulatedPaymentAmount = 0.0
            for (transaction: UnverifiedCardTransaction in unverifiedCardTransactions) {
                // A null paymentAmount makes !! throw NullPointerException, which is not caught
                // here.
                accumulatedPaymentAmount += transaction.paymentAmount!!
            }
            var accumulatedUnverifiedAmount = 0.0
            for (transaction: UnverifiedCardTransaction in unverifiedCardTransactions) {
                accumulatedUnverifiedAmount += transaction.unverifiedAmount!!
            }
            // Balance and total both show the payment sum; for example, payments of 10.0 and 5.5
            // give 15.5 in each, and unverified amounts of 1.0 and 0.5 give 1.5 in taxView.
            balanceView.text = context.getString(StringIds.amountFormat, accumulatedPaymentAmount)
            totalView.text = context.getString(StringIds.amountFormat, accumulatedPaymentAmount)
            taxView.text = context.getString(StringIds.amountFormat, accumulatedUnverifiedAmount)
            noteView.text = pendingLabel
            val accessibilityText = StringBuilder()
                    .append(context.getString(StringIds.summaryTitle))
                    .append(", ").append(context.getString(StringIds.multipleTransactionsLabel))
                    .append(", ").append(context.getString(StringIds.countLabel))
                    .append(" ").append(countView.text)
                    .append(", ").append(context.getString(StringIds.balanceLabel))
                    .append(" ").append(balanceView.text)
                    .append(", ").append(context.getString(StringIds.totalLabel))
                    .append(totalView.text)
                    .append(", ").append(context.getString(StringIds.taxLabel))
                    .append(" ").append(taxView.text)
                    .append(", ").append(pendingLabel)
                    .toString()
            // The description is built from the view texts set just above, so it reads the same
            // count and amounts that are shown.
            summaryView.contentDescription = accessibilityText
        } else if (unverifiedCardTransactions.isNotEmpty()) {
            // The single transaction is bound without a callback, so it gets the read-only row,
            // and summaryView's visibility is not changed here.
            bind(unverifiedCardTransactions[0])
        }
    }
}
