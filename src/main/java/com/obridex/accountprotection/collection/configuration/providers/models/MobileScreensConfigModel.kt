package com.obridex.accountprotection.collection.configuration.providers.models

import androidx.annotation.Keep

/**
 * Which screens the interaction collector reports: none of [screensIgnoreList], and when
 * [screensAllowList] is given, only those.
 */
@Keep
data class MobileScreensConfigModel(
    val screensIgnoreList: List<String>? = null,
    val screensAllowList: List<String>? = null,
)
