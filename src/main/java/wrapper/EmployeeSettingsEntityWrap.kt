package wrapper

/**
 * Carries a cached value, possibly null, through a stream (which cannot carry null itself).
 */
class EmployeeSettingsEntityWrap(private val data: Any?) {
    /** The wrapped value; null when the cache slot is empty. */
    fun value(): Any? = data
}
