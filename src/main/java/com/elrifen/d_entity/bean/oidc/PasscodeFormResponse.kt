/*
 * Wraps a passcode form reply with error text, passcode, error code and form details, each
 * nullable.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
data class PasscodeFormResponse(
    val error_data: String? = null,
    val passcode: String? = null,
    val json_data: ErrorCode? = null,
    val app_data: PasscodeFormAppData? = null
) {
    class IOException : RuntimeException()
}
