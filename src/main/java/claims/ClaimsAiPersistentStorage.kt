package claims

/**
 * The count of claims submitted through the receipt reading (Claims AI) flow, kept in the
 * preferences (ClaimsAiPersistentStorageImpl).
 */
interface ClaimsAiPersistentStorage {

    fun reset()

    fun increment()

    fun getSubmittedCount(): Int
}
