/*
 * Extends WWDate with hour, minute and second, and builds instances from epoch milliseconds or
 * from a date string. Every factory ends in buildFromCalendar, which reads the fields from a
 * Calendar for a given time zone, while populateCalendar writes them back into a caller's
 * Calendar.
 */
package com.elrifen.d_entity.bean

import java.text.ParseException
import java.util.Calendar
import java.util.TimeZone

public class DateTimeValue : WWDate{

    private var hour: Int
    private var minute: Int
    private var second: Int

    public constructor(
        year: Int, month: Int, day: Int, hour: Int,
        minute: Int, second: Int): super(year, month, day){
        this.hour = hour
        this.minute = minute
        this.second = second
    }

    override fun populateCalendar(calendar: Calendar) {
        try {
            // Calendar.set leaves the calendar's other fields, such as milliseconds, as they were.
            calendar.set(this.year, this.month, this.day, this.hour, this.minute,
                         this.second)
        } catch (e: `WWExtendedDate$ParseException`) {
            ;
        }
    }


    public override fun toString(): String {
        return "${super.toString()}, hour $hour, minute $minute, second $second"
    }


    companion object {

        @JvmStatic
        public fun fromEasternMillis(millis: Long): DateTimeValue?
        {
            try {
                var easternTz: TimeZone = TimeZone.getTimeZone("US/Eastern")
                return buildFromCalendar(easternTz, millis)
            } catch (e: `WWExtendedDate$ParseException`) {
                return null
            }
        }


        /**
         * Uses the JVM default zone at call time, so the same millis can give different fields on
         * machines with other zone settings.
         */
        public fun fromMillis(millis: Long) : DateTimeValue
        {
            var tz: TimeZone = TimeZone.getDefault()
            return buildFromCalendar(tz, millis)
        }


        @JvmStatic
        @Throws(ParseException::class)
        public fun parse(
            date2: String?, format2: String?): DateTimeValue?
        {
            try {
                // Both arguments must be non-null, because a null fails at !! with a
                // NullPointerException; the parsed instant is then split into fields in the
                // default zone.
                var date: Long = WWDate.fromDateStringToMillis(date2!!, format2!!)
                return DateTimeValue.fromMillis(date)
            } catch (e: `WWExtendedDate$ParseException`) {
                return null
            }
        }


        private fun buildFromCalendar(timeZone: TimeZone, millis: Long): DateTimeValue
        {
            val c = WWDate.getCalendar(timeZone, millis)
            // Month is Calendar's zero-based value, so March is 2, and hour runs 0 to 23, so 3 PM
            // gives 15; the part below one second is dropped.
            return DateTimeValue(
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE),
                c.get(Calendar.SECOND))
        }
    }
}
