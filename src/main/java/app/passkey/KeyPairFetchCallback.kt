/*
 * Finishes a biometrics unregistration once the key pair lookup reports back. A found pair is
 * deleted and its key id returned as success, a missing pair gives a not-registered error, and a
 * lookup failure is mapped through the client into a load error. Each callback call is posted to
 * the main dispatcher.
 */
package app.passkey

import android.content.Context
import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.biometrics.TSBiometricsUnregistrationError
import com.obridex.authentication.biometrics.TSBiometricsUnregistrationResult
import com.obridex.authentication.gen.AuthSDKModule
import com.ts.coresdk.crypto.api.CryptographyBiometricError
import com.ts.coresdk.crypto.api.CryptographyManager
import com.ts.coresdk.crypto.api.ICryptographyCallback
import com.ts.coresdk.crypto.api.KeyPairActionResult
import com.ts.coresdk.crypto.biometrcis.TSBiometricKeyPair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class KeyPairFetchCallback(
    private val context: Context,
    private val keyId: String,
    private val client: PasskeyAuthClient,
    private val callback: TSAuthCallback<TSBiometricsUnregistrationResult, TSBiometricsUnregistrationError>,
) : ICryptographyCallback {

    override fun onFetchKeyPair(loadKeyPairResult: KeyPairActionResult) {
        when (loadKeyPairResult) {
            is KeyPairActionResult.Success -> {
                loadKeyPairResult.keyPair?.let {
                    // Deletion runs on the calling thread under the constructor's keyId, before
                    // success is posted, so success follows the returned delete call.
                    CryptographyManager.deletelKey(context, keyId, AuthSDKModule, true)
                    CoroutineScope(Dispatchers.Main).launch {
                        // The reported id comes from the loaded pair, not from the constructor's
                        // keyId; the cast throws if the pair is not a TSBiometricKeyPair.
                        callback.success(TSBiometricsUnregistrationResult(keyId = (it as TSBiometricKeyPair).keyId))
                    }
                } ?: kotlin.run {
                    CoroutineScope(Dispatchers.Main).launch {
                        callback.error(TSBiometricsUnregistrationError.NoRegisteredDeviceBiometricsAuthenticatorFound("Couldn't locate device biometrics registration data for this user."))
                    }
                }
            }

            is KeyPairActionResult.Error -> {
                CoroutineScope(Dispatchers.Main).launch {
                    // The error is cast to CryptographyBiometricError before mapping; a fixed
                    // message replaces a null eM.
                    val loadError = client.mapBiometricAuthError(
                        loadKeyPairResult.error as CryptographyBiometricError
                    )
                    callback.error(
                        TSBiometricsUnregistrationError.ErrorLoadingDeviceBiometricsRegistrationData(
                            loadError.eM ?: "Failed to load biometrics registration data"
                        )
                    )
                }
            }
        }
    }
}
