package storage

import reactive.ResponseStream

/**
 * Asks the server whether it is in maintenance (ServerInMaintenanceModeRemoteStorageImpl).
 */
interface ServerInMaintenanceModeStorage {

    fun fetchMaintenanceStatus(): ResponseStream
}
