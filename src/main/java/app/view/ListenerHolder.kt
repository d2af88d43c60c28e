package app.view

/**
 * Class that holds onto the various [OnAttachListener] instances attached to a view.
 */
internal class ListenerHolder {
    private val listeners = ArrayList<OnAttachListener>()

    fun addListener(listener: OnAttachListener) {
        listeners.add(listener)
    }

    fun notifyListeners() {
        // Listeners run newest first. The index range is fixed up front, so a listener added
        // during notification is not called in this pass.
        for (index in listeners.indices.reversed()) {
            listeners[index].onAttach()
        }
    }

    fun removeListener(listener: OnAttachListener) {
        // Removes only the first occurrence if a listener was added twice.
        listeners.remove(listener)
    }
}
