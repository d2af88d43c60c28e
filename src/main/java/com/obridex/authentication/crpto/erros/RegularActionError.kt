/*
 * Groups the error kinds, each with an optional message and cause, under one sealed type
 * implementing ActionError, so an exhaustive when can match on them.
 */
package com.obridex.authentication.crpto.erros

import androidx.annotation.Keep
import auth.ActionError

@Keep
sealed class RegularActionError(
    override val errorMsg: String?,
    override val t: Throwable?
) : ActionError {
    @Keep
    data class ApiNotSupported(override val errorMsg: String?, override val t: Throwable?) :
        RegularActionError(errorMsg, t)

    @Keep
    data class InternalError(override val errorMsg: String?, override val t: Throwable?) :
        RegularActionError(errorMsg, t)

    @Keep
    data class LoadKeyFailed(override val errorMsg: String?, override val t: Throwable?) :
        RegularActionError(errorMsg, t)

    @Keep
    data class GenerateKeyFailed(override val errorMsg: String?, override val t: Throwable?) :
        RegularActionError(errorMsg, t)

    @Keep
    data class Error(override val errorMsg: String?, override val t: Throwable?) :
        RegularActionError(errorMsg, t)

    /**
     * An unchecked exception, not a RegularActionError case, so matches need not cover it.
     */
    open class IOException : RuntimeException()
}
