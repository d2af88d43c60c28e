/*
 * Sealed error type carrying a message and optional cause; KeyStoreError overrides both fields.
 */
package com.ts.coresdk.crypto

import androidx.annotation.Keep

@Keep
sealed class KeyGenerationError(
    open val error :String,
    open val t     :Throwable?,
) {

    data class KeyStoreError(
        override val error  :String,
        override val t      :Throwable?,
    ) : KeyGenerationError(error, t)

}
