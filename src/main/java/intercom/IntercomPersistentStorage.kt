package intercom

/**
 * What the Intercom SDK keeps on the device for the signed-in user (IntercomPersistentStorageImpl).
 */
interface IntercomPersistentStorage {

    /** Signs the user out of Intercom, which forgets the stored user. */
    fun logout()
}
