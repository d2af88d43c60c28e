/*
 * Gson model of account balances: three amounts, two currency codes and a last update time, under
 * Pascal-case keys.
 */
package app.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin adds a no-arg constructor and any key missing from
 * the JSON leaves its property null.
 */
data class BalancesDTO(
        @Expose
        @SerializedName("Available")
        val available: Double? = null,
        @Expose
        @SerializedName("Current")
        val current: Double? = null,
        @Expose
        @SerializedName("Limit")
        val limit: Double? = null,
        @Expose
        @SerializedName("IsoCurrencyCode")
        val isoCurrencyCode: String? = null,
        @Expose
        @SerializedName("UnofficialCurrencyCode")
        val unofficialCurrencyCode: String? = null,
        @Expose
        @SerializedName("LastUpdatedDatetime")
        val lastUpdatedDatetime: String? = null
)
