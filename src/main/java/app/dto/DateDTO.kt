/*
 * Holds a raw DateTime string beside separate year, month and day numbers; nothing checks that
 * they agree.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class DateDTO (
        @SerializedName("DateTime")
        val dateTime: String,
        @SerializedName("Year")
        val year:Int,
        @SerializedName("Month")
        val month:Int,
        @SerializedName("Day")
        val day:Int)
