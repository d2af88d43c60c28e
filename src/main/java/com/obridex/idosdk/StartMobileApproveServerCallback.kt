/*
 * Bridges the crypto server provider's result back into the controller for a mobile approve
 * request. Errors go to the controller's journey error handler; successes store the session and
 * then go to its success handler.
 */
package com.obridex.idosdk

import auth.IdoController
import com.obridex.idosdk.network.BaseCryptoServerProvider
import com.ts.coresdk.crypto.session.CryptoSession

class StartMobileApproveServerCallback(
    idoController: IdoController,
    callbackInlined: TSIdoCallback<TSIdoServiceResponse>
) : BaseCryptoServerProvider.IServerCallback {

    private val controller = idoController
    private val callback = callbackInlined

    override fun onError(integer: Int?, s: String?) {
        controller.handleJourneyErrorResponse(integer, s, callback)
    }

    override fun onSuccess(response: String, session: CryptoSession?) {
        // Stored before handling so later requests in the journey see the new session; a null
        // session is stored as null.
        controller.cryptoSession = session
        controller.handleJourneySuccessResponse(response, callback)
    }

}
