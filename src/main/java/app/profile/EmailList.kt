/*
 * Wraps the email entries Gson reads from the JSON key "email", and defaults to an empty list when
 * that key is absent.
 */
package app.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class EmailList : Serializable {
    @Expose
    @SerializedName("email")
    var emails: List<EmailEntry> = emptyList()
        private set
}
