package instructions

import reactive.Response2

/**
 * Fetches a plan's custom instructions from the server (CustomInstructionsRemoteStorageImpl).
 */
interface CustomInstructionsRemoteStorage {

    fun getCustomInstructions(url: String, benefitTypeId: Int, planId: Long): Response2<*>
}
