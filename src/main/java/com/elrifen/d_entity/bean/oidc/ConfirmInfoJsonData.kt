/*
 * Carries an optional email and phone number, both defaulting to null.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
data class ConfirmInfoJsonData(
    val email: String? = null,
    val phoneNumber: String? = null
)
