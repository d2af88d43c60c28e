package storage

import io.reactivex.Single

/**
 * Asks the server whether it is in maintenance (ServerInMaintenanceModeRemoteStorageImpl).
 */
interface ServerInMaintenanceModeStorage {

    fun fetchMaintenanceStatus(): Single<Any?>
}
