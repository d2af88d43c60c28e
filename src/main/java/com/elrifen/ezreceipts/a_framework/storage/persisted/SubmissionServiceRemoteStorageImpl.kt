/*
 * Passes a username and user token to the ReceiptSubmitService as its credentials. The service is
 * fetched once from the ServiceLocator when the object is built.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import locator.ServiceLocator
import app.callback.TextCallback as SubmissionServiceRemoteStorage
import com.elrifen.ezreceipts.comm.ReceiptSubmitService
import javax.inject.Inject

class SubmissionServiceRemoteStorageImpl @Inject constructor(

) : SubmissionServiceRemoteStorage {

    private val service = ServiceLocator.get(ReceiptSubmitService::class.java) as ReceiptSubmitService

    override fun onText(username: String, userToken: String) {
        service.setCredentials(username, userToken)
    }

}
