/*
 * Receives the outcome of polling during a journey. A failure goes to service.handleErrorResponse.
 * A success is parsed through journeyManager. The parsed result decides between submitting the
 * held data as an assertion and re-dispatching the last stored response. If no stored response
 * exists, the callback receives an InternalError.
 */
package auth

import com.obridex.idosdk.IdoSDKModule
import com.obridex.idosdk.TSIdoServiceResponse
import com.obridex.idosdk.TSIdoCallback
import com.obridex.idosdk.TSIdoErrorCode
import com.obridex.idosdk.TSIdoSdkError
import com.obridex.idosdk.network.poll.PollServerProvider
import com.ts.coresdk.TSLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PollResponseListener(
    private val service: IdoController,
    private val journeyId: String,
    private val data: Any?,
    private val callback: TSIdoCallback<TSIdoServiceResponse>
) : PollServerProvider.ResultCallback {

    override fun onFailure(errorCode: Int?, errorMsg: String?) {
        TSLog.e(service.context, IdoSDKModule, "Error while polling: $errorMsg")
        // The error code and the message may both be null, and they are passed on unchanged.
        service.handleErrorResponse(errorCode, errorMsg, callback)
    }

    override fun onSuccess(successMsg: String?) {
        // Parses the poll result into a journey response
        val startJourney = service.journeyManager.parseResponse(successMsg)
        val changeDetected = startJourney.data?.change_detected

        // Only an explicit true submits; false or a missing data or flag re-dispatches the
        // response held in journeyManager.lastIdoResponse.
        if (changeDetected == true) {
            // The submission uses the journeyId and data given at construction, not any content of
            // the poll result.
            service.submitAssertion(journeyId, data, callback)
        } else {
            // Reading lastIdoResponse and dispatching both happen on the main thread.
            CoroutineScope(Dispatchers.Main).launch {
                val lastResponse = service.journeyManager.lastIdoResponse
                if (lastResponse != null) {
                    service.dispatchSuccess(lastResponse, callback)
                } else {
                    CoroutineScope(Dispatchers.Main).launch {
                        callback.idoError(TSIdoSdkError(TSIdoErrorCode.InternalError, "Could not return ido service response"))
                    }
                }
            }
        }
    }
}
