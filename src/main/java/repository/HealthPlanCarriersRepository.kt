package repository

import io.reactivex.Completable
import io.reactivex.Single

/**
 * The health plan carriers of pick and process (HealthPlanCarriersRepositoryImpl), cached in memory.
 */
interface HealthPlanCarriersRepository {

    fun getHealthPlanCarriers(url: String): Single<*>

    fun clear(): Completable
}
