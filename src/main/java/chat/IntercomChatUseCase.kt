package chat

import sc.q_2

/**
 * Loads the signed-in user's Intercom chat settings (IntercomChatUseCaseImpl).
 */
interface IntercomChatUseCase {

    fun load(): q_2<*>

    /** The settings' request as IntercomChatPresenterImpl runs it: a Result with the settings. */
    @Suppress("UNCHECKED_CAST")
    fun action(): q_2<result.Result> = load() as q_2<result.Result>
}
