/*
 * Works out which parts of a risk configuration differ between a previous and a new model,
 * returning one ConfigChangeType for each differing field. compareConfigurations logs both models,
 * then runs a fixed sequence of field checks. Scalar fields are compared with plain inequality,
 * while lists and nested objects go through the coresdk compareLists or compareObjects helpers.
 * The returned list follows that check sequence, not the enum order. With no previous model, or
 * when any step throws, every change type is returned, so callers treat the whole configuration as
 * changed.
 */
package app.totp

import android.content.Context
import com.obridex.accountprotection.collection.configuration.providers.models.TSRiskIDConfigurationModel
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.ListUtil.compareLists
import com.ts.coresdk.ListUtil.compareObjects
import com.ts.coresdk.TSLog
import config.ConfigurationUpdates.ConfigChangeType

internal object ConfigChangeDetector {
    /**
     * Returns a fresh list on each call, and an empty list means none of the checked fields
     * differ. A field without a matching check below is never reported, so adding a field to the
     * model needs its own check here.
     */
    fun compareConfigurations(
        context: Context,
        oldConfig: TSRiskIDConfigurationModel?,
        newConfig: TSRiskIDConfigurationModel
    ): ArrayList<ConfigChangeType> {

        return try {
            TSLog.d(
                context,
                TSModuleInfoRiskIDImp,
                "compare between $oldConfig to $newConfig"
            )
            val configChanges = ArrayList<ConfigChangeType>()

            // check old config
            if (oldConfig == null) return ConfigChangeType.values().toCollection(ArrayList())

            // Compare enableSDK
            if (oldConfig.sdkEnabled != newConfig.sdkEnabled) {
                configChanges.add(ConfigChangeType.SDKEnabled)
            }

            // Compare publicKey
            if (!oldConfig.publicKeyObj.compareObjects(newConfig.publicKeyObj)) {
                configChanges.add(ConfigChangeType.PublicKey)
            }

            // Compare timeStamp
            if (oldConfig.timeStamp != newConfig.timeStamp) {
                configChanges.add(ConfigChangeType.TimeStamp)
            }
            // Compare ignoreList
            if (!oldConfig.deviceEventDataCollectionIgnoreList.compareLists(
                    newConfig.deviceEventDataCollectionIgnoreList
                )
            ) {
                configChanges.add(ConfigChangeType.DeviceEventDataCollectionIgnoreList)
            }
            // Compare SdkDeviceDataCollectionIgnoreList
            if (!oldConfig.sdkDeviceDataCollectionIgnoreList.compareLists(
                    newConfig.sdkDeviceDataCollectionIgnoreList
                )
            ) {
                configChanges.add(ConfigChangeType.SdkDeviceDataCollectionIgnoreList)
            }
            // Compare SuPaths
            if (!oldConfig.rootDetectionSettings.suPathsList.compareLists(
                    newConfig.rootDetectionSettings.suPathsList
                )
            ) {
                configChanges.add(ConfigChangeType.SuPathsList)
            }
            // Compare RootDetectionSettings
            if (!oldConfig.rootDetectionSettings.compareObjects(
                    newConfig.rootDetectionSettings
                )
            ) {
                configChanges.add(ConfigChangeType.RootDetectionSettings)
            }
            // Compare EndpointsIgnoreList
            if (!oldConfig.endpointIgnoreList.compareLists(
                    newConfig.endpointIgnoreList
                )
            ) {
                configChanges.add(ConfigChangeType.EndpointIgnoreList)
            }
            // Compare bufferInterval
            if (oldConfig.bufferInterval != newConfig.bufferInterval) {
                configChanges.add(ConfigChangeType.BufferInterval)
            }
            // Compare bufferSize
            if (oldConfig.bufferSize != newConfig.bufferSize) {
                configChanges.add(ConfigChangeType.BufferSize)
            }
            // Compare Actions
            if (!oldConfig.actions.compareLists(newConfig.actions)) {
                configChanges.add(ConfigChangeType.Actions)
            }
            // Compare staticDataInterval
            if (oldConfig.staticDataInterval != newConfig.staticDataInterval) {
                configChanges.add(ConfigChangeType.StaticDataInterval)
            }
            // Compare parallelRequest
            if (oldConfig.maxParallelRequests != newConfig.maxParallelRequests) {
                configChanges.add(ConfigChangeType.MaxParallelRequests)
            }
            // Compare connectionTimeout
            if (oldConfig.connectionTimeout != newConfig.connectionTimeout) {
                configChanges.add(ConfigChangeType.ConnectionTimeout)
            }
            // Compare connectionRetry
            if (oldConfig.requestRetryCount != newConfig.requestRetryCount) {
                configChanges.add(ConfigChangeType.RequestRetryCount)
            }
            // Compare viewsIgnoreList
            if (!oldConfig.viewsIgnoreList.compareLists(newConfig.viewsIgnoreList)) {
                configChanges.add(ConfigChangeType.ViewsIgnoreList)
            }
            // Compare screensIgnoreList
            if (!oldConfig.mobileScreensConfig?.screensIgnoreList
                    .compareLists(newConfig.mobileScreensConfig?.screensIgnoreList)
            ) {
                configChanges.add(ConfigChangeType.ScreensIgnoreList)
            }
            // Compare screensAllowList
            if (!oldConfig.mobileScreensConfig?.screensAllowList
                    .compareLists(newConfig.mobileScreensConfig?.screensAllowList)
            ) {
                configChanges.add(ConfigChangeType.ScreensAllowList)
            }
            // Compare location
            if (!oldConfig.locationConfig.compareObjects(newConfig.locationConfig)) {
                configChanges.add(ConfigChangeType.LocationConfig)
            }
            return configChanges

        } catch (_: Throwable) {
            // Any Throwable, including one from logging or a helper, falls back to the full list
            // of change types, the same result as having no previous config.
            ConfigChangeType.values().toCollection(ArrayList())
        }
    }
}
