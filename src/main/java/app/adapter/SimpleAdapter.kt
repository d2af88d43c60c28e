/*
 * Holds the items for a RecyclerView and binds each one to a SimpleViewHolder that a pluggable
 * factory creates. Before each bind, the adapter writes the row position and the list size into
 * the holder. It then passes the item and one payload that every row shares. replaceItems swaps
 * the whole list and redraws all rows.
 */
package app.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class SimpleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var payload: Any? = null
    private val items: MutableList<Any> = ArrayList()
    private var viewHolderFactory: ViewHolderFactory? = null
    fun getItem(position: Int): Any? {
        return items[position]
    }

    protected fun getItems(): List<Any> {
        return items
    }

    open fun bindItem(holder: SimpleViewHolder, position: Int) {
        holder.setPosition(position)
        holder.setItemCount(items.size)
        holder.bind(getItem(position), payload)
    }

    fun setPayload(payload: Any?) {
        this.payload = payload
    }

    /**
     * Unless this is overridden, setViewHolderFactory must be called before the first holder is
     * created: a null factory throws here, and a result that is not a SimpleViewHolder fails the
     * cast.
     */
    open fun createItemViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        return viewHolderFactory!!.createViewHolder(parent, viewType) as SimpleViewHolder
    }

    fun replaceItems(model: Collection<Any>) {
        items.clear()
        items.addAll(model)
        notifyDataSetChanged()
    }

    fun setViewHolderFactory(viewHolderFactory: ViewHolderFactory) {
        this.viewHolderFactory = viewHolderFactory
    }

    fun interface ViewHolderFactory {
        fun createViewHolder(parent: ViewGroup, viewType: Int): Any?
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as SimpleViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }
}
