package storage

import io.reactivex.Single

/**
 * The carriers call of the backend (HealthPlanCarriersRemoteStorageImpl).
 */
interface HealthPlanCarriersRepositoryStorage {

    fun fetchCarriers(url: String): Single<*>
}
