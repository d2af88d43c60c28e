/*
 * Works like journeyErrorSuccess: the journey manager turns the error body into a service
 * response, which is delivered as a success.
 */
package com.obridex.idosdk

import auth.IdoController

private fun journeyErrorSuccessAgain(
    callback: TSIdoCallback<TSIdoServiceResponse>,
    controller: IdoController,
    errorBody: String?
) {
    callback.idoSuccess(controller.journeyManager.generateIdoServiceResponse(errorBody))
}
