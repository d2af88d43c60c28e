/*
 * Lets a suspended coroutine wait on the callback-style key-pair fetch. The continuation resumes
 * with a `DeviceKey` built from the pair's key id and public key data, or with null on an `Error`
 * result or an empty `Success`.
 */
package auth

import com.obridex.idosdk.DeviceKey
import com.obridex.idosdk.IdoSDKModule
import com.ts.coresdk.TSLog
import com.ts.coresdk.crypto.api.ICryptographyCallback
import com.ts.coresdk.crypto.api.KeyPairActionResult
import app.signing.RegularSignKeyPair as TSRegularKeyPair
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class DeviceKeyFetchContinuation(
    private val service: IdoController,
    private val continuation: Continuation<DeviceKey?>
) : ICryptographyCallback {

    /**
     * Only `Error` and `Success` resume the continuation. Any other `KeyPairActionResult` hits the
     * empty else branch and leaves the coroutine suspended.
     */
    override fun onFetchKeyPair(result: KeyPairActionResult) {
        when (result) {
            is KeyPairActionResult.Error -> {
                TSLog.e(service.context, IdoSDKModule, "Error while fetching device key${result.error}")
                continuation.resume(null)
            }

            is KeyPairActionResult.Success -> {
                if (result.keyPair != null) {
                    TSLog.d(service.context, IdoSDKModule, "Successfully loaded device key")

                    // This assumes the fetched pair is a `RegularSignKeyPair`. Any other type
                    // throws `ClassCastException` before `resume` is called.
                    val deviceKey = (result.keyPair as TSRegularKeyPair)
                    continuation.resume(
                        DeviceKey(
                        deviceKey.keyId,
                        deviceKey.publicKeyData
                    )
                    )
                } else {
                    TSLog.w(service.context, IdoSDKModule, "Couldn't load device key")
                    continuation.resume(null)
                }
            }

            else -> {}
        }
    }
}
