/*
 * Implements TotpFacade by delegating to one RegularTotpHandler per instance. The handler only
 * ever receives the application context, never the caller's own activity or component.
 */
package app.totp

import android.content.Context

class RegularTotpFacade : TotpFacade {
    private val regularHandler = RegularTotpHandler()

    override suspend fun generate(context: Context, uriString: String): TotpParseResult =
        regularHandler.generate(context.applicationContext, uriString)

    override suspend fun computeCode(
        context: Context,
        key: String,
        uriString: String
    ): TotpComputeResult =
        regularHandler.computeCode(context.applicationContext, key, uriString)
}
