/*
 * Passes an already built service response straight to the callback's success path.
 */
package com.obridex.idosdk

fun sendSuccessServiceResponse(
    callback: TSIdoCallback<TSIdoServiceResponse>,
    idoResponse: TSIdoServiceResponse
) {
    callback.idoSuccess(idoResponse)
}
