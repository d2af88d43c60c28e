package repository

import io.reactivex.Completable
import sc.q_2

/**
 * The health plan carriers of pick and process (HealthPlanCarriersRepositoryImpl), cached in memory.
 */
interface HealthPlanCarriersRepository {

    fun getHealthPlanCarriers(url: String): q_2<*>

    fun clear(): Completable
}
