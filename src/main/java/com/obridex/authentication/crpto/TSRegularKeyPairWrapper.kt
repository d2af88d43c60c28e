/*
 * Lets the shared CryptoActions flow run with the regular key type, and turns each of its error
 * kinds into a RegularActionError failure.
 */
package com.obridex.authentication.crpto

import android.content.Context
import com.obridex.authentication.crpto.erros.RegularActionError
import com.obridex.authentication.crpto.keypair.supplier.KeyType

/**
 * Encrypts and decrypts with a regular (no user authentication) key store key.
 */
internal class TSRegularKeyPairWrapper : CryptoActions<RegularActionError, Context>() {

    override fun getKeyType(): KeyType = KeyType.Regular

    /**
     * With no else branch, this when compiles only while it covers every error kind, so a new kind
     * needs a branch here.
     */
    override suspend fun buildErrorResponse(error: CryptoActionsErrors): CryptoActionResult<RegularActionError> =
        CryptoActionResult.Failure(
            when (error) {
                CryptoActionsErrors.ApiNotSupported -> RegularActionError.ApiNotSupported(error.name, null)
                CryptoActionsErrors.LoadKeyFailed -> RegularActionError.LoadKeyFailed(error.name, null)
                CryptoActionsErrors.GenerateKeyFailed -> RegularActionError.GenerateKeyFailed(error.name, null)
                CryptoActionsErrors.InternalError -> RegularActionError.InternalError(error.name, null)
                // Unknown has no case of its own and becomes the general Error, the same kind
                // RegularCryptoActionsController builds for failures.
                CryptoActionsErrors.Unknown -> RegularActionError.Error(error.name, null)
            }
        )
}
