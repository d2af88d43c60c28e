/*
 * Reads each property from either key spelling, "key" or "Key", while serialization always writes
 * the lowercase name.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class KeyValue(
    @Expose
    @SerializedName(alternate = ["Key"], value = "key") val key :String,
    @Expose
    @SerializedName(alternate = ["Value"], value = "value") val value :String)
