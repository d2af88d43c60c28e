/*
 * Forwards each accepted value to a replaceable ValueConsumer, and throws NullPointerException if
 * accept runs before setListener.
 */
package app.util.listener

import app.util.function.ValueConsumer

open class SettableConsumer : ValueConsumer {
    private var listener : ValueConsumer? = null

    open fun setListener(newListener : ValueConsumer) {
        listener = newListener
    }

    override fun accept(t: Any?) {
        (listener ?: throw NullPointerException("Listener is not set.")).accept(t)
    }
}
