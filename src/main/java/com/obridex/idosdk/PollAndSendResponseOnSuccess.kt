/*
 * Hands the journey manager's last stored IDO response to the callback as success, or reports an
 * internal error when none is stored yet.
 */
package com.obridex.idosdk

import auth.IdoController

fun IdoController.pollAndSendResponseOnSuccess(callback: TSIdoCallback<TSIdoServiceResponse>) {
    val idoResponse: TSIdoServiceResponse? = journeyManager.lastIdoResponse

        if (idoResponse != null) {
            callback.idoSuccess(idoResponse)
        } else {
            // Reached when lastIdoResponse is null, so callers always get exactly one callback
            // outcome.
            callback.idoError(
                    TSIdoSdkError(
                            errorCode = TSIdoErrorCode.InternalError,
                            errorMessage = "Could not return ido service response"
                    )
            )
        }

}
