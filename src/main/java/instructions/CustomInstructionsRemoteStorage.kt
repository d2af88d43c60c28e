package instructions

import io.reactivex.Single

/**
 * Fetches a plan's custom instructions from the server (CustomInstructionsRemoteStorageImpl).
 */
interface CustomInstructionsRemoteStorage {

    fun getCustomInstructions(url: String, benefitTypeId: Int, planId: Long): Single<*>
}
