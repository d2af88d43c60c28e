/*
 * Handles the result of signing a device challenge during device validation. On success, the
 * signature and the key's keyId become a DeviceValidateInput. That input goes to
 * service.submitAssertion together with the stored challenge string and the caller's callback. On
 * failure, the callback instead receives a DeviceValidationError. The key pair is kept only so its
 * keyId can be read.
 */
package auth

import com.obridex.idosdk.DeviceValidateInput
import com.obridex.idosdk.TSIdoServiceResponse
import com.obridex.idosdk.DeviceValidationData
import com.obridex.idosdk.IdoSDKModule
import com.obridex.idosdk.TSIdoCallback
import com.obridex.idosdk.TSIdoErrorCode
import com.obridex.idosdk.TSIdoSdkError
import com.ts.coresdk.TSLog
import com.ts.coresdk.crypto.api.CryptographySignResult
import com.ts.coresdk.crypto.api.ICryptographyRegularSignCallback
import app.signing.RegularSignKeyPair as TSRegularKeyPair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeviceChallengeSigner(
    private val service: IdoController,
    private val challenge: String,
    private val keyPair: TSRegularKeyPair,
    private val callback: TSIdoCallback<TSIdoServiceResponse>
) : ICryptographyRegularSignCallback {
    override fun onResult(result: CryptographySignResult) {
        when (result) {
            is CryptographySignResult.Success -> {
                TSLog.d(service.context, IdoSDKModule, "Challenge signed successfully")
                // Only a non-null signed string leads to a submission. A null one is logged as a
                // success and nothing further is sent.
                result.signedString?.let { deviceValidationSignature ->
                    service.submitAssertion(
                        challenge,
                        DeviceValidateInput(DeviceValidationData(deviceValidationSignature, keyPair.keyId)),
                        callback
                    )
                }
            }

            is CryptographySignResult.Failure -> {
                TSLog.e(
                    service.context, IdoSDKModule,
                    "Failed to sign challenge" + result.errorMessage + " " + result.throwable?.toString()
                )
                // The error is delivered through the main dispatcher, so the callback runs on the
                // main thread whichever thread reported the signing result.
                CoroutineScope(Dispatchers.Main).launch {
                    callback.idoError(
                        TSIdoSdkError(
                            TSIdoErrorCode.DeviceValidationError,
                            "Failed to sign challenge " + result.errorMessage,
                            result.throwable
                        )
                    )
                }
            }

            else -> {}
        }
    }
}
