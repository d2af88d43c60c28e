/*
 * Lets the shared CryptoActions flow run with the biometric key type, and turns each of its error
 * kinds into a BiometricActionError failure.
 */
package com.obridex.authentication.crpto

import androidx.fragment.app.FragmentActivity
import com.obridex.authentication.crpto.erros.BiometricActionError
import com.obridex.authentication.crpto.keypair.supplier.KeyType

/**
 * Encrypts and decrypts with a key store key that biometric authentication unlocks.
 */
internal class TSBiometricKeyPairWrapper : CryptoActions<BiometricActionError, FragmentActivity>() {

    override fun getKeyType(): KeyType = KeyType.Biometric

    /**
     * With no else branch, this when compiles only while it covers every error kind, so a new kind
     * needs a branch here.
     */
    override suspend fun buildErrorResponse(error: CryptoActionsErrors): CryptoActionResult<BiometricActionError> =
        CryptoActionResult.Failure(
            when (error) {
                CryptoActionsErrors.ApiNotSupported -> BiometricActionError.ApiNotSupported(error.name, null)
                CryptoActionsErrors.LoadKeyFailed -> BiometricActionError.LoadKeyFailed(error.name, null)
                CryptoActionsErrors.GenerateKeyFailed -> BiometricActionError.GenerateKeyFailed(error.name, null)
                CryptoActionsErrors.InternalError -> BiometricActionError.InternalError(error.name, null)
                // Unknown takes only the kind's name, while the other branches also pass null as a
                // second argument.
                CryptoActionsErrors.Unknown -> BiometricActionError.UnKnown(error.name)
            }
        )
}
