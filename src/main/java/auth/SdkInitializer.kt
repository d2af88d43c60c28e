/*
 * Sets up the risk SDK and adapts its event callbacks. initSdk packs the caller, endpoint, client
 * and application IDs, SDK configuration and flow type into an SDKInitializationConfig and passes
 * it with the application context to a TransmitSdkInitializer. ActionEventCallbackAdapter turns
 * raw response strings from the events manager into response models or failures for a
 * caller-supplied callback.
 */
package auth

import android.content.Context
import app.errors.ErrorMessages
import app.initialization.SDKInitializationConfig
import app.initialization.TransmitSdkInitializer
import com.obridex.accountprotection.ITransmitSecurityTriggerActionEventCallback
import com.obridex.accountprotection.TSInitSDKConfiguration
import com.obridex.accountprotection.collection.datamanagement.TSEventsManager
import com.obridex.accountprotection.collection.datamanagement.models.TransmitSecurityTriggerActionResponseModel
import com.obridex.accountprotection.errors.TransmitSecurityAccountProtectionError
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.TSLog

class SdkInitializer(context: Context) {

    /**
     * The application context is kept instead of the passed one, so this object does not hold on
     * to an Activity.
     */
    val appContext: Context = context.applicationContext

    private val configStore = TransmitSdkInitializer()

    fun initSdk(
        caller: String,
        baseUrl: String?,
        clientID: String,
        applicationId: String?,
        transmitSDKConfiguration: TSInitSDKConfiguration?,
        isBehavioralFlow: Boolean,
    ) {
        TSLog.d(appContext, TSModuleInfoRiskIDImp, "init controller user api")
        // applicationId becomes the config's userID, and a behavioral flow sets
        // isInteractionTypeDisabled to true.
        val config = SDKInitializationConfig(
            caller = caller,
            baseUrl = baseUrl,
            clientID = clientID,
            userID = applicationId,
            configuration = transmitSDKConfiguration,
            isInteractionTypeDisabled = isBehavioralFlow
        )
        configStore.initialize(appContext, config)

    }
    /**
     * If the wrapped callback is null, every response and failure is dropped.
     */
    class ActionEventCallbackAdapter(
        private val callback: ITransmitSecurityTriggerActionEventCallback?
    ) : TSEventsManager.ITSActionEventCallback {
        override fun onResponse(comFromBE: String?) {
            // A null or empty response is reported as an InternalError instead of being wrapped in
            // a response model.
            if (comFromBE.isNullOrEmpty()) {
                callback?.onFailed(TransmitSecurityAccountProtectionError.InternalError(ErrorMessages.MSG_RESPONSE_EMPTY))
            } else {
                callback?.onResponse(TransmitSecurityTriggerActionResponseModel(comFromBE))
            }
        }

        override fun onFailed(error: TransmitSecurityAccountProtectionError) {
            callback?.onFailed(error)
        }
    }
}
