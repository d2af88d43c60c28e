/*
 * Records one location reading with its coordinates stored as strings, its timestamp in epoch
 * milliseconds, and optionally the provider, permissions or an error message.
 */
package auth

import java.util.concurrent.TimeUnit

data class LocationData(
    val latitude: String? = null,
    val longitude: String? = null,
    val altitude: String? = null,
    val accuracy: String? = null,
    val recordedAt: Long,
    val provider: String? = null,
    val permissions: List<String>? = null,
    val error: String? = null
) {
    fun hasLocation(): Boolean = longitude != null && latitude != null
    
    /**
     * Example: with recordedAt ten minutes ago, isRecordedWithin(15) is true and
     * isRecordedWithin(5) is false.
     */
    fun isRecordedWithin(timeFrameMinutes: Int): Boolean {
        val currentTime = System.currentTimeMillis()
        val timeFrameMillis = TimeUnit.MINUTES.toMillis(timeFrameMinutes.toLong())
        val timeDifference = currentTime - recordedAt
        
        // A recordedAt in the future gives a negative difference, so it always counts as within
        // the time frame.
        return timeDifference <= timeFrameMillis
    }
    
    companion object {
        /**
         * The result has no coordinates, so hasLocation returns false for it.
         */
        fun fromException(exception: Exception): LocationData {
            return LocationData(
                recordedAt = System.currentTimeMillis(),
                error = exception.message
            )
        }
    }
}
