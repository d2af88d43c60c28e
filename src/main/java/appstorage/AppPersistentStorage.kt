package appstorage

/**
 * App-wide values kept by the app (AppPersistentStorageImpl): its version, the version suffix and
 * the username crash reports are tagged with.
 */
interface AppPersistentStorage {

    fun getAppVersion(): String

    fun getVersionSuffix(): String

    fun setUsername(username: String)
}
