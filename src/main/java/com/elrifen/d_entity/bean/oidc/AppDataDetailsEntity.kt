/*
 * Immutable record of authenticator text, a passkey flag, an email entity and a phone list whose
 * entries may be null.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
data class AppDataDetailsEntity(
    val authenticators: String?,
    val passkeyRegistrationEnabled: Boolean,
    val emailAddresses: EmailAddressesEntity,
    val phoneNumbers: List<PhoneNumbersEntity?>
)
