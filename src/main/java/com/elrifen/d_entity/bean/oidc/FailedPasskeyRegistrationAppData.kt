/*
 * Carries two mutable nullable flags, completedSelfieIDV and passkeyRetryAllowed, both null by
 * default.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
data class FailedPasskeyRegistrationAppData(
    var completedSelfieIDV: Boolean? = null,
    var passkeyRetryAllowed: Boolean? = null,
)
