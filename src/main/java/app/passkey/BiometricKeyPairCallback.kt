/*
 * Receives the outcome of a key-pair request from the core crypto layer and reports it to a
 * TSAuthCallback as a biometric registration result or error. Each branch logs first on the
 * calling thread, then launches a new coroutine on the Main dispatcher so the callback runs on the
 * main thread. A success copies the key id, public key data and key type into the result, while an
 * error is translated through PasskeyAuthClient.mapBiometricRegistrationError.
 */
package app.passkey

import android.content.Context
import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.biometrics.TSBiometricsRegistrationError
import com.obridex.authentication.biometrics.TSBiometricsRegistrationResult
import com.obridex.authentication.gen.AuthSDKModule
import com.ts.coresdk.TSLog
import com.ts.coresdk.crypto.api.CryptographyBiometricError
import com.ts.coresdk.crypto.api.ICryptographyCallback
import com.ts.coresdk.crypto.api.KeyPairActionResult
import com.ts.coresdk.crypto.biometrcis.TSBiometricKeyPair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BiometricKeyPairCallback(
    private val context: Context,
    private val userId: String,
    private val callback: TSAuthCallback<TSBiometricsRegistrationResult, TSBiometricsRegistrationError>,
    private val client: PasskeyAuthClient
) : ICryptographyCallback {

    override fun onFetchKeyPair(keyPair: KeyPairActionResult) {
        when (keyPair) {
            is KeyPairActionResult.Success -> {
                TSLog.d(context, AuthSDKModule, "Successfully generated biometric key for user: $userId")

                CoroutineScope(Dispatchers.Main).launch {
                    val baseKeyPair = keyPair.keyPair
                    // The cast requires a biometric key pair; any other KeyPair type throws
                    // ClassCastException inside the launched coroutine.
                    val biometricKeyPair = baseKeyPair as TSBiometricKeyPair

                    callback.success(
                        TSBiometricsRegistrationResult(
                            biometricKeyPair.keyId,
                            biometricKeyPair.publicKeyData,
                            biometricKeyPair.keyType,
                            null
                        )
                    )
                }
            }

            is KeyPairActionResult.Error -> {
                TSLog.e(context, AuthSDKModule, "Failed to generate biometric key pair ${keyPair.error}")

                CoroutineScope(Dispatchers.Main).launch {
                    // In the same way, the error must be a CryptographyBiometricError or the cast
                    // throws.
                    val error = keyPair.error as CryptographyBiometricError
                    callback.error(client.mapBiometricRegistrationError(error))
                }
            }
        }
    }
}
