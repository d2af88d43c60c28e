package instructions

/**
 * The in-memory cache of plans' custom instructions, keyed by plan id (CustomInstructionsRallaDexImpl).
 */
interface CustomInstructionsVolatileStorage {

    fun getCustomInstructions(planId: Long): String?

    fun putCustomInstructions(customInstructions: String, id: Long)

    fun clear()
}
