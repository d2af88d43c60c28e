/*
 * Wraps the JSON array under key MessageList; it is null when the key is absent.
 */
package app.certification

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MessageListDTO (
    @SerializedName("MessageList")
    @Expose
    val messages: List<String>?
)
