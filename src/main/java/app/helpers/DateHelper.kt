/*
 * Converts between date strings, epoch milliseconds and WWDate values through java.util.Calendar
 * with the US locale, mostly in the device's default time zone. Calendar months pass to and from
 * WWDate unchanged, so WWDate.month is zero-based here. Conversions to millis clear the calendar
 * first, which gives midnight of the date.
 */
package app.helpers

import com.elrifen.c_business.utils.`WWDateHelper$IOException` as IOException
import com.elrifen.d_entity.bean.WWDate
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object DateHelper {

    @JvmStatic
    fun parseDate(date: String, dateFormat: String): WWDate? = parseDateString(date, dateFormat)

    fun parseDateString(dateString: String, dateFormat: String): WWDate? {
        return try {
            val millis = parseMillis(dateString, dateFormat)
            WWDate.fromMillisAssumingLocalTimeZone(millis)
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Builds a fresh SimpleDateFormat on each call, so no formatter state is shared between calls.
     */
    private fun parseMillis(dateString: String, pattern: String): Long {
        return try {
            val formatter = SimpleDateFormat(pattern, Locale.US)
            formatter.parse(dateString).time
        } catch (e: IOException) {
            0L
        }
    }

    fun fromMillis(millis: Long): WWDate? {
        val timeZone = TimeZone.getDefault()
        return fromMillisInZone(timeZone, millis)
    }

    fun fromEpochMillis(epochMillis: Long): WWDate? {
        val timeZone = TimeZone.getDefault()
        return fromMillisInZone(timeZone, epochMillis)
    }

    /**
     * Keeps only year, month and day; the time of day in the given zone is dropped.
     */
    fun fromMillisInZone(timeZone: TimeZone, millis: Long): WWDate? {
        return try {
            getCalendar(timeZone, millis)!!.let { calendar ->
                WWDate(
                    year = calendar.get(Calendar.YEAR),
                    month = calendar.get(Calendar.MONTH),
                    day = calendar.get(Calendar.DAY_OF_MONTH)
                )
            }
        } catch (e: IOException) {
            null
        }
    }

    private fun getCalendar(timeZone: TimeZone, millis: Long): Calendar? {
        return try {
            val calendar = Calendar.getInstance(timeZone, Locale.US)
            calendar.timeInMillis = millis
            calendar
        } catch (e: IOException) {
            null
        }
    }

    fun toDefaultMillis(date: WWDate): Long {
        return try {
            val timeZone = TimeZone.getDefault()
            dateToMillis(date, timeZone)
        } catch (e: IOException) {
            0L
        }
    }

    /**
     * clear() zeroes every field, including the time fields, before the date is set. The result is
     * therefore midnight of that date in timeZone, rather than carrying over the current time of
     * day.
     */
    private fun dateToMillis(date: WWDate, timeZone: TimeZone): Long {
        val calendar = Calendar.getInstance(timeZone, Locale.US)
        calendar.clear()
        setCalendarDate(date, calendar)
        return calendar.timeInMillis
    }

    private fun setCalendarDate(date: WWDate, calendar: Calendar) {
        try {
            calendar.set(date.year, date.month, date.day)
        } catch (e: IOException) {
        }
    }

    /**
     * The day stays unset after clear(), and getActualMaximum returns the month's day count, for
     * instance 29 for month index 1 of a leap year.
     */
    fun lengthOfMonth(date: WWDate): Int {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(Calendar.YEAR, date.year)
        calendar.set(Calendar.MONTH, date.month)
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /** The local date of an instant (device time zone). */
    fun toWWDate(millis: Long): WWDate = WWDate.fromMillisAssumingLocalTimeZone(millis)

    @JvmStatic
    fun previousDay(date: WWDate): WWDate {
        val calendar = Calendar.getInstance(Locale.US)
        calendar.clear()
        setCalendarDate(date, calendar)
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        return WWDate.fromMillisAssumingLocalTimeZone(calendar.timeInMillis)
    }
}
