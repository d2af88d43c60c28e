/*
 * Binds an expense-type row whose check mark shows the expense's selected flag, and marks the
 * expense selected when the row is tapped.
 */
package app.ui.expense

import android.text.Spanned
import android.view.View
import android.widget.CheckedTextView
import androidx.core.text.HtmlCompat
import app.phone.AccessibilityText
import com.elrifen.ezreceipts.R

class CheckableViewHolder(itemView: View) : ExpenseViewHolder(itemView, 2) {

    private val checkBox: CheckedTextView = itemView.findViewById(R.id.expense_type_check)

    override fun bind(item: Any?, listener: ExpenseSelectListener?) {
        if(item is ExpenseTypeAdapter.ExpenseItem) {
            // The name is parsed as HTML in legacy mode, so any markup in it is rendered, and its
            // plain text is reused for the accessibility description.
            val name: Spanned = HtmlCompat.fromHtml(item.expense.name, HtmlCompat.FROM_HTML_MODE_LEGACY)

            itemView.contentDescription = AccessibilityText.describeSelection(item.expense.selected, name.toString())
            checkBox.text = name
            checkBox.isChecked = item.expense.selected
            if(checkBox.isChecked) {
                checkBox.setCheckMarkDrawable(R.drawable.expense_selected_icon)
            } else {
                checkBox.setCheckMarkDrawable(null)
            }
            // A tap only ever sets selected to true and never clears it. The check mark is updated
            // in place instead of waiting for the row to be rebound.
            itemView.setOnClickListener {
                item.expense.selected = true
                listener!!.onExpenseSelected(item.expense)
                checkBox.isChecked = true
                checkBox.setCheckMarkDrawable(R.drawable.expense_selected_icon)
            }
        }
    }
}
