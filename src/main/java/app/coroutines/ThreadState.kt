/*
 * Records, for each Authorization element in a context, the value it had before an update. restore
 * later hands these values back to each element in reverse order. The array size comes from the
 * count pass.
 */
package app.coroutines

import app.auth.Authorization
import kotlin.coroutines.CoroutineContext

internal class ThreadState(@JvmField val context: CoroutineContext, count: Int) {
    private var index = 0
    /**
     * Parallel arrays: slot i holds the old value returned for the element stored at elements[i].
     */
    private val values = arrayOfNulls<Any>(count)
    private val elements = arrayOfNulls<Authorization<Any?>>(count)

    fun append(element: Authorization<*>, oldValue: Any?) {
        val i = index
        values[i] = oldValue
        @Suppress("UNCHECKED_CAST")
        elements[i] = element as Authorization<Any?>
        index = i + 1
    }

    fun restore(context: CoroutineContext) {
        // Elements are restored in the reverse order of appending
        (elements.size - 1).downTo(0).forEach {
            elements[it]!!.restoreContext(context, values[it])
        }
    }
}
