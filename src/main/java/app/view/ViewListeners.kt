/*
 * Stores per-view state in view tags: a Boolean flag and a ListenerHolder that is created on first
 * access. The notify methods walk the views returned by O_2.a or N_2.a and fire each one's holder,
 * so notifying a view that had no listeners attaches an empty holder to it.
 */
package app.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.N_2
import androidx.core.view.O_2

object ViewListeners {
    private val listenerTagKey = ViewTagKeys.listenerHolderTag
    private val flagTagKey = ViewTagKeys.flagTag

    internal fun setFlag(view: View, flag: Boolean) {
        view.setTag(flagTagKey, flag)
    }

    /**
     * A missing or non-Boolean tag reads as false.
     */
    fun isFlagSet(view: View): Boolean = view.getTag(flagTagKey) as? Boolean ?: false

    fun hasFlaggedParent(view: View): Boolean =
        O_2.b(view).any { parent ->
            parent is View && isFlagSet(parent)
        }

    fun addViewListener(view: View, listener: OnAttachListener) {
        getListenerHolder(view).addListener(listener)
    }

    fun removeViewListener(view: View, listener: OnAttachListener) {
        getListenerHolder(view).removeListener(listener)
    }

    fun notifyViewListeners(view: View) {
        O_2.a(view).forEach { child ->
            getListenerHolder(child).notifyListeners()
        }
    }

    fun notifyChildViewListeners(view: ViewGroup) {
        N_2.a(view).forEach { child ->
            getListenerHolder(child).notifyListeners()
        }
    }

    private fun getListenerHolder(view: View): ListenerHolder {
        // Any value under this key other than a ListenerHolder makes the cast throw.
        var holder = view.getTag(listenerTagKey) as ListenerHolder?
        if (holder == null) {
            holder = ListenerHolder()
            view.setTag(listenerTagKey, holder)
        }
        return holder
    }
}
