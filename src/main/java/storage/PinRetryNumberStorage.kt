package storage

/**
 * How many times the quick-login PIN was entered wrongly in this session (volatile).
 */
interface PinRetryNumberStorage {

    fun set(retryNumber: Int)

    fun get(): Int

    fun reset()
}
