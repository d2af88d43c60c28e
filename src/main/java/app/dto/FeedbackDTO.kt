package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Represents feedback answer
 * [values] object that contains answers, id and v5 data
 */
data class FeedbackDTO(
        @Expose
        @SerializedName("values")
        private val values: ValuesDTO
)
