/*
 * Feeds a RecyclerView with one flat list of rows: a single input row, header rows and expense
 * rows. Each row carries a view type (0 input, 1 header, 2 expense), and onCreateViewHolder uses
 * it to pick the matching holder. updateExpenses rebuilds the list. It keeps the input row, adds
 * the report's items under a header titled with the report id, then adds the sorted expense types
 * grouped under one-letter headers. Every bind hands the shared listener to the holder.
 */
package app.ui.expense

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.claim.model.ExpenseReport
import app.claim.model.ExpenseType2
import com.elrifen.ezreceipts.R
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

class ExpenseTypeAdapter : RecyclerView.Adapter<ExpenseViewHolder>() {

    abstract class ListItem(val viewType: Int)
    class HeaderItem(val title: String?) : ListItem(1)
    class ExpenseItem(val expense: ExpenseType2) : ListItem(2)
    class InputItem : ListItem(0) {
        var text: String? = null
    }

    /**
     * This is true only while a holder is binding. An updateExpenses call triggered from inside
     * bind therefore skips notifyDataSetChanged.
     */
    private var suppressNotify = false
    private val items = mutableListOf<ListItem>()
    /**
     * The single input row stays at index 0, because it is added in init and updateExpenses never
     * removes view type 0.
     */
    private val inputItem: ListItem = InputItem()

    var listener: ExpenseSelectListener? = null

    init {
        items.add(inputItem)
    }

    /**
     * A header is added whenever a name's first letter differs, ignoring case, from the previous
     * name's. For example, Fuel, food, Hotel gives F, Fuel, food, H, Hotel. Every name must be
     * non-empty, or indexing its first character throws.
     */
    private fun buildItems(list: List<ExpenseType2>): MutableList<ListItem> {
        return mutableListOf<ListItem>().apply {
            list.forEachIndexed { index, item ->
                if(index == 0
                        || !item.name[0].toString().equals(list[index - 1].name[0].toString(), ignoreCase = true)) {
                    // Add header item
                    add(HeaderItem(item.name.substring(0,1).uppercase(Locale.US)))
                }
                add(ExpenseItem(item))
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpenseViewHolder {
        return when(viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.expense_menu_item, parent, false)
                InputViewHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.expense_header_item, parent, false)
                HeaderViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.expense_checkable_item, parent, false)
                CheckableViewHolder(view)
            }
            else -> throw RuntimeException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: ExpenseViewHolder, position: Int) {
        // Updates triggered while binding must not call notifyDataSetChanged
        suppressNotify = true
        holder.bind(items[position], listener)
        suppressNotify = false
    }

    fun updateExpenses(expensesInfo: ExpenseReport) {
        // Remove everything except the input item
        ArrayList(items).forEach {
            if(it.viewType != 0) {
                items.remove(it)
            }
        }

        if(expensesInfo.items.isNotEmpty()) {
            // Only add header if we have report items
            items.add(HeaderItem(expensesInfo.reportId))
        }
        expensesInfo.items.forEach {
            items.add(ExpenseItem(it))
        }

        // Sort the expense types
        val types = expensesInfo.expenseTypes
        // The sort works in place on the report's own list, which buildItems then reads. The
        // letter headers depend on this order.
        Collections.sort(types)
        items.addAll(buildItems(expensesInfo.expenseTypes))

        if(!suppressNotify) {
            notifyDataSetChanged()
        }
    }

}
