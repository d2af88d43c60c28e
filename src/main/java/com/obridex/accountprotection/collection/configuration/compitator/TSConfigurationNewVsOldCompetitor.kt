/*
 * Works out which parts of the risk configuration differ between a stored copy and a newly
 * received one. It returns one ConfigurationDataChanged entry for each differing field, in a fixed
 * check order. Scalars are compared with !=, lists through ListUtil.compareLists and nested
 * objects through ListUtil.compareObjects. A missing old copy, or any throwable during the
 * comparison, makes every enum value count as changed, so callers get the full set instead of an
 * error.
 */
package com.obridex.accountprotection.collection.configuration.compitator

import android.content.Context
import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager.ConfigurationDataChanged
import com.obridex.accountprotection.collection.configuration.providers.models.TSRiskIDConfigurationModel
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.ListUtil
import com.ts.coresdk.TSLog

object TSConfigurationNewVsOldCompetitor {

    /**
     * Inside this object the simple name NullPointerException refers to this nested class, not the
     * standard one.
     */
    class NullPointerException : RuntimeException()

    /**
     * Entries are appended as each check runs. For example, if only bufferSize and
     * connectionTimeout differ, the result is [BufferSize, ConnectionTimeout] in that order. If
     * nothing differs, the list is empty.
     */
    fun compare(context: Context, oldConfig: TSRiskIDConfigurationModel?, newConfiguration: TSRiskIDConfigurationModel): ArrayList<ConfigurationDataChanged> {
        try {
            // Interpolation calls toString on both models, and the old one prints as null when
            // there is no stored copy.
            TSLog.d(context, TSModuleInfoRiskIDImp, "compare between $oldConfig to $newConfiguration")
            val modules = ArrayList<ConfigurationDataChanged>()
            // Without a previous configuration every part counts as changed
            if (oldConfig == null) {
                return ConfigurationDataChanged.values().toCollection(ArrayList())
            }
            if (oldConfig.sdkEnabled != newConfiguration.sdkEnabled) {
                modules.add(ConfigurationDataChanged.SDKEnabled)
            }
            if (!ListUtil.compareObjects(oldConfig.publicKeyObj, newConfiguration.publicKeyObj)) {
                modules.add(ConfigurationDataChanged.PublicKey)
            }
            if (oldConfig.timeStamp != newConfiguration.timeStamp) {
                modules.add(ConfigurationDataChanged.TimeStamp)
            }
            if (!ListUtil.compareLists(oldConfig.deviceEventDataCollectionIgnoreList, newConfiguration.deviceEventDataCollectionIgnoreList)) {
                modules.add(ConfigurationDataChanged.DeviceEventDataCollectionIgnoreList)
            }
            if (!ListUtil.compareLists(oldConfig.sdkDeviceDataCollectionIgnoreList, newConfiguration.sdkDeviceDataCollectionIgnoreList)) {
                modules.add(ConfigurationDataChanged.SdkDeviceDataCollectionIgnoreList)
            }
            // Su paths are checked on their own before the whole root detection settings object.
            // One edit there can therefore add SuPathsList and, depending on how compareObjects
            // judges the object, RootDetectionSettings as well.
            if (!ListUtil.compareLists(oldConfig.rootDetectionSettings.suPathsList, newConfiguration.rootDetectionSettings.suPathsList)) {
                modules.add(ConfigurationDataChanged.SuPathsList)
            }
            if (!ListUtil.compareObjects(oldConfig.rootDetectionSettings, newConfiguration.rootDetectionSettings)) {
                modules.add(ConfigurationDataChanged.RootDetectionSettings)
            }
            if (!ListUtil.compareLists(oldConfig.endpointIgnoreList, newConfiguration.endpointIgnoreList)) {
                modules.add(ConfigurationDataChanged.EndpointIgnoreList)
            }
            if (oldConfig.bufferInterval != newConfiguration.bufferInterval) {
                modules.add(ConfigurationDataChanged.BufferInterval)
            }
            if (oldConfig.bufferSize != newConfiguration.bufferSize) {
                modules.add(ConfigurationDataChanged.BufferSize)
            }
            if (!ListUtil.compareLists(oldConfig.actions, newConfiguration.actions)) {
                modules.add(ConfigurationDataChanged.Actions)
            }
            if (oldConfig.staticDataInterval != newConfiguration.staticDataInterval) {
                modules.add(ConfigurationDataChanged.StaticDataInterval)
            }
            if (oldConfig.maxParallelRequests != newConfiguration.maxParallelRequests) {
                modules.add(ConfigurationDataChanged.MaxParallelRequests)
            }
            if (oldConfig.connectionTimeout != newConfiguration.connectionTimeout) {
                modules.add(ConfigurationDataChanged.ConnectionTimeout)
            }
            if (oldConfig.requestRetryCount != newConfiguration.requestRetryCount) {
                modules.add(ConfigurationDataChanged.RequestRetryCount)
            }
            if(!ListUtil.compareLists(oldConfig.viewsIgnoreList, newConfiguration.viewsIgnoreList)) {
                modules.add(ConfigurationDataChanged.ViewsIgnoreList)
            }
            // mobileScreensConfig may be null on either side, and the safe call then hands null to
            // compareLists. A config gaining or losing this block is judged by how compareLists
            // treats null.
            if (!ListUtil.compareLists(oldConfig.mobileScreensConfig?.screensIgnoreList, newConfiguration.mobileScreensConfig?.screensIgnoreList)) {
                modules.add(ConfigurationDataChanged.ScreensIgnoreList)
            }
            if (!ListUtil.compareLists(oldConfig.mobileScreensConfig?.screensAllowList, newConfiguration.mobileScreensConfig?.screensAllowList)) {
                modules.add(ConfigurationDataChanged.ScreensAllowList)
            }
            if (!ListUtil.compareObjects(oldConfig.locationConfig, newConfiguration.locationConfig)) {
                modules.add(ConfigurationDataChanged.LocationConfig)
            }
            return modules
        } catch (_: Throwable) {
            return ConfigurationDataChanged.values().toCollection(ArrayList())
        }
    }

}
