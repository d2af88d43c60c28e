/*
 * Keeps two independent flags, both starting false. The private enabled field is read by
 * isEnabled, and the inherited value is read by get. Setting one never changes the other.
 */
package app.ralladex

import resumesession.ResumeSessionStorage

class ResumeSessionStore : ValueHolder(), ResumeSessionStorage {

    private var enabled: Boolean = false

    init {
        value = false
    }

    override fun isEnabled() = enabled

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun get() = value as Boolean

    override fun set(value: Boolean) {
        this.value = value
    }
}
