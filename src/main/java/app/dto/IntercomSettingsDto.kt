package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The user's Intercom settings as the server sends them (IntercomSettingsMapper copies them into
 * IntercomSettingsEntity).
 */
data class IntercomSettingsDto(
    @SerializedName("userId") @Expose val userId: String,
    @SerializedName("userHash") @Expose val userHash: String,
    @SerializedName("distributorId") @Expose val distributorId: Int,
    @SerializedName("employerId") @Expose val employerId: Int,
    @SerializedName("memberId") @Expose val memberId: Int,
    @SerializedName("hcfsa") @Expose val hcfsa: String,
    @SerializedName("lpHcfsa") @Expose val lpHcfsa: String,
    @SerializedName("dcfsa") @Expose val dcfsa: String,
    @SerializedName("hra") @Expose val hra: String,
    @SerializedName("esp") @Expose val esp: String,
    @SerializedName("hsa") @Expose val hsa: String,
    @SerializedName("platform") @Expose val platform: String
)
