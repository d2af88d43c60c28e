/*
 * Reports a failed journey assert response as an InternalError, using the response's error_message
 * as its text.
 */
package com.obridex.idosdk

import com.obridex.idosdk.network.startjourney.StartJourneyResponse

private fun journeyAssertError(
    callback: TSIdoCallback<TSIdoServiceResponse>,
    assertResponse: StartJourneyResponse
) {
    callback.idoError(TSIdoSdkError(
            TSIdoErrorCode.InternalError,
            assertResponse.error_message))
}
