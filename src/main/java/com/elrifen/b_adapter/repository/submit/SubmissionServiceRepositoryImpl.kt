/*
 * Forwards a submission to an injected text callback with the username first and the user token
 * second, and returns nothing.
 */
package com.elrifen.b_adapter.repository.submit

import app.callback.TextCallback
import repository.SubmissionServiceRepository
import javax.inject.Inject

class SubmissionServiceRepositoryImpl : SubmissionServiceRepository {

    @Inject
    lateinit var submissionServiceRemoteStorage: TextCallback

    override fun submitSubmission(username: String, userToken: String) {
        submissionServiceRemoteStorage.onText(username, userToken)
    }
}
