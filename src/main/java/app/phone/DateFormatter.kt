package app.phone

/**
 * Small shared helpers used across the app (time stamps, null-safe comparisons).
 */
class DateFormatter {

    companion object {

        /**
         * Read by the claim-save listener: while true it neither emits its event nor completes.
         */
        @JvmStatic
        var isEnabled: Boolean = false

        /**
         * The current time in milliseconds since the epoch, as text (sent in the User-Agent).
         */
        @JvmStatic
        fun timestamp(): String = System.currentTimeMillis().toString()

        /**
         * A new random token that identifies one claim submission.
         */
        @JvmStatic
        fun createToken(): String = java.util.UUID.randomUUID().toString()

        /**
         * True when both are null or both are equal.
         */
        @JvmStatic
        fun isEqual(first: Any?, second: Any?): Boolean = first == second
    }
}
