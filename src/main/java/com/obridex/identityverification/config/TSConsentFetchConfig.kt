/*
 * Consent screen settings decoded from JSON: a template type, an enable flag, and optional texts
 * and icons.
 */
package com.obridex.identityverification.config

import com.google.gson.annotations.SerializedName

internal data class TSConsentFetchConfig(
    @SerializedName("templateType") val type: TSConsentType = TSConsentType.Default,
    val isEnable: Boolean,
    val title: String? = null,
    @SerializedName("custom_message") val customMessage: String? = null,
    val message: String? = null,
    val button: String? = null,
    val description: String? = null,
    val icons: List<TSIDVTextIcon>? = null,
) {
    companion object {
        /**
         * Works on a nullable receiver: a null config, or any type other than Dynamic, gives
         * false.
         */
        fun TSConsentFetchConfig?.isDynamicConsent(): Boolean {
            return this?.type == TSConsentType.Dynamic
        }
    }
    class ArrayOutOfBoundsException : RuntimeException()
}
