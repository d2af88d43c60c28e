package app.certification

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One titled message of the app messages (certification texts, validation errors). The text may be
 * absent.
 */
data class ValidationMessage(
    @SerializedName("Title")
    @Expose
    val title: String,

    @SerializedName("Text")
    @Expose
    val text: String?
)
