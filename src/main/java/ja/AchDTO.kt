/*
 * Carries one bank-account record for Gson, with account and routing strings, a wire routing
 * string and three nullable flags. Each property is bound to a capitalised JSON key.
 */
package ja

/**
 * Every parameter is nullable and defaults to null, so Kotlin also emits a no-arg constructor.
 * Gson can call it, and any key missing from the JSON stays null.
 */
data class AchDTO(
    @com.google.gson.annotations.Expose @com.google.gson.annotations.SerializedName("AccountId")          val accountId: String? = null,
    @com.google.gson.annotations.Expose @com.google.gson.annotations.SerializedName("Account")            val account: String? = null,
    @com.google.gson.annotations.Expose @com.google.gson.annotations.SerializedName("IsTokenizedAccountNumber") val isTokenizedAccountNumber: Boolean? = null,
    @com.google.gson.annotations.Expose @com.google.gson.annotations.SerializedName("Routing")            val routing: String? = null,
    @com.google.gson.annotations.Expose @com.google.gson.annotations.SerializedName("WireRouting")        val wireRouting: String? = null,
    @com.google.gson.annotations.Expose @com.google.gson.annotations.SerializedName("CanTransferIn")      val canTransferIn: Boolean? = null,
    @com.google.gson.annotations.Expose @com.google.gson.annotations.SerializedName("CanTransferOut")     val canTransferOut: Boolean? = null
)
