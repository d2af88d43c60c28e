package com.obridex.authentication.crpto

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.obridex.authentication.crpto.erros.BiometricActionError
import com.obridex.authentication.crpto.erros.RegularActionError

/**
 * Provides the appropriate implementation for cryptographic actions (encryption and decryption)
 * based on the provided authentication context (either biometric or regular).
 */
object CryptoActionsSupplier {
    /**
     * Get the appropriate cryptographic action provider for a biometric authentication context.
     *
     * This method returns a `TSBiometricKeyPairWrapper` that uses biometric authentication
     * for encryption and decryption operations.
     *
     * @param context The `FragmentActivity` instance used for the biometric authentication process.
     * @return A `CryptoActions<BiometricActionError, FragmentActivity>` instance specifically for biometric encryption and decryption.
     */
    fun getBiometricCryptoActions(context: FragmentActivity): CryptoActions<BiometricActionError, FragmentActivity> = TSBiometricKeyPairWrapper()

    /**
     * Get the appropriate cryptographic action provider for a regular (non-biometric) authentication context.
     *
     * This method returns a `TSRegularKeyPairWrapper` that uses regular authentication
     * for encryption and decryption operations.
     *
     * @param context The `Context` used for the regular authentication process.
     * @return A `CryptoActions<RegularActionError, Context>` instance specifically for regular encryption and decryption.
     */
    fun getRegularCryptoActions(context: Context): CryptoActions<RegularActionError, Context> = TSRegularKeyPairWrapper()

    /**
     * Inside this object the simple name NullPointerException resolves to this private class.
     * Throwing or catching that name here refers to it, not to the platform exception, and it
     * extends RuntimeException directly.
     */
    private class NullPointerException : RuntimeException()
}
