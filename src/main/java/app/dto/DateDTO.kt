package app.dto

import com.google.gson.annotations.SerializedName as JsonName

/**
 * JSON keys are capitalised; all four fields are non-null with no defaults.
 */
data class DateDTO (
        @JsonName("DateTime")
        val dateTime: String,
        @JsonName("Year")
        val year:Int,
        @JsonName("Month")
        val month:Int,
        @JsonName("Day")
        val day:Int)
