/*
 * Decides whether a saved session may be resumed, and stores the resume-possible and
 * session-resumed flags in the resume-session repository.
 */
package com.elrifen.c_business.resume_session

import app.repository.CurrentSessionRepository
import repository.ResumeSessionRepository
import app.repository.UserProfileRepository

import resume.ResumeSessionUseCase

import javax.inject.Inject

class ResumeSessionUseCaseImpl : ResumeSessionUseCase {

    @Inject
    lateinit var resumeSessionRepo: ResumeSessionRepository

    @Inject
    lateinit var currentSessionRepository: CurrentSessionRepository

    @Inject
    lateinit var userProfileRepo: UserProfileRepository


    /**
     * Resuming stays allowed only if it was already allowed and the profile username equals the
     * stored passcode read as a string. Otherwise the flag is written false, and this method can
     * never turn it back on.
     */
    override fun resumeSession() {
        val isResuming = resumeSessionRepo.isResumeSessionPossible()
                && userProfileRepo.get().username == String(currentSessionRepository.get().passcode)
        resumeSessionRepo.setResumeSessionPossible(isResuming)
    }
    override fun resetResumeFlag() {
        resumeSessionRepo.setResumeSessionPossible(false)
    }
    override fun setSessionResumed(isSessionResumed: Boolean) {
        resumeSessionRepo.setSessionResumed(isSessionResumed)
    }
    override fun isSessionResumed(): Boolean {
        return resumeSessionRepo.isSessionResumed()
    }
}
