/*
 * Converts between WWDate and DateText by copying year, month, and day unchanged. A null input
 * gives a null output in both directions.
 */
package app.claim.model

import com.elrifen.b_adapter.presenter.common.`WWDateTranslator$ParseException` as ParseException
import com.elrifen.d_entity.bean.WWDate

class WWDateTranslator {

    companion object Converter {

        fun toSimpleDate(date: WWDate?): DateText? {
            if (date == null) {
                return null
            }

            try {
                return DateText(date.year, date.month, date.day)
            } catch (ex: ParseException) {

            }

            // A null result here means the aliased ParseException was caught, not that the input
            // was null.
            return null
        }

        fun toWWDate(date: DateText?): WWDate? {
            if (date == null) {
                return null
            }

            try {
                return WWDate(date.year, date.month, date.day)
            } catch (ex: ParseException) {

            }

            return null
        }

    }
}
