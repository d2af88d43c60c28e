/*
 * Holds an optional type string that gives a passcode form its context.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
data class PasscodeContext(
    val type: String? = null,
) {
    class IOException : RuntimeException()
}
