/*
 * Carries encrypted data, its key and a data type, all as strings.
 */
package com.obridex.accountprotection.crypto

import androidx.annotation.Keep

@Keep
data class EncryptedParams(
    val data: String,
    val key: String,
    val dataType: String
)
