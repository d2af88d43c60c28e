/*
 * Wraps an optional FailedPasskeyRegistrationAppData in app_data, which is null when not supplied.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
data class FailedPasskeyRegistrationResponse(
    val app_data: FailedPasskeyRegistrationAppData? = null,
)
