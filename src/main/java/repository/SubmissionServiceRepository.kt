package repository

/**
 * Hands the signed-in user's name and session token to the background claim submit service
 * (SubmissionServiceRepositoryImpl).
 */
interface SubmissionServiceRepository {

    fun submitSubmission(username: String, userToken: String)
}
