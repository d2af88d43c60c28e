/*
 * Holds the three strings a biometric prompt shows: its title, its subtitle and its
 * negative-button label.
 */
package com.obridex.authentication.biometrics

import androidx.annotation.Keep

@Keep
data class BiometricPromptTexts(
    val titleTxt: String,
    val subtitleTxt: String,
    val negativeButtonTxt: String
) {
    internal class Exception constructor(
    ) : RuntimeException()
}
