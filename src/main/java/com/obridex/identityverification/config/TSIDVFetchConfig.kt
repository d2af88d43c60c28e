package com.obridex.identityverification.config

/**
 * Data class representing the configuration for fetching identity verification settings.
 *
 * @property sdkEnabled Flag indicating if the SDK is enabled.
 * @property endpointIgnoreList List of endpoints to be ignored.
 * @property isLoggerEnabled Flag indicating if logging is enabled.
 * @property strings Map of string keys to their corresponding values.
 * @property statusRequestCount Number of status request attempts.
 * @property statusRequestInterval Interval between status requests.
 * @property consent Consent configuration object.
 * @property branding Branding configuration object.
 * @property icons Map of icon keys to their corresponding icons.
 * @property introduction List of introduction text and icons.
 */
internal data class TSIDVFetchConfig(
    val sdkEnabled: Boolean = false,
    val endpointIgnoreList: List<String> = ArrayList(),
    val isLoggerEnabled: Boolean = false,
    val strings: Map<String, String> = LinkedHashMap(),
    val statusRequestCount: Int = 120,
    val statusRequestInterval: Int = 1000,
    val consent: TSConsentFetchConfig? = null,
    val branding: TSBrandingFetchConfig? = null,
    val icons: Map<String, String>? = null,
    val introduction: List<TSIDVTextIcon>? = null
) {
    /**
     * Open, so callers can subclass it; as a RuntimeException, Kotlin callers need not declare it.
     */
    open class ParseException : RuntimeException()
}
