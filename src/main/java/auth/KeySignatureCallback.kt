/*
 * Turns the device key's signature result into the answer for the journey's device validation
 * step. On success, the signed challenge and the key pair's id become a DeviceValidateInput, which
 * the controller submits under the given client response option with the caller's callback passed
 * on. On failure, nothing is submitted: the error is logged and reported to that same callback as
 * a DeviceValidationError.
 */
package auth

import com.obridex.idosdk.DeviceValidateInput
import com.obridex.idosdk.DeviceValidationData
import com.obridex.idosdk.IdoSDKModule
import com.obridex.idosdk.TSIdoCallback
import com.obridex.idosdk.TSIdoErrorCode
import com.obridex.idosdk.TSIdoSdkError
import com.obridex.idosdk.TSIdoServiceResponse
import com.ts.coresdk.TSLog
import com.ts.coresdk.crypto.api.CryptographySignResult
import com.ts.coresdk.crypto.api.ICryptographyRegularSignCallback
import app.signing.RegularSignKeyPair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Receives the device key's signature of the validation challenge and submits it, with the key
 * id, as the answer to the device validation step; a failed signature is reported as an error.
 */
internal class KeySignatureCallback(
    private val controller: IdoController,
    private val clientResponseOptionId: String,
    private val keyPair: RegularSignKeyPair,
    private val callback: TSIdoCallback<TSIdoServiceResponse>,
) : ICryptographyRegularSignCallback {

    override fun onResult(result: CryptographySignResult) {
        when (result) {
            is CryptographySignResult.Success -> controller.submitAssertion(
                clientResponseOptionId,
                DeviceValidateInput(DeviceValidationData(result.signedString, keyPair.keyId)),
                callback
            )
            is CryptographySignResult.Failure -> {
                TSLog.e(controller.context, IdoSDKModule, "Failed to sign challenge ${result.errorMessage}", result.throwable)
                // The error reaches the callback through a new coroutine on the main dispatcher,
                // so it arrives after this method returns, while the log line above is written
                // first, on the calling thread.
                CoroutineScope(Dispatchers.Main).launch {
                    callback.idoError(TSIdoSdkError(TSIdoErrorCode.DeviceValidationError, result.errorMessage, result.throwable))
                }
            }
        }
    }
}
