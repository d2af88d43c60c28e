/*
 * Maps a titled block whose Messages key holds an object containing MessageList, so the strings
 * sit two levels deep.
 */
package app.certification

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MultipleMessageTextDTO (
    @SerializedName("Messages")
    @Expose
    var messages: MessageListDTO?,

    @SerializedName("Title")
    @Expose
    val title: String
)
