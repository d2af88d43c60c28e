package app.passkey

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.totp.BiometricTotpStatus
import app.totp.CommuterRepository
import app.totp.RegularTotpStatus
import app.totp.TotpErrors
import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.biometrics.BiometricPromptTexts
import com.obridex.authentication.crpto.totp.ITSTOTPGenerateTOTPCallback
import com.obridex.authentication.crpto.totp.TSTOTPError
import com.obridex.authentication.crpto.totp.TSTOTPSecurityType
import com.obridex.authentication.gen.AuthSDKModule
import com.ts.coresdk.TSSharedPreferencesSDK
import com.ts.coresdk.crypto.api.CryptographyBiometricSignResult
import com.ts.coresdk.crypto.api.ICryptographyBiometricSignCallback
import com.ts.coresdk.crypto.api.ICryptographyCallback
import com.ts.coresdk.crypto.api.KeyPairActionResult
import com.ts.coresdk.crypto.api.KeyPairSignBiometricPromptTexts
import com.ts.coresdk.crypto.biometrcis.TSBiometricKeyPair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PasskeyAuthClient {

    fun generateTotp(context: Context, regId: String, username: String, callback: ITSTOTPGenerateTOTPCallback) {
        // Preference reads and generation run on IO; every callback result is switched to Main
        // before delivery.
        CoroutineScope(Dispatchers.IO).launch {
            // The security type of a registration is stored under its id with a "K" suffix
            val key = TSSharedPreferencesSDK.getString(context, AuthSDKModule.subSystemName(), regId + "K", null) ?: run {
                // return@launch ends the coroutine here, so no generator runs for an unregistered
                // id.
                withContext(Dispatchers.Main) { callback.onFailed(TSTOTPError.NotRegistered) }
                return@launch
            }
            // valueOf throws if the stored name matches no constant, and that exception ends the
            // coroutine before any callback is called.
            val type = TSTOTPSecurityType.valueOf(key)
            when (type) {
                TSTOTPSecurityType.None -> {
                    val res = CommuterRepository.regularTotpGenerator.generate(context, regId, username)
                    withContext(Dispatchers.Main) {
                        when (res) {
                            is RegularTotpStatus.Failure -> callback.onFailed(TotpErrors.mapRegularError(res.error))
                            is RegularTotpStatus.Success -> callback.onSuccess(res.result)
                        }
                    }
                }
                TSTOTPSecurityType.Biometric -> {
                    val res = CommuterRepository.biometricTotpGenerator.generate(context, regId, username)
                    withContext(Dispatchers.Main) {
                        when (res) {
                            is BiometricTotpStatus.Failure -> callback.onFailed(TotpErrors.mapBiometricError(res.error))
                            is BiometricTotpStatus.Success -> callback.onSuccess(res.result)
                        }
                    }
                }
                else -> {}
            }
        }
    }


    internal class KeyPairFetchCallback2 (
        private val activity: FragmentActivity,
        private val challenge: String,
        private val callback: TSAuthCallback,
        private val client: PasskeyAuthClient,
        private val texts: BiometricPromptTexts
    ): ICryptographyCallback {
        /**
         * Each outcome reaches the TSAuthCallback only through a dispatch launched on Main.
         */
        override fun onFetchKeyPair(loadKeyPairResult: KeyPairActionResult) {
            when (loadKeyPairResult) {
                is KeyPairActionResult.Error -> {
                    CoroutineScope(Dispatchers.Main).launch {
                        KeyPairErrorDispatch(callback, client, loadKeyPairResult)()
                    }
                }
                is KeyPairActionResult.Success -> {
                    val loadedKeyPair = loadKeyPairResult.keyPair

                    // A successful fetch with no key pair means no biometric key exists, which is
                    // reported as not registered.
                    if (loadedKeyPair == null) {
                        CoroutineScope(Dispatchers.Main).launch { BiometricsNotRegisteredDispatch(callback)() }
                        // Returning here keeps the null key pair away from the cast below.
                        return
                    }

                    // Throws ClassCastException if the fetched key pair is not a
                    // TSBiometricKeyPair.
                    val biometricsKeyPair = loadedKeyPair as TSBiometricKeyPair
                    // toByteArray() encodes in UTF-8, so "ab" gives 2 bytes and "é" gives 2; the
                    // verifier must encode the challenge the same way.
                    biometricsKeyPair.sign(activity, AuthSDKModule, challenge.toByteArray(), object : ICryptographyBiometricSignCallback {
                        override fun onResult(result: CryptographyBiometricSignResult) {
                            when (result) {
                                is CryptographyBiometricSignResult.Failure -> {
                                        CoroutineScope(Dispatchers.Main).launch { SignFailureDispatch(callback, client, result)() }
                                }
                                is CryptographyBiometricSignResult.Success -> {
                                    // The fetch result is passed along with the signature so the
                                    // success dispatch can use both.
                                    CoroutineScope(Dispatchers.Main).launch { SignSuccessDispatch(callback, loadKeyPairResult, result)() }
                                }
                            }
                        }

                        override fun getKeyPairSignBiometricPromptTexts(): KeyPairSignBiometricPromptTexts =
                            KeyPairSignBiometricPromptTexts(
                                texts.titleTxt,
                                texts.subtitleTxt,
                                texts.negativeButtonTxt
                            )
                    })
                }
            }
        }
    }

}
