/*
 * Runs the off-main-thread part of SDK start-up for one SDKInitializationConfig, using its
 * TransmitSdkInitializer only for step logging. Steps run in a fixed order: runtime params init,
 * optionally disabling the interaction collector, registering the caller, then saving base URL,
 * client ID and user ID through the shared saveUserDetails. The last step hands the configuration
 * manager's init to a separate coroutine.
 */
package app.initialization

import android.content.Context
import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager as ConfigHolder
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.obridex.accountprotection.userdetails.TSRuntimeParamsManager
import com.ts.coresdk.TSLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.obridex.accountprotection.collection.dynamic.DynamicCollectionManager
import com.obridex.accountprotection.api.TSInitializeManager

/**
 * Handles the background initialization phase: runtime params, interaction collector, initializer, user details, Risk ID config.
 */
internal class BackgroundInitTask(
    private val sdkInitializer: TransmitSdkInitializer,
    private val context: Context,
    private val config: SDKInitializationConfig
) {
    fun run() {
        sdkInitializer.logPhase(context, "Executing background initialization phase")
        
        // Initialize runtime params manager
        TSRuntimeParamsManager.init(context)
        sdkInitializer.logPhase(context, "Runtime params manager initialized")

        if (config.isInteractionTypeDisabled) {
            try {
                // Disable DynamicCollectionManager (interaction collector)
                DynamicCollectionManager.getInstance(context).disabledByUser()
                TSLog.d(context, TSModuleInfoRiskIDImp, "Interaction collector disabled by user")
            } catch (e: Exception) {
                TSLog.e(context, TSModuleInfoRiskIDImp, "Failed to disable interaction collector", e)
                // Rethrowing ends run here, so the initializer, user details and configuration
                // steps are skipped.
                throw e
            }
        }

        TSInitializeManager.addInitializer(config.caller)
        sdkInitializer.logPhase(context, "Initializer added")

        // Runs after TSRuntimeParamsManager.init, since saveUserDetails writes into that manager;
        // it logs and swallows its own failures, so the phase carries on.
        TransmitSdkInitializer.saveUserDetails(context, config.baseUrl, config.clientID, config.userID)
        sdkInitializer.logPhase(context, "User details saved")

        // Init Risk ID config manager
        val riskIdManager = ConfigHolder.getInstance(context)
        // init runs in its own coroutine, so run returns without waiting for it.
        kotlinx.coroutines.GlobalScope.launch(Dispatchers.Default) { riskIdManager.init() }

        sdkInitializer.logPhase(context, "Risk ID configuration manager initialized")

        sdkInitializer.logPhase(context, "Background initialization phase completed")
    }
}
