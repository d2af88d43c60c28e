/*
 * Formats strings into a 3-2-4 dash-grouped form and joins message titles and bodies into one
 * spannable text. formatText and formatGrouped share the grouping logic, which first strips
 * existing dashes through stripDashes and then regroups what remains.
 */
package app.phone

import android.text.SpannableString
import android.text.SpannableStringBuilder
import com.elrifen.ezreceipts.a_framework.util.`TextUtils$ArrayOutOfBoundsException`
import app.claim.model.MessageInfo

@Suppress("unused", "SpellCheckingInspection")
object TextFormatter {

    fun formatText(ssnMasked: String?): String? {
        try {
            // Passing -1 keeps every character of the input before regrouping.
            return formatGrouped(ssnMasked, -1)
        } catch (e: `TextUtils$ArrayOutOfBoundsException`) {
            return null
        }

    }

    /**
     * Groups the characters of a dash-separated value as 3-2-4.
     *
     * @param s - the original string
     * @param start - position just after a character to drop, or -1 to keep every character
     * @return the grouped string, or an empty string for null input
     */
    fun formatGrouped(s: String?, start: Int): String {
        if (s == null) {
            return ""
        }
        var resString: String = s
        val l1 = 3
        val l2 = 2
        val l3 = 4

        if (start != -1) {
            // Removes the character at index start - 1, e.g. "1234" with start 2 becomes "134".
            resString = resString.substring(0, start - 1) + resString.substring(start)
        }
        val stripped = stripDashes(resString)!!
        var first = ""
        // Characters past the ninth are dropped: "1234567890" gives "123-45-6789".
        if (stripped.isNotEmpty()) {
            first = stripped.substring(0, Math.min(l1, stripped.length))
        }
        var second = ""
        if (stripped.length > l1) {
            second = stripped.substring(l1, Math.min(l1 + l2, stripped.length))
        }
        var third = ""
        if (stripped.length > l1 + l2) {
            third = stripped.substring(l1 + l2, Math.min(l1 + l2 + l3, stripped.length))
        }
        val ret = StringBuilder()
        if (first.isNotEmpty()) {
            ret.append(first)
            // A dash follows a group only when that group is full, so "1234" gives "123-4" and
            // "12345" gives "123-45-".
            if (first.length == l1) {
                ret.append('-')
            }
        }
        if (second.isNotEmpty()) {
            ret.append(second)
            if (second.length == l2) {
                ret.append('-')
            }
        }
        if (third.isNotEmpty()) {
            ret.append(third)
        }
        return ret.toString()
    }

    fun stripDashes(formattedSsn: String): String? {
        try {
            return formattedSsn.replace("-", "")
        } catch (e: `TextUtils$ArrayOutOfBoundsException`) {
            return null
        }

    }

    fun buildHeaders(headers: List<MessageInfo>): SpannableStringBuilder? {
        val message = SpannableStringBuilder()

        var spStr: SpannableString? = null
        // spStr is null only before the first entry, so the blank-line separator goes between
        // entries and never before the first; an empty list yields an empty builder, not null.
        for (msg in headers) {
            if (spStr != null) {
                message.append("\n\n")
            }
            spStr = SpannableString("${msg.title} ${msg.message}")
            message.append(spStr)

        }
        return message
    }

    interface StringCallback {
        fun accept(value: String)
    }

}
