package com.obridex.accountprotection.collection.configuration.providers.models

import androidx.annotation.Keep

/**
 * The risk SDK configuration the server returns from `GET {base}conf` (JSON, read with Gson). A
 * field missing from the JSON keeps its default here.
 */
@Keep
data class TSRiskIDConfigurationModel(
    val sdkEnabled: Boolean = false,
    val publicKeyObj: TSRiskPublicKeyModel? = null,
    val timeStamp: Long? = null,
    val sdkDeviceDataCollectionIgnoreList: List<String>? = null,
    val deviceEventDataCollectionIgnoreList: List<String>? = null,
    val endpointIgnoreList: List<String>? = null,
    val bufferSize: Int? = null,
    val bufferInterval: Long? = null,
    val actions: List<String>? = null,
    val rootDetectionSettings: RootDetectionSettingsModel = RootDetectionSettingsModel(),
    val staticDataInterval: Long? = null,
    val maxParallelRequests: Int? = null,
    val viewsIgnoreList: List<String>? = null,
    val connectionTimeout: Long? = null,
    val requestRetryCount: Int? = null,
    val isLoggerEnabled: Boolean? = null,
    val locationConfig: LocationConfigurationModel? = null,
    val mobileScreensConfig: MobileScreensConfigModel? = null,
)
