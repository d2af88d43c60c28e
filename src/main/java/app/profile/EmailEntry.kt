/*
 * Holds one email entry, an id and a type, that Gson fills from JSON. The setters are private, so
 * other code can only read them.
 */
package app.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class EmailEntry : Serializable {
    @Expose
    @SerializedName("id")
    var id: String = ""
        private set

    @Expose
    @SerializedName("type")
    var type: String = ""
        private set
}
