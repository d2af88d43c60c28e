package session

/**
 * Time left until the session times out (NextSessionTimeoutUseCaseImpl).
 */
interface NextSessionTimeoutUseCase {

    fun getRemainingSessionTime(): Long
}
