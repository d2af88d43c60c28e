package instructions

import io.reactivex.Single

/**
 * A plan's custom claim instructions, fetched and cached (CustomInstructionsRepositoryImpl).
 */
interface CustomInstructionsRepository {

    fun getCustomInstructions(url: String, benefitTypeId: Int, planId: Long): Single<*>

    fun clearCache()

    fun getCachedInstructions(planId: Long): String?
}
