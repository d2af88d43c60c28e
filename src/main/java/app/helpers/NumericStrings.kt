/*
 * Checks a non-empty string against the pattern ^[0-9] through the m_2 chain.
 */
package app.helpers

import Ad.m_2
import com.elrifen.c_business.utils.TextUtilsKt.ParseException

fun String.startsWithDigit(): Boolean {
    return try {
        length > 0 && m_2.b.c("^[0-9]").e(this)
    } catch (e: ParseException) {
        false
    }
}
