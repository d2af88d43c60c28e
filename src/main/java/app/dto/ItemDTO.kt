package app.dto

import com.google.gson.annotations.SerializedName as JsonName
import com.google.gson.annotations.Expose as SerializedField

/**
 * Every field is nullable and defaults to null, so ItemDTO() is valid and any absent key stays
 * null. A null product list is distinct from an empty one. Products, auth method and update type
 * are held as bare Int codes.
 */
data class ItemDTO(
    @field:SerializedField @field:JsonName("ItemId")
    val itemId: String? = null,

    @field:SerializedField @field:JsonName("InstitutionId")
    val institutionId: String? = null,

    @field:SerializedField @field:JsonName("InstitutionName")
    val institutionName: String? = null,

    @field:SerializedField @field:JsonName("Webhook")
    val webhook: String? = null,

    @field:SerializedField @field:JsonName("AuthMethod")
    val authMethod: Int? = null,

    @field:SerializedField @field:JsonName("Error")
    val error: String? = null,

    @field:SerializedField @field:JsonName("AvailableProducts")
    val availableProducts: List<Int>? = null,

    @field:SerializedField @field:JsonName("BilledProducts")
    val billedProducts: List<Int>? = null,

    @field:SerializedField @field:JsonName("Products")
    val products: List<Int>? = null,

    @field:SerializedField @field:JsonName("ConsentedProducts")
    val consentedProducts: List<Int>? = null,

    @field:SerializedField @field:JsonName("ConsentExpirationTime")
    val consentExpirationTime: String? = null,

    @field:SerializedField @field:JsonName("UpdateType")
    val updateType: Int? = null
)
