package app.dto

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose as SerializedField

/**
 * Every field is nullable and defaults to null, so ItemDTO() is valid and any absent key stays
 * null. A null product list is distinct from an empty one. Products, auth method and update type
 * are held as bare Int codes.
 */
data class ItemDTO(
    @field:SerializedField @field:SerializedName("ItemId")
    val itemId: String? = null,

    @field:SerializedField @field:SerializedName("InstitutionId")
    val institutionId: String? = null,

    @field:SerializedField @field:SerializedName("InstitutionName")
    val institutionName: String? = null,

    @field:SerializedField @field:SerializedName("Webhook")
    val webhook: String? = null,

    @field:SerializedField @field:SerializedName("AuthMethod")
    val authMethod: Int? = null,

    @field:SerializedField @field:SerializedName("Error")
    val error: String? = null,

    @field:SerializedField @field:SerializedName("AvailableProducts")
    val availableProducts: List<Int>? = null,

    @field:SerializedField @field:SerializedName("BilledProducts")
    val billedProducts: List<Int>? = null,

    @field:SerializedField @field:SerializedName("Products")
    val products: List<Int>? = null,

    @field:SerializedField @field:SerializedName("ConsentedProducts")
    val consentedProducts: List<Int>? = null,

    @field:SerializedField @field:SerializedName("ConsentExpirationTime")
    val consentExpirationTime: String? = null,

    @field:SerializedField @field:SerializedName("UpdateType")
    val updateType: Int? = null
)
