/*
 * Carries a passcode form's attempts list, its target string and optional context.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
data class PasscodeFormAppData(
    val attempts: List<Any>,
    val target: String,
    val context: PasscodeContext? = null,
) {
    class ParseException : RuntimeException()
}
