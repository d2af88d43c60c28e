package instructions

import reactive.Response2

/**
 * A plan's custom claim instructions, fetched and cached (CustomInstructionsRepositoryImpl).
 */
interface CustomInstructionsRepository {

    fun getCustomInstructions(url: String, benefitTypeId: Int, planId: Long): Response2<*>

    fun clearCache()

    fun getCachedInstructions(planId: Long): String?
}
