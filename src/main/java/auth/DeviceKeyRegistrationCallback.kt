/*
 * Continues device registration once the local key pair has been fetched. A loaded pair becomes a
 * `DeviceKey`, which `submitAssertion` sends for the stored `userId`, and the caller's callback is
 * handed on so that step reports the final outcome. Failure to load, either as an `Error` result
 * or as a `Success` with no pair, is posted to the callback on the main dispatcher as
 * `DeviceRegistrationError`.
 */
package auth

import com.obridex.idosdk.DeviceKey
import com.obridex.idosdk.TSIdoServiceResponse
import com.obridex.idosdk.DeviceRegisterInput
import com.obridex.idosdk.IdoSDKModule
import com.obridex.idosdk.TSIdoCallback
import com.obridex.idosdk.TSIdoErrorCode
import com.obridex.idosdk.TSIdoSdkError
import com.ts.coresdk.TSLog
import com.ts.coresdk.crypto.api.ICryptographyCallback
import com.ts.coresdk.crypto.api.KeyPairActionResult
import app.signing.RegularSignKeyPair as TSRegularKeyPair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class DeviceKeyRegistrationCallback(
    private val service: IdoController,
    private val callback: TSIdoCallback<TSIdoServiceResponse>,
    private val userId: String
) : ICryptographyCallback {
    /**
     * Result types other than `Error` and `Success` fall to the empty else branch, so the callback
     * is not called for them.
     */
    override fun onFetchKeyPair(result: KeyPairActionResult) {
        when (result) {
            is KeyPairActionResult.Error -> {
                // The error's `toString` is used both in the log and as the message handed to the
                // caller.
                TSLog.e(service.context, IdoSDKModule, "Failed to load device key pair for device registration${result.error}")
                CoroutineScope(Dispatchers.Main).launch {
                    callback.idoError(
                        TSIdoSdkError(
                            TSIdoErrorCode.DeviceRegistrationError,
                            result.error.toString()
                        )
                    )
                }
            }

            is KeyPairActionResult.Success -> {
                // A `Success` with a null pair is treated as a failure rather than submitted as an
                // empty key.
                if (result.keyPair == null) {
                    TSLog.w(service.context, IdoSDKModule, "Couldn't load device key")
                    CoroutineScope(Dispatchers.Main).launch {
                        callback.idoError(
                            TSIdoSdkError(
                                TSIdoErrorCode.DeviceRegistrationError,
                                "Couldn't load device key for device registration"
                            )
                        )
                    }
                    return
                }

                TSLog.d(service.context, IdoSDKModule, "Successfully loaded device key for device registration")

                // This cast requires a `RegularSignKeyPair`. Any other pair type throws here.
                val key = (result.keyPair as TSRegularKeyPair)
                val deviceKey = DeviceKey(key.keyId, key.publicKeyData)
                // Unlike the error paths, this call is made directly on the thread that delivered
                // `onFetchKeyPair`, not launched on Main.
                service.submitAssertion(userId, DeviceRegisterInput(deviceKey), callback)
            }

            else -> {}
        }
    }
}
