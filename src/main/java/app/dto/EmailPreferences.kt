package app.dto

import java.io.Serializable
import serialization.JsonName
import serialization.SerializedField

/**
 * Java serialization of this object also serializes each ToggleOption, so those must be
 * Serializable.
 */
class EmailPreferences : Serializable {
    @SerializedField
    @JsonName("emailOptions")
    val emailOptions: ArrayList<ToggleOption> = ArrayList()
}
