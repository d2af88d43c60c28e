package repository

/**
 * The held receipts (Hold My Receipt claims) saved on this device (HmrTorsaBexRepositoryImpl).
 */
interface HmrTorsaBexRepository {

    /** The descriptions of the user's saved held receipts. */
    fun findClaims(userName: String): List<*>?
}
