/*
 * Loads Intercom settings for the current user's username, which is read at call time, and applies
 * the threading provider's backgroundScheduler transformer through compose; all three dependencies
 * are field-injected and must be set before load runs.
 */
package com.elrifen.c_business.intercom

import chat.IntercomChatUseCase
import repository.IntercomRepository
import app.repository.UserProfileRepository
import provider.ThreadingProvider
import javax.inject.Inject

class IntercomChatUseCaseImpl @Inject
internal constructor() : IntercomChatUseCase {

    override fun load() = intercomRepository.getIntercomSettings(userProfileRepository.get().username)
            .compose(threadingProvider.backgroundScheduler())

    @Inject
    internal lateinit var intercomRepository: IntercomRepository

    @Inject
    internal lateinit var threadingProvider: ThreadingProvider

    @Inject
    internal lateinit var userProfileRepository: UserProfileRepository
}
