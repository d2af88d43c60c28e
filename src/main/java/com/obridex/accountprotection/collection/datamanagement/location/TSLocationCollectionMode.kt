package com.obridex.accountprotection.collection.datamanagement.location

import androidx.annotation.Keep

/**
 * The mode for collecting location data.
 */
@Keep
sealed class TSLocationCollectionMode {
    /**
     * Default mode for location collection.
     */
    @Keep
    object Default : TSLocationCollectionMode()

    /**
     * Force location collection mode to always fetch current location.
     */
    @Keep
    object ForceCurrent : TSLocationCollectionMode()

    /**
     * Force location collection mode to use last known location.
     */
    @Keep
    object ForceLastKnown : TSLocationCollectionMode()

    /**
     * Disable location collection.
     */
    @Keep
    object Disable : TSLocationCollectionMode()

    /**
     * Specify a custom last known location valid time.
     * @param validFor The time for which the last known location is valid.
     */
    @Keep
    data class LastKnown(val validFor: Int) : TSLocationCollectionMode()
}
