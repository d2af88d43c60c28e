/*
 * Serializable pair of a title and an optional message, compared by value.
 */
package app.claim.model

import java.io.Serializable

class MessageInfo (
    val title: String,
    val message: String?) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageInfo) return false

        if (title != other.title) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // Uses the usual multiply-by-31 combination; a null message contributes 0, matching
        // equals, which treats two null messages as equal.
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MessageInfo(title=$title, message=$message)"
    }
}
