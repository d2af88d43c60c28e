package com.obridex.accountprotection

import android.content.Context
import android.util.Log

import androidx.annotation.Keep

import app.initialization.TransmitSdkInitializer
import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager as ConfigHolder

import com.obridex.accountprotection.api.TSInitializeManager
import auth.SdkInitializer

import com.obridex.accountprotection.api.ActionEventOptions
import com.obridex.accountprotection.api.TransactionData
import com.obridex.accountprotection.collection.datamanagement.TSEventsManager
import com.obridex.accountprotection.collection.datamanagement.location.TSLocationConfig
import com.obridex.accountprotection.errors.TransmitSecurityAccountProtectionError
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.obridex.accountprotection.userdetails.ISessionTokenCallback
import com.obridex.accountprotection.userdetails.TSRuntimeParamsManager
import com.ts.coresdk.TSLog

import app.errors.ErrorMessages

import setup.MissingParametersException

/**
 * Keeping this object from being shrunk or renamed lets host apps call it by its published name.
 */
@Keep
object TSAccountProtection {

    /**
     * Within this object, the name NullPointerException means this private type, not the standard
     * exception.
     */
    private class NullPointerException : RuntimeException()

    private val lock = Any()

    private const val TAG = "RiskId"

    private const val KEY_TS_BASE_URL = "transmit_security_base_url"

    private const val KEY_TS_CLIENT_ID = "transmit_security_client_id"

    private const val DEPRECATED_MSG = "The init() method replaced by initialize() method"

    /**
     * Read only when the controller is first created, so disableInteractionCollector() must run
     * before the first initialize to have any effect.
     */
    private var isInteractionCollectorDisabled = false

    /**
     * Keeps track of the active instance of the SDK.
     */
    private var transmitSecurityRiskIDController: SdkInitializer? = null

    /**
     * @see [TSAccountProtection.initialize]
     */
    @JvmStatic
    @Deprecated(message = DEPRECATED_MSG, ReplaceWith("initialize(context, clientId)"))
    fun init(context: Context, clientID: String) {
        initialize(context, clientID)
    }

    /**
     * Should be called on startup of the application as soon as possible.
     *
     * @param context  Application context must be given from outside the TransmitSecurity SDK.
     * @param clientID Client id.
     */
    @JvmStatic
    fun initialize(context: Context, clientID: String, configuration: TSInitSDKConfiguration? = null) {
        initRiskID(context, null, clientID, null, configuration)
    }

    /**
     * Every triggerAction overload ends in the six-argument version, filling absent arguments with
     * null.
     */
    @JvmStatic
    fun triggerAction(actionType: String, callback: ITransmitSecurityTriggerActionEventCallback?) {
        this.triggerAction(actionType, null, null, null, null, callback)
    }

    @JvmStatic
    fun triggerAction(actionType: String, options: ActionEventOptions?, transactionData: TransactionData?,
        callback: ITransmitSecurityTriggerActionEventCallback?) {
        // The typed null selects the locationConfig overload over the customAttributes one, whose
        // parameter lists otherwise match.
        triggerAction(actionType, options, transactionData, null as TSLocationConfig?, callback)
    }

    /**
     * @see [TSAccountProtection.initialize]
     */
    @JvmStatic
    @Deprecated(message = DEPRECATED_MSG, ReplaceWith("initialize(context, server, clientId)"))
    fun init(context: Context, baseUrl: String, clientID: String) {
        initialize(context, baseUrl, clientID)
    }

    /**
     * Should be called on startup of the application as soon as possible.
     *
     * @param context       Application context must be given from outside
     *                      the TransmitSecurity SDK.
     * @param baseUrl       TransmitSecurity server.
     * @param clientID      Client id.
     * @param configuration Optional configuration parameter.
     */
    @JvmStatic
    fun initialize(context: Context, baseUrl: String, clientID: String, configuration: TSInitSDKConfiguration? = null) {
        initRiskID(context, baseUrl, clientID, null, configuration)
    }

    @JvmStatic
    fun triggerAction(actionType: String, options: ActionEventOptions?, transactionData: TransactionData?,
        locationConfig: TSLocationConfig? = null, callback: ITransmitSecurityTriggerActionEventCallback?) {
        // The typed null picks the full overload with customAttributes set to null.
        triggerAction(actionType, options, transactionData, null as Map<String, Any>?, locationConfig, callback)
    }

    @JvmStatic
    fun triggerAction(actionType: String, options: ActionEventOptions?, transactionData: TransactionData?,
        customAttributes: Map<String, Any>?, callback: ITransmitSecurityTriggerActionEventCallback?) {
        triggerAction(actionType, options, transactionData, customAttributes, null, callback)
    }

    @JvmStatic
    fun triggerAction(actionType: String, locationConfig: TSLocationConfig? = null,
        callback: ITransmitSecurityTriggerActionEventCallback?) {
        triggerAction(actionType, null, null, null, locationConfig, callback)
    }

    @JvmStatic
    fun triggerAction(actionType: String, customAttributes: Map<String, Any>?,
        callback: ITransmitSecurityTriggerActionEventCallback?) {
        triggerAction(actionType, null, null, customAttributes, null, callback)
    }

    /**
     * @see [TSAccountProtection.initialize]
     */
    @JvmStatic
    @Deprecated(message = DEPRECATED_MSG, ReplaceWith("initialize(context, server, clientId, userId)"))
    fun init(context: Context, baseUrl: String, clientID: String, userID: String? = null) {
        initialize(context, baseUrl, clientID, userID)
    }

    /**
     * Should be called on startup of the application as soon as possible.
     *
     * @param context       Application context must be given from outside
     *                      the TransmitSecurity SDK.
     * @param baseUrl       TransmitSecurity server.
     * @param clientID      Client id.
     * @param userID        User id.
     * @param configuration Optional configuration parameter.
     */
    @JvmStatic
    fun initialize(context: Context, baseUrl: String, clientID: String, userID: String? = null, configuration: TSInitSDKConfiguration? = null) {
        initRiskID(context, baseUrl, clientID, userID, configuration)
    }

    /**
     * Trigger action.
     *
     * @param actionType           Action type to trigger.
     * @param triggerActionOptions Options to trigger action.
     * @param transactionData      Transaction data to trigger action.
     * @param customAttributes     Attributes to trigger action.
     * @param locationConfig       Optional location params to pass for location event.
     * @param callback             Status of trigger action (success/failed).
     */
    @JvmStatic
    fun triggerAction(actionType: String, triggerActionOptions: ActionEventOptions?,transactionData: TransactionData?,
        customAttributes : Map<String, Any>?, locationConfig: TSLocationConfig?, callback: ITransmitSecurityTriggerActionEventCallback?
    ) {
        // Before initialization the callback gets an InternalError; if the callback is also null,
        // the call does nothing.
        transmitSecurityRiskIDController?.let {
            TSLog.d(it.appContext, TSModuleInfoRiskIDImp, "Trigger action controller user api.")

            TSEventsManager.getInstance(it.appContext).triggerActionEvent(
                actionType,
                triggerActionOptions,
                SdkInitializer.ActionEventCallbackAdapter(callback),
                transactionData,
                customAttributes,
                locationConfig)

        } ?: callback?.onFailed(TransmitSecurityAccountProtectionError.InternalError(ErrorMessages.notInitializedMessage("TSAccountProtection")))
    }

    /**
     * Clear user details
     */
    @JvmStatic
    fun clearUser() {
        // Before initialization this does nothing. Otherwise token, application data and user id
        // are all saved as null.
        transmitSecurityRiskIDController?.let {
            TSLog.d(it.appContext, TSModuleInfoRiskIDImp, "Set user id controller user api")

            TransmitSdkInitializer.saveUserIdAfterInit(it.appContext, null)

        }
    }

    /**
     * Disable interaction collector service
     *
     */
    @JvmStatic
    fun disableInteractionCollector() {
        // Only sets the flag; a controller that already exists is not changed.
        isInteractionCollectorDisabled = true;
    }

    /**
     * Attach callback to get the session token
     * @param callback callback will get string type session token
     */
    @JvmStatic
    fun getSessionToken(callback: ISessionTokenCallback) {
        // Before initialization the callback is neither registered nor invoked.
        transmitSecurityRiskIDController?.let {
            TSLog.d(it.appContext, TSModuleInfoRiskIDImp, "Session token controller")

            TSRuntimeParamsManager.addSessionTokenCallback(it.appContext, callback)
        }

    }

    private fun initRiskID(context: Context,
        baseUrl: String?, clientID: String, userID: String?, configuration: TSInitSDKConfiguration?) {
        // Initialization is serialized so concurrent calls cannot create two SdkInitializer
        // instances.
        synchronized(lock) {

            // Frame 4 is taken as the caller. If that frame still belongs to this object, such as
            // an init() forwarding to initialize(), the next frame out is used.
            val callerClassName = Thread.currentThread().stackTrace[4].className
            val callerCallClassName = if (TSAccountProtection::class.java.canonicalName.equals(callerClassName)) {
                Thread.currentThread().stackTrace[5].className
            } else callerClassName

            // Already initialized: record the new initializer and re-enable the SDK.
            transmitSecurityRiskIDController?.also { riskIDController ->
                TSInitializeManager.addInitializer(callerCallClassName)

                val configHolder = ConfigHolder.getInstance(riskIDController.appContext)
                val currentState = configHolder.isSdkEnabled()
                configHolder.setSdkEnabled(false)

                // The broadcast goes out only when the enabled state actually changed.
                if (configHolder.isSdkEnabled() != currentState) {
                    val changeTypeList = arrayListOf(ConfigHolder.ConfigurationDataChanged.SDKEnabled)

                    configHolder.sendLocalBroadCast(changeTypeList);
                }
            }

            // Only the first call creates the controller. On later calls baseUrl, clientID, userID
            // and configuration are ignored.
            if(transmitSecurityRiskIDController == null) {
                transmitSecurityRiskIDController = SdkInitializer(context)
                transmitSecurityRiskIDController?.initSdk(callerCallClassName, baseUrl, clientID, userID, configuration, isInteractionCollectorDisabled)
                // Logged only when the controller is first created.
                TSLog.d(context, TSModuleInfoRiskIDImp,"Account Protection SDK 2.2.3 was successfully initialized")
                Log.d(TAG, "---------------------------------------------------------------------------------------------------------------------")
                Log.d(TAG, "******************************* Account Protection SDK 2.2.3 was successfully initialized *******************************")
                Log.d(TAG, "---------------------------------------------------------------------------------------------------------------------")
            }
        }
    }

    /**
     * Fetches the client id and server url parameters from the strings.xml file from the application.
     * @throws MissingParametersException
     */

    @JvmStatic
    @Throws(MissingParametersException::class)
    fun initializeSDK(context: Context) {

        // Try to fetch client id and server url parameters from the strings.xml file and initializes the SDK.
        val missingArguments = mutableListOf<String>()
        // getIdentifier returns 0 for a missing resource. getString(0) then throws, the catch
        // swallows it, and the value stays null.
        var clientID: String? = null
        try {
            clientID = context.getString(
                context.resources.getIdentifier(KEY_TS_CLIENT_ID, "string", context.packageName))
        } catch (throwable: Throwable) { }
        // An empty string counts as missing, the same as an absent resource.
        if (clientID.isNullOrEmpty()) {
            missingArguments.add(KEY_TS_CLIENT_ID)
        }


        // Both keys are checked before throwing, so one exception lists every missing name.
        var baseUrl: String? = null
        try {
            baseUrl = context.getString(
                context.resources.getIdentifier(KEY_TS_BASE_URL, "string", context.packageName))
        } catch (throwable: Throwable) { }
        if (baseUrl.isNullOrEmpty()) {
            missingArguments.add(KEY_TS_BASE_URL)
        }

        // Throw an exception indicating to the developer that there are missing values.
        if (!missingArguments.isEmpty()) {
            // The exception carries the resource names, e.g. both keys when neither string is
            // defined.
            throw MissingParametersException(missingArguments)
        }

        // Initialize the SDK with default values.
        this.initRiskID(context = context,
            baseUrl = baseUrl,
            clientID = clientID as String,
            userID = null,
            configuration = null)
    }

    /**
     * This switches the shared TSLog output and works even before initialization.
     */
    @JvmStatic
    fun setLoggingEnabled(loggingEnabled: Boolean) {
        TSLog.setLoggingEnabled(loggingEnabled)
    }

    /**
     * Before initialization the id is dropped, not stored for later.
     */
    @JvmStatic
    fun setUserID(userID: String) {
        transmitSecurityRiskIDController?.let {
            TSLog.d(it.appContext, TSModuleInfoRiskIDImp, "Set user id controller user api")

            TransmitSdkInitializer.saveUserIdAfterInit(it.appContext, userID)

        }
    }
}
