package app.dto

import java.io.Serializable
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose as SerializedField

/**
 * Java serialization of this object also serializes each ToggleOption, so those must be
 * Serializable.
 */
class EmailPreferences : Serializable {
    @SerializedField
    @SerializedName("emailOptions")
    val emailOptions: ArrayList<ToggleOption> = ArrayList()
}
