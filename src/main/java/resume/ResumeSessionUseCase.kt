package resume

/**
 * Whether the last session may be resumed without a new login (ResumeSessionUseCaseImpl).
 */
interface ResumeSessionUseCase {

    fun resumeSession()

    fun resetResumeFlag()

    fun setSessionResumed(isSessionResumed: Boolean)

    fun isSessionResumed(): Boolean
}
