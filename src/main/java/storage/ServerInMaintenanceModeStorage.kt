package storage

import reactive.SingleResult

/**
 * Asks the server whether it is in maintenance (ServerInMaintenanceModeRemoteStorageImpl).
 */
interface ServerInMaintenanceModeStorage {

    fun checkServerInMaintenance(): SingleResult<Any>
}
