/*
 * Continues device validation after the device key pair has been fetched. A fetch error, a null
 * key or a null server challenge each end in idoError, launched on the main dispatcher. A loaded
 * key with a present challenge goes to service.signRequest. The signRequest call receives the
 * string to sign from journeyManager and the challenge string held here. Every failure path logs
 * first and then reports asynchronously, so this method returns before the callback runs.
 */
package auth

import com.obridex.idosdk.IdoSDKModule
import com.obridex.idosdk.TSIdoServiceResponse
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

class KeyPairFetchCallback(
    private val service: IdoController,
    private val callback: TSIdoCallback<TSIdoServiceResponse>,
    private val challenge: String
) : ICryptographyCallback {

    override fun onFetchKeyPair(result: KeyPairActionResult) {
        when (result) {
            is KeyPairActionResult.Error -> {
                TSLog.e(service.context, IdoSDKModule, "Failed to load device key pair for device validation${result.error}")
                CoroutineScope(Dispatchers.Main).launch {
                    // This path reports DeviceValidationError with the error's toString() as the
                    // message. The null-challenge case below reports InternalError instead.
                    callback.idoError(TSIdoSdkError(TSIdoErrorCode.DeviceValidationError, result.error.toString()))
                }
            }

            is KeyPairActionResult.Success -> {
                val key = result.keyPair
                if (key == null) {
                    TSLog.w(service.context, IdoSDKModule, "Couldn't load device key for device validation")
                    CoroutineScope(Dispatchers.Main).launch {
                        callback.idoError(
                            TSIdoSdkError(TSIdoErrorCode.DeviceValidationError, "Couldn't load device key for device validation")
                        )
                    }
                    // Returning here keeps a null key away from the cast and the signing step
                    // below.
                    return
                }

                TSLog.d(service.context, IdoSDKModule, "Successfully loaded device key for device validation")

                // Server challenge to be signed with the device key
                val deviceChallenge = service.journeyManager.getDeviceChallenge()
                if (deviceChallenge != null) {
                    // The fetched key must be a RegularSignKeyPair, because the cast throws for
                    // any other type.
                    service.signRequest(key as TSRegularKeyPair, deviceChallenge, challenge, callback)
                } else {
                    TSLog.e(service.context, IdoSDKModule, "Challenge for device validation is null.")
                    CoroutineScope(Dispatchers.Main).launch {
                        callback.idoError(TSIdoSdkError(TSIdoErrorCode.InternalError, "Challenge for device validation is null."))
                    }
                }
            }

            else -> {}
        }
    }
}
