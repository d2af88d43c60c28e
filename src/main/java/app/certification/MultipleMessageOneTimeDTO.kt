/*
 * Holds one titled subsection whose Content is a flat string array, unlike the nested MessageList
 * in MultipleMessageTextDTO.
 */
package app.certification

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MultipleMessageOneTimeDTO (
    @SerializedName("Content")
    @Expose
    var messages: List<String>,

    @SerializedName("Title")
    @Expose
    val title: String
)
