/*
 * Carries lists of secondary emails and phone numbers; either list may be null.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
data class UserPayloadEntity(
    val secondaryEmails: List<String>?,
    val secondaryPhoneNumbers: List<String>?

)
