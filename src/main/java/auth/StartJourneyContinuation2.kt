/*
 * Sends a start journey request for a JWS through DataSender after recording its flow id on the
 * journey manager. Errors and successful replies go to the controller's shared handlers, and a
 * success also keeps the returned crypto session.
 */
package auth

import com.obridex.idosdk.IdoSDKModule
import com.obridex.idosdk.TSIdoServiceResponse
import com.obridex.idosdk.TSIdoCallback
import com.obridex.idosdk.TSIdoEncryptionMode
import com.obridex.idosdk.TSIdoStartJourneyOptions
import com.ts.coresdk.crypto.session.CryptoSession
import app.riskid.signing.CryptoSessionSender.SessionCallback
import transport.DataSender

suspend fun IdoController.startJourney(
    options: TSIdoStartJourneyOptions?,
    jws: String,
    callback: TSIdoCallback<TSIdoServiceResponse>
) {
    val flowId = getOrGenerateRandomId(options?.flowId)
    val payload = buildStartJourneyPayload(jws, options, flowId)

    // The flow id is set before send is called, so it is already recorded whenever a callback
    // fires.
    this.journeyManager.flowId = flowId
    // Full encryption is requested only when options is non-null and its encryption mode is Full.
    DataSender.send(
        startJourneyProvider,
        payload,
        object : SessionCallback {
            override fun onError2(errorCode: Int?, errorMsg: String?) {
                handleErrorResponse(errorCode, errorMsg, callback)
            }

            override fun onSuccess2(responseContent: String?, session: CryptoSession?) {
                // The session is stored before handling the response, and a null session
                // overwrites any earlier one.
                this@startJourney.cryptoSession = session
                handleJourneyResponse(callback, responseContent)
            }
        },
        IdoSDKModule,
        options?.encryptionMode == TSIdoEncryptionMode.Full
    )
}
