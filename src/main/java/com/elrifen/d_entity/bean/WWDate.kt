/*
 * Stores a calendar date as year, zero-based Calendar month and day. It converts to and from epoch
 * millis by filling a cleared java.util.Calendar, so time fields are zero and the instant is
 * midnight in the chosen time zone. Instance conversions go through populateCalendar, which
 * subclasses may override. The companion factories read YEAR, MONTH and DATE back from a Calendar
 * set to the given millis.
 */
package com.elrifen.d_entity.bean

import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Calendar date held as year, month and day.
 */
open class WWDate(
    var year: Int,
    var month: Int,
    var day: Int
) : Serializable, Comparable<WWDate> {

    /**
     * Compares both dates as midnight instants in the default time zone, so the lenient Calendar
     * normalises out-of-range fields before comparing.
     */
    override fun compareTo(other: WWDate): Int {
        val date1 = Date(this.toMillisAssumingLocalTimeZone())
        val date2 = Date(other.toMillisAssumingLocalTimeZone())
        return date1.compareTo(date2)
    }

    override fun equals(other: Any?): Boolean {
        return (other is WWDate && day == other.day && month == other.month && year == other.year)
    }

    override fun hashCode(): Int {
        // Equal fields give equal strings; for 2024, 1, 5 the hashed string is "202415".
        return (year.toString() + month + day).hashCode()
    }

    override fun toString(): String {
        return super.toString() + " year " + year + ", month " + month + ", day " + day
    }

    /**
     * Gives the month length for year and month; year 2024, month 1 (February) gives 29, and
     * clear() keeps leftover fields from changing the result.
     */
    val maxDaysOfMonth: Int
        get() {
            val maxDays: Int
            val c = Calendar.getInstance()
            c.clear()
            c[Calendar.YEAR] = year
            c[Calendar.MONTH] = month
            maxDays = c.getActualMaximum(Calendar.DATE)
            return maxDays
        }

    protected open fun populateCalendar(calendar: Calendar) {
        // Calls Calendar.set(year, month, date), with month zero-based as in Calendar.MONTH.
        calendar[year, month] = day
    }

    fun toFormattedDate(dateFormat: String): String {
        // The formatter and the calendar both use the default time zone, so the printed day
        // matches the stored fields.
        val format = SimpleDateFormat(dateFormat, Locale.US)
        val c = Calendar.getInstance()
        c.clear()
        populateCalendar(c)
        return format.format(c.time)
    }

    fun toMillisAssumingETZ(): Long {
        return this.toMillisAssuming(TimeZone.getTimeZone("US/Eastern"))
    }

    fun toMillisAssumingLocalTimeZone(): Long {
        return this.toMillisAssuming(TimeZone.getDefault())
    }

    fun toMillisAssumingPTZ(): Long {
        return this.toMillisAssuming(TimeZone.getTimeZone("US/Pacific"))
    }

    private fun toMillisAssuming(tz: TimeZone): Long {
        val c = Calendar.getInstance(tz, Locale.US)
        // clear() zeroes hour, minute, second and millisecond, so the result is midnight of this
        // date in tz.
        c.clear()
        populateCalendar(c)
        return c.timeInMillis
    }

    fun toNextDay(): WWDate {
        val cal = Calendar.getInstance(Locale.US)
        cal.clear()
        populateCalendar(cal)
        // add rolls over month and year, so 2023, 11, 31 becomes 2024, 0, 1.
        cal.add(Calendar.DATE, 1)

        // The calendar and this conversion both use the default zone, so the instant maps back to
        // the following day.
        return fromMillisAssumingLocalTimeZone(cal.timeInMillis)
    }

    companion object {

        @JvmStatic
        @Throws(ParseException::class)
        fun fromDateFormat(dateString: String, dateFormat: String): WWDate {
            // parse reads the text in the default time zone and throws ParseException on text it
            // cannot parse; reading the date back uses that same zone.
            val millis = fromDateStringToMillis(dateString, dateFormat)
            return fromMillisAssumingLocalTimeZone(millis)
        }

        @JvmStatic
        @Throws(ParseException::class)
        protected fun fromDateStringToMillis(dateString: String, dateFormat: String): Long {
            var parsedMillis: Long
            val format = SimpleDateFormat(dateFormat, Locale.US)
            parsedMillis = format.parse(dateString).time
            return parsedMillis
        }

        @JvmStatic
        fun fromMillisAssumingETZ(millis: Long): WWDate {
            return fromZoneMillis(TimeZone.getTimeZone("US/Eastern"), millis)
        }

        @JvmStatic
        fun fromMillisAssumingLocalTimeZone(millis: Long): WWDate {
            return fromZoneMillis(TimeZone.getDefault(), millis)
        }

        private fun fromZoneMillis(tz: TimeZone, millis: Long): WWDate {
            // One instant can fall on different days in different zones, so tz decides which date
            // is returned.
            val c = getCalendar(tz, millis)
            return WWDate(c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DATE])
        }

        /**
         * Returns calendar.
         * @param tz - timezone.
         * @param millis - millis.
         * @return calendar.
         */
        @JvmStatic
        protected fun getCalendar(tz: TimeZone, millis: Long): Calendar {
            val c = Calendar.getInstance(tz, Locale.US)
            c.timeInMillis = millis
            return c
        }
    }
}
