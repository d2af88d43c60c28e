/*
 * Strips at most one double quote from each end of a string. A quoted "abc" becomes abc, and a
 * single quote character becomes an empty string.
 */
package app.mapper

import com.elrifen.ezreceipts.a_framework.storage.mappers.ClaimsAiProcessReceiptResultToEntityResultMapper.ArrayOutOfBoundsException

class QuotedStringMapper : ResultMapper() {

    override fun map(input: Any?): Any? {
        return try {
            unquote(input as String)
        }
        catch (ex: ArrayOutOfBoundsException) {
            null
        }
    }

    protected fun unquote(inData: String): String {
        return inData.removePrefix("\"").removeSuffix("\"")
    }
}
