package app.dto

import com.google.gson.annotations.Expose as a_2
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every property is nullable and defaults to null, so an instance can be built with no arguments.
 * Keys are capitalised here. Type, Subtype and HolderCategory are held as integers, not names.
 */
data class AccountDTO(
    @a_2
    @c_2("AccountId")
    val accountId: String? = null,
    @a_2
    @c_2("Balances")
    val balances: BalancesDTO? = null,
    @a_2
    @c_2("Mask")
    val mask: String? = null,
    @a_2
    @c_2("Name")
    val name: String? = null,
    @a_2
    @c_2("OfficialName")
    val officialName: String? = null,
    @a_2
    @c_2("Type")
    val type: Int? = null,
    @a_2
    @c_2("Subtype")
    val subtype: Int? = null,
    @a_2
    @c_2("VerificationStatus")
    val verificationStatus: String? = null,
    @a_2
    @c_2("VerificationName")
    val verificationName: String? = null,
    @a_2
    @c_2("VerificationInsights")
    val verificationInsights: String? = null,
    @a_2
    @c_2("PersistentAccountId")
    val persistentAccountId: String? = null,
    @a_2
    @c_2("HolderCategory")
    val holderCategory: Int? = null
)
