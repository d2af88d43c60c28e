/*
 * Holds one location reading as strings, together with when it was recorded, or an error message
 * in place of coordinates. The companion builds either form: from an Android Location using that
 * fix's own time, or from an exception stamped with the current time.
 */
package com.obridex.accountprotection.api

import android.location.Location
import java.util.concurrent.TimeUnit

data class LocationData(
    val latitude: String? = null,
    val longitude: String? = null,
    val altitude: String? = null,
    val accuracy: String? = null,
    val recordedAt: Long,
    val provider: String? =  null,
    val permissions: List<String>? =  null,
    val error: String? =  null,
) {
    /**
     * True only when both coordinates are present; entries built by createError have neither.
     */
    fun isRealLocation() : Boolean = longitude != null && latitude != null

    /**
     * With validPeriodMin 5 the limit is 300000 ms, so a reading 299000 ms old passes and one
     * 301000 ms old fails; a future recordedAt gives a negative age and passes.
     */
    fun isValidLocation(validPeriodMin: Int): Boolean {
        // Get current time in milliseconds
        val currentTimeMillis = System.currentTimeMillis()
        // Calculate the duration in milliseconds
        val durationMillis = TimeUnit.MINUTES.toMillis(validPeriodMin.toLong())

        return (currentTimeMillis - recordedAt) <= durationMillis
    }

    internal companion object LocationDataFactory {
        fun createError(error: Exception) : LocationData {
            return LocationData(recordedAt = System.currentTimeMillis(), error = error.message)
        }

        fun toLocationData(androidLocation: Location, permissions: List<String>?, provider: String): LocationData {
            return LocationData(
                latitude = androidLocation.latitude.toString(),
                longitude = androidLocation.longitude.toString(),
                altitude = androidLocation.altitude.toString(),
                accuracy = androidLocation.accuracy.toString(),
                recordedAt = androidLocation.time,
                provider = provider,
                permissions = permissions
            )
        }
    }

    class ParseException: RuntimeException()
}
