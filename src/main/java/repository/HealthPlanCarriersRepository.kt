package repository

import io.reactivex.Single
import sc.b_2

/**
 * The health plan carriers of pick and process (HealthPlanCarriersRepositoryImpl), cached in memory.
 */
interface HealthPlanCarriersRepository {

    fun getHealthPlanCarriers(url: String): Single<*>

    fun clear(): b_2
}
