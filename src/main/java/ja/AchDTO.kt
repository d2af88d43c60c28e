package ja

/**
 * Every field defaults to null, so unset Booleans stay null rather than false, and callers must
 * check.
 */
data class AchDTO(
    @S7.a_2 @S7.c_2("AccountId")          val accountId: String? = null,
    @S7.a_2 @S7.c_2("Account")            val account: String? = null,
    @S7.a_2 @S7.c_2("IsTokenizedAccountNumber") val isTokenizedAccountNumber: Boolean? = null,
    @S7.a_2 @S7.c_2("Routing")            val routing: String? = null,
    @S7.a_2 @S7.c_2("WireRouting")        val wireRouting: String? = null,
    @S7.a_2 @S7.c_2("CanTransferIn")      val canTransferIn: Boolean? = null,
    @S7.a_2 @S7.c_2("CanTransferOut")     val canTransferOut: Boolean? = null
)
