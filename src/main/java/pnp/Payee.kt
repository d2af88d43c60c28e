/*
 * Holds a payee's id, name, postal address and phone details as strings, each written to JSON
 * under a key equal to its field name. All ten constructor arguments are non-null, so a caller
 * with no second street line or phone extension must still pass a string. The fields are private
 * and never reassigned, so the object is only read through serialization.
 */
package pnp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Payee
(id: String, name: String, street1: String, street2: String, city: String, state: String, zipCode: String, zipCode4: String, phoneNumber: String, phoneExtension: String
) {
    @Expose
    @SerializedName("id")
    private val id: String = id

    @Expose
    @SerializedName("name")
    private val name: String = name

    @Expose
    @SerializedName("street1")
    private val street1: String = street1

    @Expose
    @SerializedName("street2")
    private val street2: String = street2

    @Expose
    @SerializedName("city")
    private val city: String = city

    @Expose
    @SerializedName("state")
    private val state: String = state

    @Expose
    @SerializedName("zipCode")
    private val zipCode: String = zipCode

    // Serialized as its own key, separate from zipCode.
    @Expose
    @SerializedName("zipCode4")
    private val zipCode4: String = zipCode4

    @Expose
    @SerializedName("phoneNumber")
    private val phoneNumber: String = phoneNumber

    @Expose
    @SerializedName("phoneExtension")
    private val phoneExtension: String = phoneExtension

}
