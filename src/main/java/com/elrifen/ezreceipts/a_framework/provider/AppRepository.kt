package com.elrifen.ezreceipts.a_framework.provider

/**
 * Keys of the LaunchDarkly flags that FeatureFlagProviderImpl reads. The flags' own JSON uses
 * hyphenated keys ("banner-title", "main-products"), so the flag keys take the same form.
 */
enum class AppRepository(val value: String) {
    MARKETPLACE_CAROUSEL("marketplace-carousel"),
    MARKETPLACE_SUPER_BANNER("marketplace-super-banner")
}
