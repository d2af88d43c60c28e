package interaction

/**
 * Holds the time of the user's last interaction, in milliseconds (LastUserInteractionTimeRallaDexImpl).
 */
interface LastUserInteractionStorage {

    fun set(lastUserInteractionInMillis: Long)

    fun get(): Long
}
