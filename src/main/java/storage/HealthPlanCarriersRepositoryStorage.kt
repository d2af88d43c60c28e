package storage

import sc.q_2

/**
 * The carriers call of the backend (HealthPlanCarriersRemoteStorageImpl).
 */
interface HealthPlanCarriersRepositoryStorage {

    fun fetchCarriers(url: String): q_2<*>
}
