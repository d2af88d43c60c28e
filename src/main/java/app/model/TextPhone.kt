/*
 * Holds one phone number in the shape Gson writes it. Each private field goes out under the key in
 * its @SerializedName, so number is sent as phoneNumber and active as isActive. A field can only
 * be changed through its matching setter, which returns Unit, so calls cannot be chained.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** One phone number in TextOptions, filled through its one-argument setters. */
class TextPhone {
    /**
     * Stays -1 unless id(...) is called, and likewise carrierId, so that default is what gets sent
     * otherwise.
     */
    @Expose @SerializedName("id") private var id: Long = -1
    @Expose @SerializedName("countryCode") private var countryCode: String = ""
    @Expose @SerializedName("phoneNumber") private var number: String = ""
    @Expose @SerializedName("extension") private var extension: String = ""
    @Expose @SerializedName("label") private var label: String = ""
    @Expose @SerializedName("isActive") private var active: Boolean = true
    @Expose @SerializedName("carrierId") private var carrierId: Long = -1

    fun id(id: Long) { this.id = id }
    fun countryCode(countryCode: String) { this.countryCode = countryCode }
    fun number(number: String) { this.number = number }
    fun extension(extension: String) { this.extension = extension }
    fun label(label: String) { this.label = label }
    fun isActive(active: Boolean) { this.active = active }
    fun carrierId(carrierId: Long) { this.carrierId = carrierId }
}
