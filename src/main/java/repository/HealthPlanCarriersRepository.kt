package repository

import sc.b_2
import sc.q_2

/**
 * The health plan carriers of pick and process (HealthPlanCarriersRepositoryImpl), cached in memory.
 */
interface HealthPlanCarriersRepository {

    fun getHealthPlanCarriers(url: String): q_2<*>

    fun clear(): b_2
}
