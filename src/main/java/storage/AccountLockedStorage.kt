package storage

/**
 * Whether the server reported the user's account as locked at the last login (volatile).
 */
interface AccountLockedStorage {

    fun setAccountLocked(isAccountLocked: Boolean)

    fun isAccountLocked(): Boolean
}
