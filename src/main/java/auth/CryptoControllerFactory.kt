/*
 * Picks the AesGcmCipher implementation for a KeyType. Regular always yields a RegularAuthHandler,
 * whatever the context is. Biometric yields a BiometricCryptoActionsController only when the
 * context is a FragmentActivity; otherwise the result is null and callers must handle that.
 */
package auth

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.sync.KeyType
import com.obridex.authentication.crpto.BiometricCryptoActionsController

object CryptoControllerFactory {
    fun createController(keyType: KeyType, context: Context): AesGcmCipher? =
        when (keyType) {
            KeyType.Regular -> RegularAuthHandler()
            KeyType.Biometric -> {
                if (context is FragmentActivity)
                    BiometricCryptoActionsController(context)
                else if (FragmentActivity::class.java.isAssignableFrom(context::class.java))
                    BiometricCryptoActionsController(context as FragmentActivity)
                else null
            }
        }
}
