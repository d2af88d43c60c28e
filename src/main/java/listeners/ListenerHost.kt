package listeners

/**
 * An activity that forwards user interaction to the listeners added to it.
 */
interface ListenerHost {

    fun addListener(listener: ActivityListener)

    fun onRemoveListener(listener: ActivityListener?)
}
