/*
 * setItems copies the caller's items and redraws every row. onCreateViewHolder builds each row in
 * code, with no layout file. onBindViewHolder fills the row and sets both click handlers, which
 * read the listener only when clicked, so clicks before setListener do nothing. The adapter stores
 * params for its screen but never reads them.
 */
package com.elrifen.ezreceipts.a_framework.ui.recyclerview

import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of option rows: each row is a button with the item's label (a click picks the item) and
 * an info button (shows what the item does). C is the screen's list contract, whose params are kept.
 */
class ItemListAdapter<T : ItemListAdapter.Item, L : ItemListAdapter.ItemClickListener<T>, C> :
    RecyclerView.Adapter<ItemListAdapter.RowHolder>() {

    interface Item {
        /** The row label's string resource. */
        val title: Int
    }

    interface ItemClickListener<T> {
        fun onItemClick(option: T)
        fun showItemInfo(option: T)
    }

    class RowHolder(val row: LinearLayout, val button: Button, val info: ImageButton) : RecyclerView.ViewHolder(row)

    private val items = mutableListOf<T>()
    private var listener: L? = null
    var params: Any? = null
        private set

    fun setParams(params: Any?) {
        this.params = params
    }

    fun setListener(listener: L) {
        this.listener = listener
    }

    /**
     * Copies the elements, so later changes to the caller's list do not reach the adapter until
     * setItems is called again.
     */
    fun setItems(items: List<T>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val row = LinearLayout(parent.context)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val button = Button(parent.context)
        // Width 0 with weight 1 lets the button take all the width the info button leaves.
        row.addView(button, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val info = ImageButton(parent.context)
        info.setImageResource(android.R.drawable.ic_dialog_info)
        row.addView(info, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return RowHolder(row, button, info)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = items[position]
        holder.button.setText(item.title)
        // The info button has no text, so screen readers describe it by the item's label.
        holder.info.contentDescription = holder.button.text
        // The item is captured at bind time, but listener is read at click time, so a listener set
        // after binding still gets the click.
        holder.button.setOnClickListener { listener?.onItemClick(item) }
        holder.info.setOnClickListener { listener?.showItemInfo(item) }
    }

    override fun getItemCount(): Int = items.size
}
