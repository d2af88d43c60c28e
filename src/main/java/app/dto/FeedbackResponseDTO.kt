package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Feedback Response can have one result and response meta object
 *
 */
data class FeedbackResponseDTO @JvmOverloads constructor (
    @Expose
    @SerializedName("result")
    val result: ResultDTO,

    @Expose
    @SerializedName("meta")
    val meta: MetaDTO

)
