/*
 * Describes a linked institution item as Gson reads and writes it, with products and auth method
 * kept as integer codes and the consent expiry as an unparsed string.
 */
package app.dto

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

/**
 * Because every parameter defaults to null, Kotlin emits a no-argument constructor, which Gson
 * starts from, so any key missing from the JSON stays null; each of the four product lists may be
 * null or empty on its own.
 */
data class ItemDTO(
    @field:Expose @field:SerializedName("ItemId")
    val itemId: String? = null,

    @field:Expose @field:SerializedName("InstitutionId")
    val institutionId: String? = null,

    @field:Expose @field:SerializedName("InstitutionName")
    val institutionName: String? = null,

    @field:Expose @field:SerializedName("Webhook")
    val webhook: String? = null,

    @field:Expose @field:SerializedName("AuthMethod")
    val authMethod: Int? = null,

    @field:Expose @field:SerializedName("Error")
    val error: String? = null,

    @field:Expose @field:SerializedName("AvailableProducts")
    val availableProducts: List<Int>? = null,

    @field:Expose @field:SerializedName("BilledProducts")
    val billedProducts: List<Int>? = null,

    @field:Expose @field:SerializedName("Products")
    val products: List<Int>? = null,

    @field:Expose @field:SerializedName("ConsentedProducts")
    val consentedProducts: List<Int>? = null,

    @field:Expose @field:SerializedName("ConsentExpirationTime")
    val consentExpirationTime: String? = null,

    @field:Expose @field:SerializedName("UpdateType")
    val updateType: Int? = null
)
