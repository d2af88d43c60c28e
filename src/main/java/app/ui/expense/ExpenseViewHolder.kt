/*
 * Base holder for the expense list rows. Each subclass checks the type of the untyped item it
 * receives and binds it with an optional listener.
 */
package app.ui.expense

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ExpenseViewHolder(itemView: View, private val viewType: Int) : RecyclerView.ViewHolder(itemView) {
    companion object {

    }

    abstract fun bind(item: Any?, listener: ExpenseSelectListener?)
}
