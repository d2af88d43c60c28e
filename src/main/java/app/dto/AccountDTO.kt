/*
 * Maps one account JSON object with PascalCase keys onto Kotlin properties through Gson, nesting
 * the balances object as a BalancesDTO.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key absent from the JSON leaves its
 * property null; Type, Subtype and HolderCategory arrive as integer codes.
 */
data class AccountDTO(
    @Expose
    @SerializedName("AccountId")
    val accountId: String? = null,
    @Expose
    @SerializedName("Balances")
    val balances: BalancesDTO? = null,
    @Expose
    @SerializedName("Mask")
    val mask: String? = null,
    @Expose
    @SerializedName("Name")
    val name: String? = null,
    @Expose
    @SerializedName("OfficialName")
    val officialName: String? = null,
    @Expose
    @SerializedName("Type")
    val type: Int? = null,
    @Expose
    @SerializedName("Subtype")
    val subtype: Int? = null,
    @Expose
    @SerializedName("VerificationStatus")
    val verificationStatus: String? = null,
    @Expose
    @SerializedName("VerificationName")
    val verificationName: String? = null,
    @Expose
    @SerializedName("VerificationInsights")
    val verificationInsights: String? = null,
    @Expose
    @SerializedName("PersistentAccountId")
    val persistentAccountId: String? = null,
    @Expose
    @SerializedName("HolderCategory")
    val holderCategory: Int? = null
)
