package app.passkey

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.obridex.authentication.gen.AuthSDKModule
import com.ts.coresdk.crypto.BaseKeyPair
import com.ts.coresdk.crypto.api.CryptographyBiometricSignResult
import com.ts.coresdk.crypto.api.CryptographyManager
import com.ts.coresdk.crypto.api.ICryptographyBiometricSignCallback
import com.ts.coresdk.crypto.api.ICryptographyCallback
import com.ts.coresdk.crypto.api.KeyPairActionResult
import com.ts.coresdk.crypto.api.KeyPairSignBiometricPromptTexts
import com.ts.coresdk.crypto.biometrcis.TSBiometricKeyPair
import com.ts.coresdk.crypto.logic.CryptographyActionError
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch

/** The biometric key lookup and the biometric-prompt signing that [PasskeyAuthClient.signAction] uses. */
class CryptographyBiometricIntegration(val keyPairManager: KeyPairManager, val cryptographySignBridge: CryptographySignBridge)

/** Looks up biometric-protected key pairs by name in the device key store. */
class KeyPairManager(private val context: Context) {

    /** The key pair stored under [name] (Success with a null pair when there is none), or the error; waits for the key store. */
    fun getKeyPair(name: String): KeyPairActionResult? {
        val done = CountDownLatch(1)
        var found: KeyPairActionResult? = null
        CryptographyManager.loadKeyPair(context, name, true, AuthSDKModule, object : ICryptographyCallback {
            override fun onFetchKeyPair(result: KeyPairActionResult) {
                found = result
                done.countDown()
            }
        })
        done.await()
        return found
    }

    companion object {
        const val BIOMETRIC_KEY_PAIR_NAME = "biometric_key_pair"
    }
}

/** Signs data with a biometric key pair behind a biometric prompt. */
class CryptographySignBridge {

    fun sign(
        activity: FragmentActivity,
        keyPair: BaseKeyPair?,
        keyDoesNotExistReason: String,
        promptTitle: String,
        promptSubtitle: String,
        negativeButtonText: String,
        minutes: Long,
        dataToSign: ByteArray,
        onResult: (Any) -> Unit
    ) {
        val biometricKeyPair = keyPair as? TSBiometricKeyPair
            ?: return onResult(CryptographyBiometricSignResult.Failure(CryptographyActionError.UnKnown(keyDoesNotExistReason)))
        biometricKeyPair.sign(activity, AuthSDKModule, dataToSign, object : ICryptographyBiometricSignCallback {
            override fun onResult(result: CryptographyBiometricSignResult) {
                onResult(result)
            }

            override fun getKeyPairSignBiometricPromptTexts(): KeyPairSignBiometricPromptTexts =
                KeyPairSignBiometricPromptTexts(promptTitle, promptSubtitle, negativeButtonText)
        })
    }
}

/** The activity that shows biometric prompts for requests that come without one. */
object NativeBiometricsProxy {
    var activity: WeakReference<FragmentActivity>? = null

    fun getActivity(): FragmentActivity? = activity?.get()
}
