/*
 * Wraps the headers Gson reads from the JSON key "header", and defaults to an empty list when that
 * key is absent.
 */
package app.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class HeaderList : Serializable {
    @Expose
    @SerializedName("header")
    var headers: List<HeaderDTO> = emptyList()
        private set
}
