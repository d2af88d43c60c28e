/*
 * Reports a start-journey response to the caller as an error: handle passes the response's
 * error_message to the callback's idoError, always with the InternalError code.
 */
package auth

import com.obridex.idosdk.TSIdoCallback
import com.obridex.idosdk.TSIdoServiceResponse
import com.obridex.idosdk.TSIdoErrorCode
import com.obridex.idosdk.TSIdoSdkError
import com.obridex.idosdk.network.startjourney.StartJourneyResponse

internal class StartJourneyErrorHandler(
  private val callback: TSIdoCallback<TSIdoServiceResponse>,
  private val response: StartJourneyResponse
) {
  fun handle() {
    reportError()
  }

  private fun reportError() {
    callback.idoError(TSIdoSdkError(TSIdoErrorCode.InternalError, response.error_message))
  }
}
