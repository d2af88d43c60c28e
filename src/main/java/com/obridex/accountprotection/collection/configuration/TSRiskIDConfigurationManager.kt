/*
 * Holds the single risk configuration for the process, together with a device signing key pair,
 * and tells the rest of the SDK about changes by sending broadcasts to
 * ConfigurationDataListenerBR. A collector started at construction takes each configuration from
 * TSConfigurationFetchController, compares it with the one in force and broadcasts the changed
 * fields before replacing it. init() starts loading the key pair and fetching the configuration,
 * and the collector waits for that key pair before it handles each configuration. The getters read
 * the current model and return null or false until a configuration has arrived. A user flag can
 * switch the SDK off even when the configuration enables it.
 */
package com.obridex.accountprotection.collection.configuration

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.obridex.accountprotection.api.TSInitializeManager
import com.obridex.accountprotection.collection.configuration.broadcasts.ConfigurationDataListenerBR
import com.obridex.accountprotection.collection.configuration.compitator.TSConfigurationNewVsOldCompetitor
import com.obridex.accountprotection.collection.configuration.controller.TSConfigurationFetchController
import com.obridex.accountprotection.collection.configuration.providers.TSDevicePairKeyProvider
import com.obridex.accountprotection.collection.configuration.providers.models.LocationConfigurationModel
import com.obridex.accountprotection.collection.configuration.providers.models.RootDetectionSettingsModel
import com.obridex.accountprotection.collection.configuration.providers.models.TSRiskIDConfigurationModel
import com.obridex.accountprotection.collection.configuration.providers.models.TSRiskPublicKeyModel
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.TSLog
import app.signing.RegularSignKeyPair

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * Account Protection - Managing the configuration of project profile data
 */
@Suppress("MemberVisibilityCanBePrivate")
class TSRiskIDConfigurationManager private constructor(context: Context){

    /**
     * Only the application context is kept, so this process-wide singleton does not hold on to an
     * Activity or other short-lived context.
     */
    private val applicationContext: Context = context.applicationContext

    /**
     * Fetches configurations and exposes them as a stream, which the init block collects.
     */
    private val configurationFetchController = TSConfigurationFetchController(context)

    companion object {

        /**
         * Configuration updated
         */
        const val CONFIGURATION_UPDATED = "configurationUpdated"
        // Passed to the await on the deferred key pair, so a slow key load cannot hold back a
        // configuration update forever.
        const val DEVICE_KEY_PAIR_TIMEOUT = 2_500L

        // Volatile so that a thread taking the fast path in getInstance sees an instance another
        // thread has fully published.
        @Volatile
        private var INSTANCE: TSRiskIDConfigurationManager? = null

        @JvmStatic
        fun getInstance(context: Context): TSRiskIDConfigurationManager {
            // Double-checked locking: the lock is taken only while no instance exists. The first
            // caller's context builds the instance, and later calls return that same instance
            // whatever context they pass.
            return INSTANCE ?: synchronized(this) {
                if (INSTANCE == null) {
                    INSTANCE =
                        TSRiskIDConfigurationManager(context)
                }
                INSTANCE as TSRiskIDConfigurationManager
            }
        }
    }

    /**
     * Mutex.
     */
    private val mutex = Mutex()

    /**
     * Account Protection - Init State
     */
    private var initState: InitState = InitState.NotInitialized

    /**
     * Account Protection - Init State
     */
    private enum class InitState {
        NotInitialized, Initialized
    }

    /**
     * Set by the user through terminateSDK, enableSDKByUser or setSdkEnabled. It is combined with
     * the configuration's sdkEnabled in isSdkEnabled.
     */
    private var isTerminatedByUser: Boolean = false
    /**
     * Assigned once, inside the mutex in init(). It stays null if init() has never run.
     */
    private var deferDevicePairKey: Deferred<RegularSignKeyPair?>? = null
    /**
     * Copied from the deferred result each time a configuration arrives, and read by deviceKeyID
     * and devicePublicKey.
     */
    private var keyPair: RegularSignKeyPair? = null


    init {
        // Runs for the lifetime of the process on the IO dispatcher, so collecting the
        // configuration stream never blocks the caller of getInstance.
        GlobalScope.launch(Dispatchers.IO) {

            // Each fetched configuration waits for the device key pair, then broadcasts the differences
            configurationFetchController.fetchConfig.collect {
                // If init() has not run, the safe call leaves keyPair null. Waiting here comes
                // before the broadcast, so receivers that react to it can already read the device
                // key.
                keyPair = deferDevicePairKey?.await(DEVICE_KEY_PAIR_TIMEOUT, null)
                // The model in force is the baseline. For the first configuration it is still
                // null, so the comparison is against nothing.
                val dataChangedList = TSConfigurationNewVsOldCompetitor.compare(applicationContext, configurationModel, it)
                sendBRNotification(CONFIGURATION_UPDATED, dataChangedList)
                // The model is replaced only after the broadcast has been sent, so the next
                // configuration is compared with this one.
                configurationModel = it
            }

        }
    }

    /**
     * Account Protection - Update internal configuration model
     */
    private var configurationModel: TSRiskIDConfigurationModel? = null

    /**
     * The configuration in force, null until the first one arrives.
     */
    val configuration: TSRiskIDConfigurationModel?
        get() = configurationModel

    /**
     * Account Protection - Callback interface for changing configuration
     */
    interface IConfigurationChanged {

        /**
         * Called by checkChanges only when the incoming change list is empty.
         */
        fun notChanged()

        /**
         * @param changes Changes List of jobs
         */
        fun changed(changes: ArrayList<ConfigurationDataChanged>?)

        /**
         * An empty default, so implementers may leave it out.
         */
        fun startListening() {}
    }

    /**
     * Account Protection - Send the specified values via BR
     * @param key BR key
     * @param updatedValues Updated values to send
     */
    private fun sendBRNotification(key: String, updatedValues: ArrayList<ConfigurationDataChanged>?) {
        try {
            // An explicit intent aimed at ConfigurationDataListenerBR, with the action carrying
            // the key.
            val intent = Intent(applicationContext, ConfigurationDataListenerBR::class.java)
            intent.action = key
            // A null list sends the broadcast without the dataChangedList extra. An empty list
            // still adds the extra.
            if (updatedValues != null) {
                val mBundle = Bundle()
                mBundle.putEnumArray("dataChangedList", updatedValues)
                intent.putExtras(mBundle)
            }
            applicationContext.sendBroadcast(intent)
        } catch (t: Throwable) {
            // Any failure is logged, not rethrown. A throwable without a message is dropped
            // silently.
            t.message?.let { TSLog.e(applicationContext, TSModuleInfoRiskIDImp, it, t) }
        }
    }

    /**
     * Sets the user termination flag and notifies when the SDK enabled state changes
     */
    private fun setTerminatedByUser(isDisable: Boolean) {
        // The enabled state is read before and after the flag changes, so a broadcast goes out
        // only when the combined result flips. For example, before any configuration arrives
        // isSdkEnabled is false either way, so terminating sends nothing.
        val oldEnabled = isSdkEnabled()
        isTerminatedByUser = isDisable
        val newEnabled = isSdkEnabled()
        if (newEnabled != oldEnabled) {
            sendBRNotification(
                CONFIGURATION_UPDATED,
                arrayListOf(ConfigurationDataChanged.SDKEnabled)
            )
        }
    }

    /**
     * Sets or clears the user's termination without notifying; the caller broadcasts the change.
     */
    fun setSdkEnabled(isDisable: Boolean) {
        // The argument goes straight into isTerminatedByUser, so passing true disables the SDK and
        // false re-enables it. No SDKEnabled broadcast is sent.
        isTerminatedByUser = isDisable
    }

    /**
     * Broadcasts the given configuration changes to the registered managers.
     */
    fun sendLocalBroadCast(changes: ArrayList<ConfigurationDataChanged>) {
        sendBRNotification(CONFIGURATION_UPDATED, changes)
    }

    /**
     * Enabling the SDK by user
     */
    fun enableSDKByUser() {
        setTerminatedByUser(false)
    }

    /**
     * Terminate the SDK by user, only when no initializers are registered
     */
    fun terminateSDK() {
        // When TSInitializeManager reports any registered initializer, the call does nothing.
        if (TSInitializeManager.getInitializersSize() == 0) {
            setTerminatedByUser(true)
        }
    }

    /**
     * Account Protection - Init Method, requests the device key pair
     *
     * Start fetch configuration.
     */
    fun init() {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                TSLog.d(
                    applicationContext,
                    TSModuleInfoRiskIDImp,
                    "Risk configuration initialized"
                )
                // The mutex makes the check and the update of initState one step. Concurrent or
                // repeated init() calls therefore start the key load and the fetch only once.
                mutex.lock()
                try {
                if (initState == InitState.NotInitialized) {
                    // The key load runs as a child of this coroutine, at the same time as the
                    // fetch. The collector in the init block awaits it later.
                    deferDevicePairKey = async { TSDevicePairKeyProvider.loadDevicePairKey(applicationContext) }
                    configurationFetchController.fetchConfig()
                    // Marked only after fetchConfig() returns. If it throws, the state stays
                    // NotInitialized, the lock is released in finally, and a later init() can try
                    // again.
                    initState = InitState.Initialized
                }
                } finally {
                    mutex.unlock()
                }
            } catch (t: Throwable) {
                t.message?.let {
                    TSLog.e(applicationContext, TSModuleInfoRiskIDImp, it, t)
                }
            }
        }
    }

    /**
     * Reports to the callback which of the requested changes are in the given changes list
     */
    fun checkChanges(
        changes: ArrayList<ConfigurationDataChanged>,
        requestChanges: ArrayList<ConfigurationDataChanged>,
        configurationChangedCallback: IConfigurationChanged
    ) {
        try {
            TSLog.d(
                applicationContext,
                TSModuleInfoRiskIDImp,
                "checkChanges for configuration for $requestChanges"
            )

            // An empty change list always gives notChanged, whatever was requested.
            if (changes.isEmpty()) {
                TSLog.d(
                    applicationContext,
                    TSModuleInfoRiskIDImp,
                    "no changes for  $requestChanges"
                )
                configurationChangedCallback.notChanged()
                return
            }

            val filtered = ArrayList<ConfigurationDataChanged>()
            // Keeps the requested values in their requested order, including duplicates. For
            // example, changes [BufferSize, Actions] with requested [Actions, SuPathsList] leads
            // to changed([Actions]). If the lists share nothing but changes is not empty, changed
            // is called with an empty list, not notChanged.
            for (filterValue in requestChanges) {
                if (changes.contains(filterValue))
                    filtered.add(filterValue)
            }

            TSLog.d(applicationContext, TSModuleInfoRiskIDImp, "The changes are $filtered")
            configurationChangedCallback.changed(filtered)

        } catch (t: Throwable) {
            t.message?.let {
                TSLog.e(applicationContext, TSModuleInfoRiskIDImp, it, t)
            }
        }
    }

    /**
     * @return [TSRiskPublicKeyModel]
     */
    fun publicKey(): TSRiskPublicKeyModel? {
        return configurationModel?.publicKeyObj
    }

    /**
     * @return [configurationModel#deviceEventDataCollectionIgnoreList]
     */
    fun deviceEventDataCollectionIgnoreList(): List<String>? {
        return configurationModel?.deviceEventDataCollectionIgnoreList
    }

    /**
     * @return whether [key] is in [configurationModel#deviceEventDataCollectionIgnoreList]
     */
    fun isDeviceEventCollectableKeyDisabled(key: String): Boolean {
        // Returns false when there is no configuration yet or its ignore list is null. Otherwise
        // the key must match an entry exactly.
        return configurationModel?.deviceEventDataCollectionIgnoreList?.contains(key) ?: false
    }

    /**
     * @return [keyPair#keyId]
     */
    fun deviceKeyID(): String? {
        return keyPair?.getKeyId()
    }

    /**
     * @return [keyPair#publicKeyData]
     */
    fun devicePublicKey(): String? {
        return keyPair?.getPublicKeyData()
    }

    /**
     * @return [configurationModel#endpointIgnoreList]
     */
    fun endpointIgnoreList(): List<String>? {
        return configurationModel?.endpointIgnoreList
    }

    /**
     * @return [configurationModel#actions]
     */
    fun actions(): List<String>? {
        return configurationModel?.actions
    }

    /**
     * @return [configurationModel#isLoggerEnabled]
     */
    fun isLoggerEnabled(): Boolean {
        // Logging stays off until a configuration enables it.
        return configurationModel?.isLoggerEnabled ?: false
    }

    /**
     * @return [RootDetectionSettingsModel]
     */
    fun dangerousAppsList(): List<String>? {
        // These root detection getters return null when either the configuration or its
        // rootDetectionSettings is missing.
        return configurationModel?.rootDetectionSettings?.dangerousAppsList
    }

    /**
     * @return [RootDetectionSettingsModel]
     */
    fun dangerousPropertiesList(): HashMap<String, String>? {
        return configurationModel?.rootDetectionSettings?.dangerousPropertiesList
    }

    /**
     * @return [RootDetectionSettingsModel]
     */
    fun readOnlyPathsList(): List<String>? {
        return configurationModel?.rootDetectionSettings?.readOnlyPathsList
    }

    /**
     * @return [RootDetectionSettingsModel]
     */
    fun rootAppsList(): List<String>? {
        return configurationModel?.rootDetectionSettings?.rootAppsList
    }

    /**
     * @return [RootDetectionSettingsModel]
     */
    fun rootCloakAppsList(): List<String>? {
        return configurationModel?.rootDetectionSettings?.rootCloakAppsList
    }

    /**
     * @return [RootDetectionSettingsModel]
     */
    fun suPathsList(): List<String>? {
        return configurationModel?.rootDetectionSettings?.suPathsList
    }

    /**
     * @return [configurationModel#sdkDeviceDataCollectionIgnoreList]
     */
    fun sdkDeviceDataCollectionIgnoreList(): List<String>? {
        return configurationModel?.sdkDeviceDataCollectionIgnoreList
    }

    /**
     * @return [configurationModel#viewsIgnoreList]
     */
    fun viewsIgnoreList(): List<String>? {
        return configurationModel?.viewsIgnoreList
    }

    /**
     * @return [configurationModel#connectionTimeout]
     */
    fun connectionTimeout(): Long? {
        return configurationModel?.connectionTimeout
    }

    /**
     * @return [configurationModel#maxParallelRequests]
     */
    fun maxParallelRequests(): Int? {
        return configurationModel?.maxParallelRequests
    }

    /**
     * @return [configurationModel#bufferSize]
     */
    fun bufferSize(): Int? {
        return configurationModel?.bufferSize
    }

    /**
     * @return [configurationModel#requestRetryCount]
     */
    fun requestRetryCount(): Int? {
        return configurationModel?.requestRetryCount
    }

    /**
     * @return [configurationModel#locationConfig]
     */
    fun location(): LocationConfigurationModel? {
        return configurationModel?.locationConfig
    }

    /**
     * @return [configurationModel#bufferInterval]
     */
    fun bufferInterval(): Long? {
        return configurationModel?.bufferInterval
    }

    /**
     * @return [configurationModel#staticDataInterval]
     */
    fun staticDataInterval(): Long? {
        return configurationModel?.staticDataInterval
    }

    /**
     * @return [configurationModel#timeStamp]
     */
    fun timeStamp(): Long? {
        return configurationModel?.timeStamp
    }

    /**
     * True only when a configuration has arrived with sdkEnabled true and the user has not
     * terminated the SDK. For example, sdkEnabled true with isTerminatedByUser true gives false.
     */
    fun isSdkEnabled(): Boolean {
        return (configurationModel?.sdkEnabled ?: false) && !isTerminatedByUser
    }

    class Exception : RuntimeException()
    class ArrayOutOfBoundsException : RuntimeException()
    class NullPointerException : RuntimeException()
    class InitArrayOutOfBoundsException : RuntimeException()

    /**
     * Account Protection - Config's settings
     */
    enum class ConfigurationDataChanged {
        /**
         * Each value names one field whose change is broadcast. The trailing comment gives the
         * getter that reads it, and values without a comment have no getter on this class.
         */
        SDKEnabled,                                 // TSRiskIDConfigurationManager.isSdkEnabled
        PublicKey,                                  // TSRiskIDConfigurationManager.publicKey
        TimeStamp,                                  // TSRiskIDConfigurationManager.timeStamp
        SdkDeviceDataCollectionIgnoreList,          // TSRiskIDConfigurationManager.sdkDeviceDataCollectionIgnoreList
        DeviceEventDataCollectionIgnoreList,        // TSRiskIDConfigurationManager.deviceEventDataCollectionIgnoreList
        EndpointIgnoreList,                         // TSRiskIDConfigurationManager.endpointIgnoreList
        BufferSize,                                 // TSRiskIDConfigurationManager.bufferSize
        BufferInterval,                             // TSRiskIDConfigurationManager.bufferInterval
        Actions,                                    // TSRiskIDConfigurationManager.actions
        SuPathsList,                                // TSRiskIDConfigurationManager.suPathsList
        RootAppsList,                               // TSRiskIDConfigurationManager.rootAppsList
        DangerousAppsList,                          // TSRiskIDConfigurationManager.dangerousAppsList
        RootCloakAppsList,                          // TSRiskIDConfigurationManager.rootCloakAppsList
        ReadOnlyPathsList,                          // TSRiskIDConfigurationManager.readOnlyPathsList
        DangerousPropertiesList,                    // TSRiskIDConfigurationManager.dangerousPropertiesList
        RootDetectionSettings,
        StaticDataInterval,                         // TSRiskIDConfigurationManager.staticDataInterval
        MaxParallelRequests,                        // TSRiskIDConfigurationManager.maxParallelRequests
        ViewsIgnoreList,                            // TSRiskIDConfigurationManager.viewsIgnoreList
        ConnectionTimeout,                          // TSRiskIDConfigurationManager.connectionTimeout
        RequestRetryCount,                          // TSRiskIDConfigurationManager.requestRetryCount
        ScreensIgnoreList,
        ScreensAllowList,
        LocationConfig,
    }
}
