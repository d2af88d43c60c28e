/*
 * Holds nullable email_otp and secondary_email_otp strings; @Keep stops shrinkers removing or
 * renaming them.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
data class EmailAddressesEntity(
    val email_otp: String?,
    val secondary_email_otp: String?,
)
