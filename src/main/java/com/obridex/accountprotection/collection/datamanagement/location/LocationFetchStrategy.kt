/*
 * Sealed set of location fetch strategies, each carrying an Int value. The three objects hold the
 * fixed markers 0, -1 and -2, while LastKnown holds a caller-chosen validity window. fromConfig
 * maps collection modes one to one onto these, and maps Disable to null.
 */
package com.obridex.accountprotection.collection.datamanagement.location

import androidx.annotation.Keep

@Keep
sealed class LocationFetchStrategy(open val value: Int) {

    @Keep
    object ForceCurrentLocation : LocationFetchStrategy(0)

    @Keep
    object ForceLastKnownLocation : LocationFetchStrategy(-1)

    /**
     * As a data class, two LastKnown instances with the same value compare equal, while the
     * objects compare by identity.
     */
    @Keep
    data class LastKnown(override val value: Int) : LocationFetchStrategy(value)

    @Keep
    object Default : LocationFetchStrategy(-2)

    open class ParseException : RuntimeException()

    companion object {
        /**
         * Converts the configured collection mode into a fetch strategy; returns null when collection is disabled.
         */
        fun fromConfig(config: TSLocationCollectionMode): LocationFetchStrategy? {
            // With no else branch, this when compiles only while every mode is covered, so a new
            // mode needs a branch here.
            return when (config) {
                TSLocationCollectionMode.Default -> Default
                TSLocationCollectionMode.ForceCurrent -> ForceCurrentLocation
                TSLocationCollectionMode.ForceLastKnown -> ForceLastKnownLocation
                is TSLocationCollectionMode.LastKnown -> LastKnown(config.validFor)
                // Callers must treat null as a signal not to collect at all.
                TSLocationCollectionMode.Disable -> null
            }

        }
    }
}
