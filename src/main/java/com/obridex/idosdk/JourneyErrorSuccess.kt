/*
 * Delivers the error body through idoSuccess, not idoError, after the journey manager turns it
 * into a service response.
 */
package com.obridex.idosdk

import auth.IdoController

private fun journeyErrorSuccess(
    callback: TSIdoCallback<TSIdoServiceResponse>,
    controller: IdoController,
    errorBody: String?
) {
    callback.idoSuccess(controller.journeyManager.generateIdoServiceResponse(errorBody))
}
