package com.obridex.accountprotection.collection.configuration.providers.models

import androidx.annotation.Keep

/**
 * What the root detection checks look for; each list is configured by the server.
 */
@Keep
data class RootDetectionSettingsModel(
    val suPathsList: List<String>? = null,
    val rootAppsList: List<String>? = null,
    val dangerousAppsList: List<String>? = null,
    val rootCloakAppsList: List<String>? = null,
    val readOnlyPathsList: List<String>? = null,
    val dangerousPropertiesList: HashMap<String, String>? = null,
)
