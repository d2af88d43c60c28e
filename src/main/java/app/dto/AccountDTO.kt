package app.dto

/**
 * Every property is nullable and defaults to null, so an instance can be built with no arguments.
 * Keys are capitalised here. Type, Subtype and HolderCategory are held as integers, not names.
 */
data class AccountDTO(
    @S7.a_2
    @S7.c_2("AccountId")
    val accountId: String? = null,
    @S7.a_2
    @S7.c_2("Balances")
    val balances: Balances? = null,
    @S7.a_2
    @S7.c_2("Mask")
    val mask: String? = null,
    @S7.a_2
    @S7.c_2("Name")
    val name: String? = null,
    @S7.a_2
    @S7.c_2("OfficialName")
    val officialName: String? = null,
    @S7.a_2
    @S7.c_2("Type")
    val type: Int? = null,
    @S7.a_2
    @S7.c_2("Subtype")
    val subtype: Int? = null,
    @S7.a_2
    @S7.c_2("VerificationStatus")
    val verificationStatus: String? = null,
    @S7.a_2
    @S7.c_2("VerificationName")
    val verificationName: String? = null,
    @S7.a_2
    @S7.c_2("VerificationInsights")
    val verificationInsights: String? = null,
    @S7.a_2
    @S7.c_2("PersistentAccountId")
    val persistentAccountId: String? = null,
    @S7.a_2
    @S7.c_2("HolderCategory")
    val holderCategory: Int? = null
)
