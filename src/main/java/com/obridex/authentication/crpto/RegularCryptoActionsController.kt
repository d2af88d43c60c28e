package com.obridex.authentication.crpto

import com.obridex.authentication.crpto.erros.RegularActionError
import javax.crypto.Cipher

/**
 * AES-GCM actions with a key that needs no user authentication: the initialised cipher is used
 * as it is.
 */
internal class RegularCryptoActionsController : CryptoActionsController<RegularActionError>() {

    override suspend fun prepareCipherObject(cipher: Cipher): CryptoActionsControllerResult<RegularActionError> =
        CryptoActionsControllerResult.Success(cipher)

    override suspend fun buildFailedFailure(ex: Throwable): RegularActionError =
        RegularActionError.Error(ex.message, ex)
}
