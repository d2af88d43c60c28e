/*
 * Base row holder that keeps its bound position and the list size for subclasses, and disposes its
 * Rx subscriptions whenever the row view leaves the window.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.CompositeDisposable

abstract class SimpleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val view: View = itemView
    private var disposables: CompositeDisposable = CompositeDisposable()
    private var position = 0
    private var itemCount = 0
    protected fun getLocalizedString(id: Int): String {
        return itemView.context.getString(id)
    }

    /**
     * SimpleAdapter calls this after it sets the position and item count, so both are current
     * here.
     */
    abstract fun bind(item: Any?, payload: Any?)
    fun getBoundPosition(): Int {
        return position
    }

    fun getItemCount(): Int {
        return itemCount
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun setItemCount(itemCount: Int) {
        this.itemCount = itemCount
    }

    fun clearDisposables() {
        disposables.dispose()
        // A disposed CompositeDisposable disposes anything added to it later at once, so the next
        // binding needs a fresh one.
        disposables = CompositeDisposable()
    }

    init {
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                clearDisposables()
            }
        })
    }
}
