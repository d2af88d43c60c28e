/*
 * Maps two separate boolean flags onto one injected storage. The resumed flag uses the storage's
 * get and set, and the possible flag uses isEnabled and setEnabled.
 */
package com.elrifen.b_adapter.repository.resume_session

import resumesession.ResumeSessionStorage
import repository.ResumeSessionRepository
import javax.inject.Inject

class ResumeSessionRepositoryImpl : ResumeSessionRepository {

    @Inject
    lateinit var resumeSessionStorage: ResumeSessionStorage

    /**
     * Each setter in this class touches only its own flag, so marking a session resumed never
     * changes whether resuming is possible.
     */
    override fun isSessionResumed(): Boolean {
        return resumeSessionStorage.get()
    }

    override fun setSessionResumed(isSessionResumed: Boolean) {
        resumeSessionStorage.set(isSessionResumed)
    }

    override fun isResumeSessionPossible(): Boolean {
        return resumeSessionStorage.isEnabled()
    }

    override fun setResumeSessionPossible(isResumeSessionPossible: Boolean) {
        resumeSessionStorage.setEnabled(isResumeSessionPossible)
    }
}
