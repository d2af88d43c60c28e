/*
 * Base for on/off settings identified by id; implementing Serializable lets subclasses pass
 * through Java serialization.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class ToggleBase : Serializable {
    @Expose
    @SerializedName("id")
    var id: Long = 0

    @Expose
    @SerializedName("isOn")
    var isOn: Boolean = false
}
