/*
 * Encrypts or decrypts a string with a key stored under a key ID, leaving error mapping and key
 * type to subclasses. Both public calls go through doAction, which loads the key from the supplier
 * for getKeyType. It creates the key only when encrypting, then hands the work to the controller
 * for the same key type and context. Each failure path returns buildErrorResponse with a
 * CryptoActionsErrors value instead of throwing.
 */
package com.obridex.authentication.crpto

import android.content.Context

import com.obridex.authentication.crpto.keypair.supplier.KeyType
import com.obridex.authentication.crpto.keypair.supplier.TSKeyPairSupplierFactory
import com.obridex.authentication.gen.AuthSDKModule
import com.ts.coresdk.TSLog

import javax.crypto.SecretKey

abstract class CryptoActions<T : CryptoError, CONTEXT : Context> {
    protected enum class ActionType {
        Encrypt, Decrypt
    }

    protected enum class CryptoActionsErrors {
        InternalError, ApiNotSupported, Unknown, LoadKeyFailed, GenerateKeyFailed
    }

    protected abstract suspend fun buildErrorResponse(error: CryptoActionsErrors): CryptoActionResult<T>
    protected abstract fun getKeyType(): KeyType

    class ParseException() : RuntimeException()
    suspend fun decrypt(
        context: CONTEXT,
        keyID: String,
        value: String,
    ): CryptoActionResult<T> = doAction(context, keyID, value, ActionType.Decrypt)

    suspend fun encrypt(
        context: CONTEXT,
        keyID: String,
        value: String,
    ): CryptoActionResult<T> = doAction(context, keyID, value, ActionType.Encrypt)

    private suspend fun doAction(
        context: CONTEXT,
        keyID: String,
        value: String,
        actionType: ActionType,
    ): CryptoActionResult<T> {
        try {
            val keyPairSupplier = TSKeyPairSupplierFactory.getKeyPairSupplier(getKeyType())
            var keyPair: SecretKey? = keyPairSupplier.loadKeyPair(keyID)
            // A missing key is generated for Encrypt, so first use creates it, while Decrypt stops
            // with LoadKeyFailed because a newly generated key could not decrypt earlier data.
            if (keyPair == null) {
                keyPair = when (actionType) {
                    ActionType.Encrypt -> keyPairSupplier.generateKeyPair(keyID)
                    ActionType.Decrypt -> return buildErrorResponse(CryptoActionsErrors.LoadKeyFailed)
                }
            }
            if (keyPair != null) {
                val controller = CryptoActionsControllerFactory.getController(getKeyType(), context)
                // A missing controller for the key type is reported as GenerateKeyFailed, the same
                // code used for a failed key generation.
                return controller?.let {
                    when (actionType) {
                        ActionType.Encrypt -> controller.encrypt(
                            value,
                            keyPair
                        ) as CryptoActionResult<T>

                        ActionType.Decrypt -> controller.decrypt(
                            value,
                            keyPair
                        ) as CryptoActionResult<T>
                    }
                } ?: buildErrorResponse(CryptoActionsErrors.GenerateKeyFailed)
            } else {
                return buildErrorResponse(CryptoActionsErrors.GenerateKeyFailed)
            }
        } catch (e: Throwable) {
            TSLog.e(context, AuthSDKModule, e.message ?: "", e)
            return buildErrorResponse(CryptoActionsErrors.InternalError)
        }
    }
}
