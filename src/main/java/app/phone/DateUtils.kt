/*
 * Turns a DateText's year, month and day into java.util.Calendar values, then either formats them
 * with a SimpleDateFormat pattern in the US locale or reads epoch milliseconds. Each method clears
 * a fresh Calendar first, so the time of day is midnight and the result depends only on the three
 * date fields and the time zone used.
 */
package app.phone

import com.elrifen.ezreceipts.a_framework.util.`WWDateInfoHelper$IOException`
import app.claim.model.DateText
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

@Suppress("unused")
class DateUtils {
    companion object {
        /**
         * Passes date.month straight to Calendar.set, which counts months from 0 (0 = January);
         * hour, minute and other fields keep whatever the calendar already held.
         */
        fun applyToCalendar(date: DateText, calendar: Calendar) {
            calendar.set(date.year, date.month, date.day)
        }

        fun formatDate(date: DateText, dateFormat: String): String {
            val format = SimpleDateFormat(dateFormat, Locale.US)
            val calendar = Calendar.getInstance()
            calendar.clear()
            applyToCalendar(date, calendar)
            return format.format(calendar.time)

        }

        fun toMillis(date: DateText, timeZone: TimeZone): Long {
            try {
                // The millis are for midnight in the given zone, so the same date read in UTC and
                // in UTC+2 gives values two hours apart.
                val calendar = Calendar.getInstance(timeZone, Locale.US)
                calendar.clear()
                applyToCalendar(date, calendar)
                return calendar.timeInMillis
            } catch (e: `WWDateInfoHelper$IOException`) {
                return 0
            }

        }

        fun formatLocalDate(wwDateInfo: DateText, dateFormat: String): String {
            val format = SimpleDateFormat(dateFormat, Locale.US)

            val calendar = Calendar.getInstance()
            calendar.clear()
            calendar.set(wwDateInfo.year, wwDateInfo.month, wwDateInfo.day)
            return format.format(calendar.time)

        }
    }
}
