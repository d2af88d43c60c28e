package chat

import sc.q_2

/**
 * Loads the signed-in user's Intercom chat settings (IntercomChatUseCaseImpl).
 */
interface IntercomChatUseCase {

    fun load(): q_2<*>
}
