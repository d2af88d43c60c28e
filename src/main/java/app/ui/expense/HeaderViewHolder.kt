/*
 * Shows a section header's title in a text view. Items that are not header items are ignored.
 */
package app.ui.expense

import android.view.View
import android.widget.TextView
import com.elrifen.ezreceipts.R

class HeaderViewHolder(itemView: View) : ExpenseViewHolder(itemView, 1) {

    private val header: TextView = itemView.findViewById(R.id.expense_header_title)

    override fun bind(item: Any?, listener: ExpenseSelectListener?) {
        if(item is ExpenseTypeAdapter.HeaderItem) {
            header.text = item.title
        }
    }
}
