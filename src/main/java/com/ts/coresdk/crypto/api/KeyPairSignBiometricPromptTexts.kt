package com.ts.coresdk.crypto.api

import androidx.annotation.Keep

/**
 * The texts shown on the biometric prompt when signing with a key pair.
 */
@Keep
data class KeyPairSignBiometricPromptTexts(
    /**
     * The main title of the prompt.
     */
    val title: String,
    /**
     * The optional subtitle of the prompt.
     */
    val subTitle: String?,
    /**
     * The negative button text of the prompt.
     */
    val negativeButton: String
)
