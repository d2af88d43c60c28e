package app.dto

import com.google.gson.annotations.Expose as a_2
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so an instance can be built with no arguments.
 * Keys are capitalised here. Type, Subtype and HolderCategory are held as integers, not names.
 */
data class AccountDTO(
    @a_2
    @SerializedName("AccountId")
    val accountId: String? = null,
    @a_2
    @SerializedName("Balances")
    val balances: BalancesDTO? = null,
    @a_2
    @SerializedName("Mask")
    val mask: String? = null,
    @a_2
    @SerializedName("Name")
    val name: String? = null,
    @a_2
    @SerializedName("OfficialName")
    val officialName: String? = null,
    @a_2
    @SerializedName("Type")
    val type: Int? = null,
    @a_2
    @SerializedName("Subtype")
    val subtype: Int? = null,
    @a_2
    @SerializedName("VerificationStatus")
    val verificationStatus: String? = null,
    @a_2
    @SerializedName("VerificationName")
    val verificationName: String? = null,
    @a_2
    @SerializedName("VerificationInsights")
    val verificationInsights: String? = null,
    @a_2
    @SerializedName("PersistentAccountId")
    val persistentAccountId: String? = null,
    @a_2
    @SerializedName("HolderCategory")
    val holderCategory: Int? = null
)
