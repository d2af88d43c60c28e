package repository

/**
 * Whether the last session may be resumed and whether it was (ResumeSessionRepositoryImpl).
 */
interface ResumeSessionRepository {

    fun isSessionResumed(): Boolean

    fun setSessionResumed(isSessionResumed: Boolean)

    fun isResumeSessionPossible(): Boolean

    fun setResumeSessionPossible(isResumeSessionPossible: Boolean)
}
