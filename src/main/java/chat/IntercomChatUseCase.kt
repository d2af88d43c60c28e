package chat

import io.reactivex.Single

/**
 * Loads the signed-in user's Intercom chat settings (IntercomChatUseCaseImpl).
 */
interface IntercomChatUseCase {

    fun load(): Single<*>

    /** The settings' request as IntercomChatPresenterImpl runs it: a Result with the settings. */
    @Suppress("UNCHECKED_CAST")
    fun action(): Single<result.Result> = load() as Single<result.Result>
}
