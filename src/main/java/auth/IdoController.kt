/*
 * Drives a server-side identity journey for the app: it sets up configuration and network
 * providers, starts journeys, turns each server reply into a TSIdoServiceResponse and takes the
 * caller's answers back to the server. Either initialize or init must run first, because both fill
 * the lateinit context, providers and journeyManager that every other method reads. A journey
 * begins with startJourney or startMobileApproveJourney, which build a payload with flow id and
 * device or mobile approve headers on an IO coroutine, store the returned cryptoSession and pass
 * the reply to the response handlers. Answers come in through submitClientResponse or
 * handleClientResponseOption, are checked against the last response's options and then routed by
 * step to device key registration, challenge signing, ticket polling or a plain assertion. Device
 * registration and validation steps are answered without the caller, and cryptoSession is dropped
 * once a Success or Rejection step is dispatched.
 */
package auth

import android.content.Context
import android.os.Build
import com.google.gson.JsonParser
import com.obridex.idosdk.DeviceKey
import com.obridex.idosdk.Escape
import com.obridex.idosdk.IdoSDKModule
import com.obridex.idosdk.TSIdoCallback
import com.obridex.idosdk.TSIdoClientResponseOptionType
import com.obridex.idosdk.TSIdoErrorCode
import com.obridex.idosdk.TSIdoInitOptions
import com.obridex.idosdk.TSIdoInstruction
import com.obridex.idosdk.TSIdoJourneyActionType
import com.obridex.idosdk.TSIdoSdkError
import com.obridex.idosdk.TSIdoServiceResponse
import com.obridex.idosdk.TSIdoStartJourneyOptions
import com.obridex.idosdk.network.assertt.AssertPayload
import com.obridex.idosdk.network.assertt.AssertServerProvider
import com.obridex.idosdk.network.assertt.AssertionData
import com.obridex.idosdk.network.debugpin.GetDebugPinServerProvider
import com.obridex.idosdk.network.mobileapprove.MobileApproveJourneyServerProvider
import com.obridex.idosdk.network.poll.PollData
import com.obridex.idosdk.network.poll.PollPayload
import com.obridex.idosdk.network.poll.PollServerProvider
import com.obridex.idosdk.network.startjourney.CollectionResult
import com.obridex.idosdk.network.startjourney.CollectionResultMetaData
import com.obridex.idosdk.network.startjourney.DeviceHeader
import com.obridex.idosdk.network.startjourney.JourneyData
import com.obridex.idosdk.network.startjourney.MobileApproveHeader
import com.obridex.idosdk.network.startjourney.RequestHeaders
import com.obridex.idosdk.network.startjourney.StartJourneyPayload
import com.obridex.idosdk.network.startjourney.StartJourneyRequestHeader
import com.obridex.idosdk.network.mobileapprove.StartJourneyResponse
import com.obridex.idosdk.network.startjourney.StartJourneyServerProvider
import com.ts.coresdk.TSLog
import app.riskid.signing.CryptoSessionSender
import com.ts.coresdk.crypto.api.CryptographyManager
import com.ts.coresdk.crypto.session.CryptoSession
import app.signing.RegularSignKeyPair
import java.security.SecureRandom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obridex.idosdk.network.HeaderType
import com.obridex.idosdk.network.debugpin.DebugPinPayload
import com.obridex.idosdk.network.startjourney.AuthMethods
import com.obridex.idosdk.util.UUIDUtils
import com.ts.coresdk.crypto.api.CryptographySignResult
import com.ts.coresdk.crypto.api.ICryptographyCallback
import com.ts.coresdk.crypto.api.ICryptographyRegularSignCallback
import com.ts.coresdk.crypto.api.KeyPairActionResult
import app.signing.RegularSignKeyPair as TSRegularKeyPair
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlin.coroutines.resumeWithException
import org.json.JSONArray
import com.obridex.idosdk.*

class IdoController {

    // Each constant carries the string form of a step type in its type field, for example DEBUG
    // maps to "debug_break".
    enum class ControlFlowType(val type: String) {
        INFORMATION("information"),
        FORM("form"),
        DEBUG("debug_break"),
        WAIT_FOR_TICKET("wait_for_ticket"),
        REGISTER_DEVICE("transmit_platform_device_registration"),
        VALIDATE_DEVICE("transmit_platform_device_validation"),
        DRS_TRIGGER_ACTION("transmit_acp"),
        IDV ("kyc"),
        WEBAUTHN_REGISTER("transmit_platform_web_authn_registration"),
        NATIVE_BIOMETRICS_REGISTRATION("transmit_platform_mobile_biometrics_registration"),
        NATIVE_BIOMETRICS_AUTHENTICATION("transmit_platform_mobile_biometrics_authentication"),
        NATIVE_BIOMETRICS_UNREGISTER("transmit_platform_delete_mobile_biometrics"),
        EMAIL_OTP_AUTHENTICATION("transmit_platform_email_otp_authentication"),
        SMS_OTP_AUTHENTICATION("transmit_platform_sms_otp_authentication"),
        LOGIN_FORM("login_form"),
        EMAIL_VALIDATION("transmit_platform_email_validation"),
        SMS_VALIDATION("transmit_platform_sms_validation"),
        TOTP_REGISTRATION("transmit_platform_totp_registration"),
        TOTP_TRANSACTION_SIGNING("transmit_platform_transaction_signing_totp"),
        WEBAUTHN_TRANSACTION_SIGNING("transmit_platform_transaction_signing_webauthn"),
        BIOMETRICS_TRANSACTION_SIGNING("transmit_platform_mobile_biometrics_transaction_signing"),
    }

    // Three lowercase state strings, reachable through the state field of each constant.
    enum class ControlFlowState(val state: String){
        PENDING("pending"),
        COMPLETED("completed"),
        REJECTED("rejected")
    }

    // The integer codes are not contiguous (8, 10, 12, 15 and 21 are absent), so ordinal cannot
    // stand in for errorCode when matching a server value.
    enum class AssertionErrorCode(val errorCode: Int) {
        NotRegistered(1),
        InvalidAction(2),
        BadConfig(3),
        BadFch(4),
        FailedAssertion(5),
        MethodLocked(6),
        DataMissing(7),
        Internal(9),
        HistoryRepeat(11),
        ExternalProcessPending(13),
        MustRegister(14),
        NotFinished(16),
        MissingQuestions(17),
        RepeatCurrentStep(18),
        FailOver(19),
        AssertionContainerNotComplete(20),
        AckRequired(22),
    }

    // handleJourneyErrorResponse compares an incoming error code with ErrorDuringResponseParsing's
    // 0 and handles a match the same way as a missing code.
    enum class InternalErrorCode(val errorCode: Int) {
        ErrorDuringResponseParsing(0)
    }

    // Holds the application context once initialize or init has run; any method that reads it
    // earlier throws UninitializedPropertyAccessException.
    lateinit var context: Context
    // Set from the session handed to the start callbacks and passed to the assert, poll and debug
    // pin providers; finalizeStep, dispatchSuccess and the 401 branch of
    // handleJourneyErrorResponse set it back to null.
    var cryptoSession: CryptoSession? = null
    // Replaced by a new JourneyManager on each initialize or init call, so re-initializing
    // discards the last response and current step that the rest of this class reads.
    lateinit var journeyManager: JourneyManager
    // Sent as polling_timeout in every poll request; both init paths overwrite it, falling back to
    // 500 when the options give null.
    private var pollingTimeout: Int = 500

    // Network layer components
    internal lateinit var startJourneyProvider: StartJourneyServerProvider
    // Assigned by both initialize and init; sendClientResponse posts every assertion through it.
    private lateinit var assertServerProvider: AssertServerProvider
    // Used only by pollAndSendResponse for the wait-for-another-device step.
    private lateinit var pollServerProvider: PollServerProvider
    // Only assigned here; initialize copies it into debugPinServerProvider, which is the field
    // generateDebugPin actually uses.
    private lateinit var debugPinProvider: GetDebugPinServerProvider
    // initialize copies it into mobileApproveServerProvider, which startMobileApproveJourney
    // reads.
    internal lateinit var mobileApproveProvider: MobileApproveJourneyServerProvider

    // Writes the server settings into AuthConfig, builds five providers from them and copies three
    // of those into the fields read by startJourney, startMobileApproveJourney and
    // generateDebugPin. It differs from init, which writes UserDetailsManager instead;
    // getPushConfig and setPushToken use UserDetailsManager, while createDeviceHeader reads
    // AuthConfig.pushConfig.
    fun initialize(
        _context: Context,
        _clientID: String,
        _options: TSIdoInitOptions) {
        // Logs with the caller's context because this.context is not set until the next line.
        TSLog.d(_context, IdoSDKModule, "Initializing IDO controller")
        // Storing the application context rather than the caller's keeps this long-lived object
        // from holding an Activity past its lifetime.
        this.context = _context.applicationContext
        // The SDK module gets the same application context, since every provider and log call
        // below is handed IdoSDKModule.
        IdoSDKModule.context = _context.applicationContext
        // A fixed tenant id, equal to DEFAULT_APP_ID, which init uses for
        // UserDetailsManager.appId.
        AuthConfig.tenantId = "default_application"
        AuthConfig.clientId = _clientID
        // buildServerUrl adds the "ido/" segment, so "host/api" becomes "host/api/ido/" and every
        // provider below shares that base.
        AuthConfig.baseUrl = buildServerUrl(_options.serverPath)
        // The locale from the options is stored as environment and then passed to the start
        // providers as their locale.
        AuthConfig.environment = _options.locale

        // Initialize network providers with configuration
        startJourneyProvider = StartJourneyServerProvider(
            context = context,
            serverUrl = AuthConfig.baseUrl,
            appId = AuthConfig.tenantId,
            resourceUri = _options.resourceUri,
            locale = AuthConfig.environment,
        )

        // Unlike the two journey-start providers, this one gets neither resourceUri nor locale.
        assertServerProvider = AssertServerProvider(
            context = context,
            serverUrl = AuthConfig.baseUrl,
            appId = AuthConfig.tenantId,
        )

        pollServerProvider = PollServerProvider(
            context = context,
            serverUrl = AuthConfig.baseUrl,
            appId = AuthConfig.tenantId
        )

        debugPinProvider = GetDebugPinServerProvider(
            context = context,
            serverUrl = AuthConfig.baseUrl,
            appId = AuthConfig.tenantId
        )

        mobileApproveProvider = MobileApproveJourneyServerProvider(
            context = context,
            serverUrl = AuthConfig.baseUrl,
            appId = AuthConfig.tenantId,
            resourceUri = _options.resourceUri,
            locale = AuthConfig.environment
        )

        // A null pollingTimeout option falls back to 500, the same value as
        // POLLING_TIMEOUT_DEFAULT.
        pollingTimeout = _options.pollingTimeout ?: 500
        // A fresh manager, so no step or response from an earlier initialization survives.
        journeyManager = JourneyManager()
        // These copies let startJourney, generateDebugPin and startMobileApproveJourney, which
        // read the second set of fields, work after initialize as well as after init.
        startJourneyServerProvider = startJourneyProvider
        debugPinServerProvider = debugPinProvider
        mobileApproveServerProvider = mobileApproveProvider
    }

    // Adds exactly one slash before "ido/": "srv" and "srv/" both give "srv/ido/". Only a single
    // trailing slash is checked, so "srv//" keeps both slashes and gives "srv//ido/".
    private fun buildServerUrl(serverPath: String): String {
        return StringBuilder().apply {
            append(serverPath)
            append(if (serverPath.endsWith("/")) "ido/" else "/ido/")
        }.toString()
    }

    // Suspends while createDeviceHeader loads the device key, then builds the headers with flow_id
    // first and device second; encData becomes policy_request_id and additionalParams becomes
    // params, or null when options is null.
    internal suspend fun buildStartJourneyPayload(
        encData: String, options: TSIdoStartJourneyOptions?, flowId: String
    ): StartJourneyPayload {
        try {
            // The timestamp is in whole seconds: integer division truncates, so 1234567 ms becomes
            // 1234.
            val collectionResult =
                CollectionResult(CollectionResultMetaData(System.currentTimeMillis() / 1000))

            val deviceHeader = createDeviceHeader()
            val flowIdHeader = StartJourneyRequestHeader(type = "flow_id", flow_id = flowId)
            val requestHeaders = arrayListOf(flowIdHeader, deviceHeader)
            val jData =
                JourneyData(
                    collection_result = collectionResult,
                    policy_request_id = encData,
                    params = options?.additionalParams,
                )

            return StartJourneyPayload(jData, requestHeaders)
        } catch (e: Throwable) {
            // The failure is logged and then rethrown unchanged, so the caller still sees the
            // original exception.
            TSLog.e(context, IdoSDKModule, "Failed to prepare start journey payload", e)
            throw e
        }
    }

    // Builds the mobile approve variant: the headers are flow_id followed by a signed
    // mobile_approve header, there is no device header, and policy_request_id is null. Nothing
    // here catches exceptions, so a missing auth_req_id or a failed signature propagates to the
    // caller.
    internal suspend fun buildMobileApprovePayload(
        payload: Map<String, String>, options: TSIdoStartJourneyOptions?, flowId: String
    ): StartJourneyPayload {

        val collectionResult =
            CollectionResult(CollectionResultMetaData(System.currentTimeMillis() / 1000))

        // Suspends while the device key is loaded and auth_req_id is signed; this throws when the
        // id is absent or the key or signature is null.
        val mobileApproveHeader = createMobileApproveHeader(payload)

        val mobileApproveRequest = StartJourneyRequestHeader(
            type = "mobile_approve",
            mobile_approve = mobileApproveHeader
        )

        val flowIdHeader = StartJourneyRequestHeader(type = "flow_id", flow_id = flowId)

        val requestHeaders = arrayListOf(flowIdHeader, mobileApproveRequest)

        val jData =
            JourneyData(
                collection_result = collectionResult,
                policy_request_id = null,
                params = options?.additionalParams,
            )

        return StartJourneyPayload(jData, requestHeaders)
    }

    // Returns providedId unless it is null or empty; otherwise it draws 16 random bytes and
    // renders each one as two lowercase hex digits, giving 32 characters. A negative byte such as
    // -1 formats as "ff", because %02x treats a Byte as unsigned.
    internal fun getOrGenerateRandomId(providedId: String?): String {
        return if (!providedId.isNullOrEmpty()) {
            providedId
        } else {
            val secureRandom = SecureRandom()
            val bytes = ByteArray(16)
            secureRandom.nextBytes(bytes)
            bytes.joinToString("") { "%02x".format(it) }
        }
    }

    // Signs the UTF-8 bytes of randomId with the given key pair and returns at once; the sign
    // result goes to a KeySignatureCallback built from this controller, resourceUri, the key pair
    // and the caller's callback.
    fun signRequest(
        keyPair: RegularSignKeyPair,
        randomId: String,
        resourceUri: String,
        callback: TSIdoCallback<TSIdoServiceResponse>,
    ) {
        keyPair.sign(
            context,
            IdoSDKModule,
            randomId.toByteArray(),
            KeySignatureCallback(this, resourceUri, keyPair, callback),
        )
    }

    // Turns the callback-based key load into a suspend call: it waits until
    // DeviceKeyFetchContinuation resumes the continuation. If loadDeviceKey throws synchronously,
    // the continuation resumes with null, which becomes the exception thrown below.
    internal suspend fun createDeviceHeader(): StartJourneyRequestHeader {
        val deviceKey = suspendCoroutine<DeviceKey?> { continuation ->
            try {
                CryptographyManager.loadDeviceKey(
                    context,
                    IdoSDKModule,
                    DeviceKeyFetchContinuation(this, continuation)
                )
            } catch (e: Throwable) {
                TSLog.e(context, IdoSDKModule, "Failed to load device key", e)
                continuation.resume(null)
            }
        }

        TSLog.d(
            context,
            IdoSDKModule,
            "Retrieving push config"
        )

        // Push config comes from AuthConfig here, whereas generateDeviceHeader takes it from
        // UserDetailsManager through getPushConfig; it may be null and is passed on as is.
        val pushConfig = AuthConfig.pushConfig

        // A null key ends header creation with an exception, which reaches
        // buildStartJourneyPayload's catch, is logged there and is rethrown.
        if (deviceKey == null) {
            throw Exception("Couldn't obtain device key")
        }

        // The arguments are positional, in the same order as the named ones in
        // generateDeviceHeader: key id, public key, push config, manufacturer, model, OS release
        // and package name.
        val deviceHeader =
            DeviceHeader(
                deviceKey.platform_device_id,
                deviceKey.platform_device_key,
                pushConfig,
                Build.MANUFACTURER,
                Build.MODEL,
                Build.VERSION.RELEASE,
                context.packageName,
            )
        return StartJourneyRequestHeader(type = "device", device = deviceHeader)
    }

    // Requires a non-empty auth_req_id in payload, loads the device key through KeyPairResumer,
    // then signs the id through DataSignResumer. A null result from either step throws, so the
    // header is only returned with both the id and its signature.
    internal suspend fun createMobileApproveHeader(payload: Map<String, String>): MobileApproveHeader {
        val authReqId = payload["auth_req_id"]

        // Both a missing key and an empty value are rejected; for example {"auth_req_id": ""}
        // throws before any key is loaded.
        if (authReqId.isNullOrEmpty()) {
            TSLog.e(
                context,
                IdoSDKModule,
                "Failed to get request id from mobile approve payload", null
            )
            throw Exception("Failed to get  request id from payload")
        }

        // The elvis operator applies to the value the continuation resumes with, so resuming with
        // null throws right here.
        val userKey = suspendCoroutine<RegularSignKeyPair?> { continuation ->
            CryptographyManager.loadDeviceKey(
                context, IdoSDKModule, KeyPairResumer(this, continuation)
            )
        } ?: throw Exception("Couldn't obtain device key")

        // Kotlin's toByteArray uses UTF-8, so the signature covers the UTF-8 bytes of the request
        // id exactly as it appears in the payload.
        val signature = suspendCoroutine<String?> { continuation ->
            userKey.sign(
                context, IdoSDKModule, authReqId.toByteArray(),
                DataSignResumer(this, continuation)
            )
        } ?: run {
            TSLog.e(
                context, IdoSDKModule, "Failed to sign request id", null
            )
            throw Exception("Failed to sign request id")
        }

        // The plain request id is paired with its signature in the header.
        return MobileApproveHeader(authReqId, signature)
    }

    // Sorts a failed start into three cases: a 401 body is treated as a journey response, a null
    // or 0 status is reported as a network error carrying the raw body, and any other status is
    // parsed as a StartJourneyResponse and reported inside StartJourneyException.
    fun handleErrorResponse(
        statusCode: Int?, responseBody: String?, callback: TSIdoCallback<TSIdoServiceResponse>
    ) {

        when {
            statusCode == 401 -> {
                try {
                    // The 401 body goes to handleJourneyResponse on the main thread as if it were
                    // a normal step; a null body becomes an empty string.
                    CoroutineScope(Dispatchers.Main).launch {
                        handleJourneyResponse(callback, responseBody ?: "")
                    }
                } catch (e: Throwable) {
                    callback.idoError(TSIdoSdkError(TSIdoErrorCode.InternalError, "Could not process journey response"))
                }


            }

            // A null or zero status is treated as having no usable server answer, so the raw body
            // only serves as the exception message.
            statusCode == null || statusCode == 0 -> {
                CoroutineScope(Dispatchers.Main).launch {
                    callback.idoNetworkError(IdoNetworkException(responseBody))
                }
            }

            else -> {
                // Parsing runs on the calling thread before the switch to Main, so a parse
                // exception is thrown to whoever called handleErrorResponse.
                val startJourneyResponse: StartJourneyResponse = journeyManager.parseResponse(responseBody)
                CoroutineScope(Dispatchers.Main).launch {
                    callback.idoNetworkError(StartJourneyException(startJourneyResponse))
                }
            }
        }
    }

    // Builds a service response from the raw body. A device registration or validation step is
    // answered at once with ClientInput and null data, and the caller receives the step that
    // follows it; any other step goes straight to dispatchSuccess. Any exception is reported as a
    // network error.
    internal fun handleJourneyResponse(
        callback: TSIdoCallback<TSIdoServiceResponse>, response: String?
    ) {
        try {
            val serviceResponse = journeyManager.generateIdoServiceResponse(response)

            // Check if we need to handle callbacks internally
            if (isDeviceRegistrationStep(serviceResponse)) {
                // Auto-trigger client response for device registration
                handleClientResponseOption(
                    TSIdoClientResponseOptionType.ClientInput.type, null, object : TSIdoCallback<TSIdoServiceResponse> {
                        // The reply to the automatic answer also goes through dispatchSuccess, so
                        // the end-of-journey check that clears cryptoSession applies to it as
                        // well.
                        override fun idoSuccess(response: TSIdoServiceResponse) {
                            dispatchSuccess(response, callback)
                        }

                        // Errors, network errors and instructions from the automatic answer are
                        // forwarded to the caller unchanged.
                        override fun idoError(error: TSIdoSdkError) {
                            callback.idoError(error)
                        }

                        // Forwarded as is, with no further switch of thread.
                        override fun idoNetworkError(error: Exception) {
                            callback.idoNetworkError(error)
                        }

                        // Instructions reach the caller on whatever thread delivered them.
                        override fun idoInstruction(instruction: TSIdoInstruction) {
                            callback.idoInstruction(instruction)
                        }
                    })
            } else {
                dispatchSuccess(serviceResponse, callback)
            }
        } catch (e: Throwable) {
            // The exception is logged, and the caller receives a generic parse message on Main
            // rather than the exception itself.
            TSLog.e(context, IdoSDKModule, "Failed to process journey response", e)
            CoroutineScope(Dispatchers.Main).launch {
                callback.idoNetworkError(
                    IdoNetworkException("Could not parse server response"))
            }
        }
    }

    // Matches the same two step ids as isAutoReplyStep: RegisterDevice and ValidateDeviceAction.
    private fun isDeviceRegistrationStep(response: TSIdoServiceResponse): Boolean {
        return response.journeyStepId == TSIdoJourneyActionType.RegisterDevice.type ||
                response.journeyStepId == TSIdoJourneyActionType.ValidateDeviceAction.type
    }

    // A Rejection or Success step clears cryptoSession before the callback is queued; the callback
    // then runs on Main, whichever thread called this method.
    internal fun dispatchSuccess(response: TSIdoServiceResponse, callback: TSIdoCallback<TSIdoServiceResponse>) {

        // After Rejection or Success no later request should reuse the session, so it is dropped
        // before the caller learns the result.
        if (response.journeyStepId == TSIdoJourneyActionType.Rejection.type ||
            response.journeyStepId == TSIdoJourneyActionType.Success.type) {
            // The journey has ended, drop the crypto session
            cryptoSession = null
        }

        TSLog.d(context, IdoSDKModule, "Dispatching success response to the client")
        // Dispatchers.Main posts the call, so idoSuccess runs after this method has returned, even
        // when it is called from the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            callback.idoSuccess(response)
        }
    }

    /**
     * Handles client response options and routes to appropriate submission methods
     */
    fun handleClientResponseOption(
        clientResponseOptionId: String,
        data: Any?,
        callback: TSIdoCallback<TSIdoServiceResponse>,
    ) {

        // Validate response option exists
        if (
            journeyManager.lastIdoResponse?.clientResponseOptions?.get(clientResponseOptionId) ==
                null) {
            // When there is no last response, or its option map lacks this id, the caller gets a
            // ClientResponseNotValid error on Main and nothing is sent to the server.
            CoroutineScope(Dispatchers.Main).launch { InvalidResponseOptionCallback(callback).invokeSuspend() }
            TSLog.e(context, IdoSDKModule,
                "Invalid response option was submitted: $clientResponseOptionId", null
            )
            return
        }

        // Handle different response types by journey step
        when {
            // Only ClientInput goes through step routing; Resend, Custom and any other option fall
            // through to submitAssertion.
            clientResponseOptionId == TSIdoClientResponseOptionType.ClientInput.type -> {
                // This routes on lastIdoResponse's step id, whereas submitClientResponse routes on
                // currentJourneyStep.
                when (journeyManager.lastIdoResponse?.journeyStepId) {
                    TSIdoJourneyActionType.RegisterDevice.type -> {
                        try {
                            // The key load is asynchronous; DeviceKeyRegistrationCallback gets the
                            // caller's callback, this controller and the option id as userId.
                            CryptographyManager.loadDeviceKey(
                                context,
                                IdoSDKModule,
                                DeviceKeyRegistrationCallback(
                                    callback = callback,
                                    service = this,
                                    userId = clientResponseOptionId,
                                ))
                        } catch (e: Throwable) {
                            TSLog.e(context, IdoSDKModule, "Failed to load device key for device registration", e)
                            CoroutineScope(Dispatchers.Main).launch { callback.idoNetworkError(e as Exception) }
                        }
                        // Returning here keeps the default submitAssertion below from also running
                        // for this step.
                        return
                    }

                    TSIdoJourneyActionType.ValidateDeviceAction.type -> {
                        try {
                            // KeyPairFetchCallback gets the option id in its challenge argument
                            // along with the caller's callback and this controller.
                            CryptographyManager.loadDeviceKey(
                                context,
                                IdoSDKModule,
                                KeyPairFetchCallback(
                                    callback = callback,
                                    challenge = clientResponseOptionId,
                                    service = this,
                                )
                            )
                        } catch (e: Throwable) {
                            TSLog.e(context, IdoSDKModule, "Failed to load device key for device validation", e)
                            CoroutineScope(Dispatchers.Main).launch { callback.idoNetworkError(e as Exception) }
                        }
                        return
                    }

                    TSIdoJourneyActionType.WaitForAnotherDevice.type -> {
                        TSLog.d(context, IdoSDKModule, "Generating poll request")

                        // The wait step polls the ticket first instead of asserting at once.
                        pollAndSendResponse(clientResponseOptionId, data, callback)
                        return
                    }
                }
            }
        }

        // Default assertion handling for other cases
        submitAssertion(clientResponseOptionId, data, callback)
    }

    /**
     * Submits an assertion payload to the server
     */
    fun submitAssertion(
        clientResponseOptionId: String,
        data: Any?,
        callback: TSIdoCallback<TSIdoServiceResponse>
    ) {
        // The assertion is built from the current step and sent by sendClientResponse.
        sendClientResponse(clientResponseOptionId, data, callback)
    }

    // Each call builds new headers from the current flow id and uid and returns them as a fresh
    // ArrayList copy.
    internal fun requestHeader(): ArrayList<RequestHeaders> {
        return ArrayList(constructHeaders())
    }

    // ---- members moved here from com/obridex/idosdk/IdoController.2.kt ----




    private lateinit var startJourneyServerProvider: StartJourneyServerProvider


    // Assigned by init directly, and by initialize through a copy of debugPinProvider.
    internal lateinit var debugPinServerProvider: GetDebugPinServerProvider



    // Assigned by init directly, and by initialize through a copy of mobileApproveProvider.
    private lateinit var mobileApproveServerProvider: MobileApproveJourneyServerProvider



    // A second initialization path that stores settings in UserDetailsManager rather than
    // AuthConfig and builds the same five kinds of providers. It sets startJourneyServerProvider,
    // debugPinServerProvider and mobileApproveServerProvider directly but not
    // startJourneyProvider, debugPinProvider or mobileApproveProvider.
    fun init(
        _context: Context,
        _clientID: String,
        _options: TSIdoInitOptions
    ) {
        TSLog.d(_context, IdoSDKModule, "Initializing IDO controller")

        // Here context is the controller's own property, because this line is outside any apply
        // block.
        context = _context.applicationContext

        // Inside apply the innermost receiver wins, so this context is IdoSDKModule's property and
        // not the controller's.
        IdoSDKModule.apply {
            context = _context.applicationContext
        }

        // Inside this apply, appId, clientID, baseUrl and locale all resolve to
        // UserDetailsManager's properties.
        UserDetailsManager.apply {
            appId = DEFAULT_APP_ID
            clientID = _clientID
            // For example, "host/api/" becomes "host/api/ido/".
            baseUrl = configureBaseUrl(_options.serverPath)
            locale = _options.locale
        }

        startJourneyServerProvider = StartJourneyServerProvider(
            context,
            serverUrl = UserDetailsManager.baseUrl,
            appId = UserDetailsManager.appId,
            resourceUri = _options.resourceUri,
            locale = UserDetailsManager.locale
        )
        assertServerProvider = AssertServerProvider(
            context,
            serverUrl = UserDetailsManager.baseUrl,
            appId = UserDetailsManager.appId
        )
        debugPinServerProvider = GetDebugPinServerProvider(
            context,
            serverUrl = UserDetailsManager.baseUrl,
            appId = UserDetailsManager.appId
        )
        mobileApproveServerProvider = MobileApproveJourneyServerProvider(
            context,
            serverUrl = UserDetailsManager.baseUrl,
            appId = UserDetailsManager.appId,
            resourceUri = _options.resourceUri,
            locale = UserDetailsManager.locale
        )
        pollServerProvider = PollServerProvider(
            context,
            serverUrl = UserDetailsManager.baseUrl,
            appId = UserDetailsManager.appId
        )

        // A null option falls back to POLLING_TIMEOUT_DEFAULT, which is 500.
        pollingTimeout = _options.pollingTimeout ?: POLLING_TIMEOUT_DEFAULT

        // A new manager discards any earlier journey step and last response.
        journeyManager = JourneyManager()
    }

    // Does the same as buildServerUrl: "srv" gives "srv/ido/" and "srv/" gives "srv/ido/".
    private fun configureBaseUrl(serverPath: String): String {
        if (serverPath.endsWith("/")) {
            return "${serverPath}ido/"
        } else {
            return "$serverPath/ido/"
        }
    }

    // The array is serialized to a string and read back with Gson; the TypeToken keeps the
    // List<AuthMethods> element type, which generic erasure would otherwise lose, so each element
    // becomes an AuthMethods.
    private fun getAuthMethods(authArray: JSONArray): List<AuthMethods> {
        val typeToken = object : TypeToken<List<AuthMethods>>() {}.type
        return Gson().fromJson<List<AuthMethods>>(authArray.toString(), typeToken)
    }

    // A null or empty flowId is replaced by UUIDUtils.generateRandomHexString(32); any other value
    // is returned unchanged.
    private fun generateUUIDIfNeeded(flowId: String?): String {
        return if (flowId.isNullOrEmpty()) UUIDUtils.generateRandomHexString(32) else flowId
    }

    // Builds the regular start payload with flow_id first and device second; journeyId becomes
    // policy_request_id. A missing device key throws from generateDeviceHeader, is logged and is
    // rethrown so that startJourney's exception handler reports it.
    private suspend fun prepareStartJourneyPayload(
        journeyId: String,
        options: TSIdoStartJourneyOptions?,
        flowId: String
    ): StartJourneyPayload {
        try {
            // Whole seconds since the epoch; the millisecond remainder is dropped.
            val collectionResultMetaData = CollectionResultMetaData(timestamp = System.currentTimeMillis() / 1000)
            val collectionResult = CollectionResult(
                metadata = collectionResultMetaData
            )

            val uidHeader = StartJourneyRequestHeader(
                type = "flow_id",
                flow_id = flowId
            )

            // Suspends while the device key loads and throws when no key is available.
            val deviceHeader = generateDeviceHeader()

            val requestHeaders = mutableListOf<StartJourneyRequestHeader>().apply {
                add(uidHeader)
                add(deviceHeader)
            }

            val journeyData = JourneyData(
                collection_result = collectionResult,
                policy_request_id = journeyId,
                params = options?.additionalParams
            )
            return StartJourneyPayload(
                data = journeyData,
                headers = requestHeaders
            )
        } catch (e: Throwable) {
            // The exception is logged and rethrown; inside startJourney's coroutine it then
            // reaches the CoroutineExceptionHandler.
            TSLog.e(context, IdoSDKModule, "@@@ Failed to prepare start journey payload", e)
            throw e
        }
    }

    // The mobile approve payload has the flow_id header first, then the signed mobile_approve
    // header, no device header and a null policy_request_id.
    private suspend fun prepareMobileApproveJourneyPayload(
        payload: Map<String, String>,
        options: TSIdoStartJourneyOptions?,
        flowId: String
    ): StartJourneyPayload {
        try {
            val collectionResultMetaData =
                CollectionResultMetaData(timestamp = System.currentTimeMillis() / 1000)
            val collectionResult = CollectionResult(
                metadata = collectionResultMetaData
            )

            // Throws when auth_req_id is missing, the key fails to load or signing fails.
            val mobileApproveHeaderData = generateMobileApproveHeader(payload)

            val mobileApproveJrbPayloadHeader = StartJourneyRequestHeader(
                type = HeaderType.MobileApprove.type,
                mobile_approve = mobileApproveHeaderData
            )
            val uidHeaderType = StartJourneyRequestHeader(
                type = HeaderType.FlowId.type,
                flow_id = flowId
            )

            val requestHeaders = mutableListOf<StartJourneyRequestHeader>().apply {
                add(uidHeaderType)
                add(mobileApproveJrbPayloadHeader)
            }
            val journeyData = JourneyData(
                collection_result = collectionResult,
                policy_request_id = null,
                params = options?.additionalParams
            )
            return StartJourneyPayload(
                data = journeyData,
                headers = requestHeaders
            )
        } catch (e: Throwable) {
            // Rethrows unchanged, so the failure reaches startMobileApproveJourney's exception
            // handler.
            throw e
        }
    }

    // Combines the device key id and public key with the push config and Build fields; a null key
    // from getDeviceKeyInfo makes the elvis branch throw.
    private suspend fun generateDeviceHeader(): StartJourneyRequestHeader {
        val deviceKeyInfo = getDeviceKeyInfo()
        // Null when no push token has been set through setPushToken; it is passed into the header
        // as is.
        val pushConfig = getPushConfig()
        deviceKeyInfo?.let {
            val deviceHeader = DeviceHeader(
                device_key_id = deviceKeyInfo.platform_device_id,
                device_public_key = deviceKeyInfo.platform_device_key,
                push_config = pushConfig,
                device_manufacturer = Build.MANUFACTURER,
                device_model = Build.MODEL,
                device_os_version = Build.VERSION.RELEASE,
                appIdentifier = context.packageName
            )

            return StartJourneyRequestHeader(
                type = HeaderType.Device.type,
                device = deviceHeader
            )
        } ?: throw Exception("Couldn't obtain device key")
    }

    // Signs the non-empty auth_req_id with the device key. loadDeviceKey and signWithDeviceKey
    // report their failures by throwing, so the null branch below only covers a null signature.
    private suspend fun generateMobileApproveHeader(payload: Map<String, String>): MobileApproveHeader {
        val requestId = payload["auth_req_id"]
        if (requestId.isNullOrEmpty()) {
            TSLog.e(
                context, IdoSDKModule, "Failed to get request id from mobile approve payload"
            )
            throw Exception("Failed to get  request id from payload")
        }

        // Throws when the key is missing or fails to load, and the exception propagates to the
        // payload builder.
        val keyPair = loadDeviceKey()
        val signedRequestId = signWithDeviceKey(keyPair, requestId)
        if (signedRequestId != null) {
            return MobileApproveHeader(
                request_id = requestId,
                request_id_signature = signedRequestId
            )
        } else {
            TSLog.e(context, IdoSDKModule, "Failed to sign request id")
            throw Exception("Failed to sign request id")
        }
    }

    // Converts the key load callback into a suspend call that resumes with null on an Error
    // result, on a null key or on a synchronous throw, and with a DeviceKey built from the key id
    // and public key data on success.
    private suspend fun getDeviceKeyInfo(): DeviceKey? {
        return suspendCoroutine { continuation ->
            try {
                CryptographyManager.loadDeviceKey(context, IdoSDKModule, object : ICryptographyCallback {
                    override fun onFetchKeyPair(result: KeyPairActionResult) {
                        if (result is KeyPairActionResult.Error) {
                                TSLog.e(context, IdoSDKModule, "Error while fetching device key" + result.error)
                                continuation.resume(null)
                        } else if (result is KeyPairActionResult.Success) {
                            val keyPair = result.keyPair
                            if (keyPair != null) {
                                TSLog.d(context, IdoSDKModule, "Successfully loaded device key")
                                // The cast smart-casts keyPair for the lines that follow; a key
                                // pair of any other type throws ClassCastException.
                                keyPair as TSRegularKeyPair
                                val keyId = keyPair.keyId
                                val publicKey = keyPair.publicKeyData
                                // Key id and public key are passed positionally;
                                // generateDeviceHeader reads them back as platform_device_id and
                                // platform_device_key.
                                continuation.resume(DeviceKey(keyId, publicKey))
                            } else {
                                TSLog.w(context, IdoSDKModule, "Couldn't load device key")
                                continuation.resume(null)
                            }
                        }
                    }
                })
            }
            catch (t: Throwable) {
                TSLog.e(context, IdoSDKModule, "Failed to load device key", t)
                continuation.resume(null)
            }
        }
    }

    // Reads the value stored by setPushToken, or null when no token has been set.
    private fun getPushConfig(): PushConfig? {
        TSLog.d(context, IdoSDKModule, "Retrieving push config")
        return UserDetailsManager.pushConfig
    }

    // Replaces the stored push config. It is read when a journey start payload is built, so the
    // new token is only sent with journeys started after this call.
    fun setPushToken(token: String, type: TSPushTokenType) {
        TSLog.d(context, IdoSDKModule, "Setting push token")
        UserDetailsManager.pushConfig = PushConfig(token, type)
    }

    // Checks the option against lastIdoResponse and reports an InternalError on Main if it is not
    // offered. ClientInput is then routed by the current step: register device sends the device
    // key, validate device signs the challenge, wait for another device polls, and any other step
    // sends the input as an assertion.
    fun submitClientResponse(
        clientResponseOptionId: String,
        clientInput: Any?,
        callback: TSIdoCallback<TSIdoServiceResponse>
    ) {
        val latestResponse = journeyManager.lastIdoResponse
        // A null last response, or a null option map, counts as invalid.
        if (!isValidResponseOption(clientResponseOptionId, latestResponse?.clientResponseOptions)) {
            CoroutineScope(Dispatchers.Main).launch {
                callback.idoError(TSIdoSdkError(TSIdoErrorCode.InternalError, "Invalid response option"))
            }
            TSLog.e(
                context,
                IdoSDKModule,
                "Invalid response option was submitted: $clientResponseOptionId"
            )
            return
        }

        // Non-ClientInput options such as Resend or Custom skip routing and go straight to
        // sendClientResponse.
        if (clientResponseOptionId == TSIdoClientResponseOptionType.ClientInput.type) {
            val step = journeyManager.currentJourneyStep?.journeyStepId
            if (step == TSIdoJourneyActionType.RegisterDevice.type) {
                generateDeviceKeyAndSendResponse(
                    clientResponseOptionId,
                    clientInput,
                    callback
                )
            } else if (step == TSIdoJourneyActionType.ValidateDeviceAction.type) {
                handleSignChallengeAndSendResponse(
                    clientResponseOptionId,
                    clientInput,
                    callback
                )
            }
            else if (step == TSIdoJourneyActionType.WaitForAnotherDevice.type){
                pollAndSendResponse(
                    clientResponseOptionId,
                    clientInput,
                    callback
                )
            }
            else {
                sendClientResponse(
                    clientResponseOptionId,
                    clientInput,
                    callback
                )
            }
        } else {
            sendClientResponse(
                clientResponseOptionId,
                clientInput,
                callback
            )
        }
    }

    // Loads the device key, reads the device challenge from journeyManager and hands both to
    // signChallengeAndSendResponse. An Error result, a null key or a synchronous throw is reported
    // to the caller as InternalError on Main.
    private fun handleSignChallengeAndSendResponse(
        clientResponseOptionId: String,
        clientInput: Any?,
        callback: TSIdoCallback<TSIdoServiceResponse>
    ) {
        try {
            CryptographyManager.loadDeviceKey(context, IdoSDKModule, object : ICryptographyCallback {
                override fun onFetchKeyPair(result: KeyPairActionResult) {
                    if (result is KeyPairActionResult.Error) {
                        TSLog.e(
                            context,
                            IdoSDKModule,
                            "Failed to load device key pair for device validation" + result.error
                        )
                        CoroutineScope(Dispatchers.Main).launch {
                            callback.idoError(
                                TSIdoSdkError(TSIdoErrorCode.InternalError, result.error.toString())
                            )
                        }
                    } else if (result is KeyPairActionResult.Success) {
                        val keyPair = result.keyPair
                        if (keyPair != null) {
                            TSLog.d(
                                context,
                                IdoSDKModule,
                                "Successfully loaded device key for device validation"
                            )
                            // The challenge comes from journeyManager, not from the caller's
                            // clientInput.
                            val challenge = journeyManager.getDeviceChallenge()
                            challenge?.let {
                                // The cast smart-casts keyPair to the regular key type that
                                // signChallengeAndSendResponse takes.
                                keyPair as TSRegularKeyPair
                                signChallengeAndSendResponse(
                                    keyPair,
                                    challenge,
                                    clientResponseOptionId,
                                    callback
                                )
                            }
                        } else {
                            TSLog.w(
                                context,
                                IdoSDKModule,
                                "Couldn't load device key for device validation"
                            )
                            CoroutineScope(Dispatchers.Main).launch {
                                callback.idoError(
                                    TSIdoSdkError(TSIdoErrorCode.InternalError, "Couldn't load device key")
                                )
                            }
                        }
                    }
                }
            })

        } catch (t: Throwable) {
            // Covers exceptions thrown synchronously by loadDeviceKey; errors that arrive later
            // through the callback are handled above.
            TSLog.e(
                context,
                IdoSDKModule,
                "Failed to load device key for device validation",
                t
            )
            CoroutineScope(Dispatchers.Main).launch {
                callback.idoError(TSIdoSdkError(TSIdoErrorCode.InternalError, t.toString()))
            }
        }
    }

    // Signs the UTF-8 bytes of the challenge. On success it sends DeviceValidateInput, holding the
    // signature and the key id, as the ClientInput assertion; on failure it reports InternalError
    // with the sign error message on Main.
    private fun signChallengeAndSendResponse(
        keyPair: TSRegularKeyPair,
        challenge: String,
        clientResponseOptionId: String,
        callback: TSIdoCallback<TSIdoServiceResponse>
    ) {
        val challengeBytes = challenge.toByteArray()
        keyPair.sign(context, IdoSDKModule, challengeBytes, object :
            ICryptographyRegularSignCallback {
            override fun onResult(signResult: CryptographySignResult) {
                if (signResult is CryptographySignResult.Success) {
                    TSLog.d(
                        context,
                        IdoSDKModule,
                        "Challenge signed successfully"
                    )
                    signResult.signedString?.let {
                        // The key id goes along with the signature in DeviceValidationData.
                        val keyId = keyPair.keyId
                        sendClientResponse(
                            clientResponseOptionId,
                            DeviceValidateInput(
                                DeviceValidationData(it, keyId)
                            ),
                            callback
                        )
                    }
                } else if(signResult is CryptographySignResult.Failure) {
                    val errMsg = signResult.errorMessage
                    val err = signResult.throwable
                    val msg = "Failed to sign challenge" + errMsg + " " +
                            (err?.toString())
                    TSLog.e(context, IdoSDKModule, msg)
                    CoroutineScope(Dispatchers.Main).launch {
                        callback.idoError(
                            TSIdoSdkError(TSIdoErrorCode.InternalError, signResult.errorMessage.toString())
                        )
                    }
                }
            }
        })
    }

    // Builds the assertion for the current step, then posts it through assertServerProvider with
    // the step's device id, session id and the current cryptoSession. Server failures go to
    // handleJourneyErrorResponse and successes to handleJourneySuccessResponse, which may answer
    // the next step automatically.
    fun sendClientResponse(
        clientResponseOptionId: String,
        clientInput: Any?,
        callback: TSIdoCallback<TSIdoServiceResponse>
    ) {
        val assertionPayload =
            constructAssertPayload(clientResponseOptionId, clientInput)
        val deviceId = journeyManager.currentJourneyStep?.deviceId ?: return
        val sessionId = journeyManager.currentJourneyStep?.sessionId ?: return
        if (assertionPayload == null) return

        // The provider takes the payload, the listener, the module, device id, session id and
        // crypto session, in that order.
        assertServerProvider.sendDataToServer(
            assertionPayload,
            object : AssertServerProvider.AssertResultListener {
                override fun onFailure(errorCode: Int?, errorMessage: String?) {
                    val msg = "Error " + (errorMessage ?: " in comm")
                    TSLog.e(context, IdoSDKModule, msg)
                    handleJourneyErrorResponse(errorCode, errorMessage, callback)
                }

                override fun onSuccess(response: String?) {
                   handleJourneySuccessResponse(response, callback)
                }
            },
            IdoSDKModule,
            deviceId,
            sessionId,
            cryptoSession
        )
    }

    // A 401 reports InternalError with the message and then clears cryptoSession. A null or 0 code
    // reports the message as is. Any other code tries to parse the message as a response body and
    // reports its toString, falling back to the code joined with the message.
    internal fun handleJourneyErrorResponse(
        errorCode: Int?,
        errorMessage: String?,
        callback: TSIdoCallback<TSIdoServiceResponse>
    ) {
        // 401: unauthorized
        if (errorCode != null && errorCode == 401) {
            try {
                CoroutineScope(Dispatchers.Main).launch {
                    callback.idoError(TSIdoSdkError(TSIdoErrorCode.InternalError, errorMessage.toString()))
                }
            }
            catch (e: Throwable) {
                val nativeError = TSIdoSdkError(
                    TSIdoErrorCode.InternalError,
                    "Could not process journey response"
                )
                callback.idoError(nativeError)
                return
            }
            // Both coroutines are queued on Main in order, so the error callback runs before
            // cryptoSession is cleared.
            CoroutineScope(Dispatchers.Main).launch {
                cryptoSession = null
            }
            return
        } else if (errorCode == null || InternalErrorCode.ErrorDuringResponseParsing.errorCode == errorCode) {
            CoroutineScope(Dispatchers.Main).launch {
                callback.idoError(TSIdoSdkError(TSIdoErrorCode.InternalError, errorMessage.toString()))
            }
            return
        }

        // errorMessage is treated as the server's response body here.
        val serviceResponse = journeyManager.parseResponse(errorMessage)
        if (serviceResponse != null) {
            CoroutineScope(Dispatchers.Main).launch {
                callback.idoError(TSIdoSdkError(TSIdoErrorCode.InternalError, serviceResponse.toString()))
            }
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            // For example, code 404 with message "nf" is reported as "404 nf".
            callback.idoError(TSIdoSdkError(TSIdoErrorCode.InternalError, "$errorCode $errorMessage"))
        }
    }

    internal fun handleJourneySuccessResponse(
        response: String?,
        callback: TSIdoCallback<TSIdoServiceResponse>
    ){
        // Delegates straight to generateServiceResponseAndDispatch.
        generateServiceResponseAndDispatch(response, callback)
    }

    // Parses the body into a service response and dispatches it; an exception thrown by either
    // parsing or dispatch is logged and reported to the caller as InternalError on Main.
    private fun generateServiceResponseAndDispatch(
        response: String?,
        callback: TSIdoCallback<TSIdoServiceResponse>
    ) {
        try {
            val serviceResponse = journeyManager.generateIdoServiceResponse(response)
            dispatchServiceResponse(serviceResponse, callback)
        } catch (t: Throwable) {
            TSLog.e(
                context,
                IdoSDKModule,
                "Failed to process journey response",
                t
            )
            CoroutineScope(Dispatchers.Main).launch {
                callback.idoError(
                    TSIdoSdkError(TSIdoErrorCode.InternalError, "Could not process journey response")
                )
            }
        }
    }

    // Device registration and validation steps are answered without involving the caller; every
    // other step is finalized and delivered.
    private fun dispatchServiceResponse(
        serviceResponse: TSIdoServiceResponse,
        callback: TSIdoCallback<TSIdoServiceResponse>
    ) {
        if (isAutoReplyStep(serviceResponse)) {
            autoReplyStep(serviceResponse, callback)
            return
        }

        sendSuccessServiceResponse(serviceResponse, callback)
    }

    private fun sendSuccessServiceResponse(
        serviceResponse: TSIdoServiceResponse,
        callback: TSIdoCallback<TSIdoServiceResponse>
    ) {
        // finalizeStep runs on the calling thread before the callback is queued on Main, so the
        // session is already cleared when a terminal step reaches the caller.
        finalizeStep(serviceResponse)
        CoroutineScope(Dispatchers.Main).launch {
            callback.idoSuccess(serviceResponse)
        }
    }

    // True only for RegisterDevice and ValidateDeviceAction, the steps this controller answers
    // with the device key itself.
    private fun isAutoReplyStep(serviceResponse: TSIdoServiceResponse): Boolean {
        return when (serviceResponse.journeyStepId) {
            TSIdoJourneyActionType.RegisterDevice.type,
            TSIdoJourneyActionType.ValidateDeviceAction.type -> true

            else -> false
        }
    }

    // Answers the step with ClientInput and null input through submitClientResponse, which
    // supplies the key or signature. The inner callback forwards the next response through
    // sendSuccessServiceResponse; if that response is again an auto-reply step, this repeats, so
    // the caller sees only the first step that is neither register nor validate device.
    private fun autoReplyStep(
        serviceResponse: TSIdoServiceResponse,
        callback: TSIdoCallback<TSIdoServiceResponse>
    ) {
        submitClientResponse(
            TSIdoClientResponseOptionType.ClientInput.type,
            null,
            object : TSIdoCallback<TSIdoServiceResponse> {
                override fun idoSuccess(nextServiceResponse: TSIdoServiceResponse) {
                    sendSuccessServiceResponse(nextServiceResponse, callback)
                }

                // Errors are posted again to Main before reaching the caller.
                override fun idoError(error: TSIdoSdkError) {
                    CoroutineScope(Dispatchers.Main).launch {
                        callback.idoError(error)
                    }
                }

                // Instructions are forwarded directly, on whatever thread delivered them.
                override fun idoInstruction(instruction: TSIdoInstruction) {
                    callback.idoInstruction(instruction)
                }
            }
        )
    }

    // Loads the device key and sends DeviceRegisterInput with its key id and public key as the
    // ClientInput assertion; the caller's clientInput is not included. An Error result, a null key
    // or a synchronous throw is reported as InternalError on Main.
    private fun generateDeviceKeyAndSendResponse(
        clientResponseOptionId: String,
        clientInput: Any?,
        callback: TSIdoCallback<TSIdoServiceResponse>
    ) {
        try {
            CryptographyManager.loadDeviceKey(context, IdoSDKModule, object : ICryptographyCallback {
                override fun onFetchKeyPair(result: KeyPairActionResult) {
                    if (result is KeyPairActionResult.Error) {
                        TSLog.e(
                            context,
                            IdoSDKModule,
                            "Failed to load device key pair for device registration" + result.error
                        )
                        CoroutineScope(Dispatchers.Main).launch {
                            callback.idoError(
                                TSIdoSdkError(TSIdoErrorCode.InternalError, result.error.toString())
                            )
                        }
                    } else if (result is KeyPairActionResult.Success) {
                        val keyPair = result.keyPair
                        if (keyPair != null) {
                            TSLog.d(
                                context,
                                IdoSDKModule,
                                "Successfully loaded device key for device registration"
                            )
                            // The cast smart-casts keyPair so that keyId and publicKeyData can be
                            // read.
                            keyPair as TSRegularKeyPair
                            val keyId = keyPair.keyId
                            val publicKey = keyPair.publicKeyData
                            sendClientResponse(
                                clientResponseOptionId,
                                DeviceRegisterInput(DeviceKey(keyId, publicKey)),
                                callback
                            )
                        } else {
                            TSLog.w(
                                context,
                                IdoSDKModule,
                                "Couldn't load device key"
                            )
                            CoroutineScope(Dispatchers.Main).launch {
                                callback.idoError(
                                    TSIdoSdkError(TSIdoErrorCode.InternalError, "Couldn't load device key")
                                )
                            }
                        }
                    }
                }
            })

        } catch (t: Throwable) {
            TSLog.e(
                context,
                IdoSDKModule,
                "Failed to load device key for device registration",
                t
            )
            CoroutineScope(Dispatchers.Main).launch {
                callback.idoError(TSIdoSdkError(TSIdoErrorCode.InternalError, t.toString()))
            }
        }
    }

    // Only Rejection and Success clear cryptoSession; every other step keeps it for the requests
    // that follow.
    private fun finalizeStep(serviceResponse: TSIdoServiceResponse) {
        when (serviceResponse.journeyStepId) {
            TSIdoJourneyActionType.Rejection.type,
            TSIdoJourneyActionType.Success.type -> {
                cryptoSession = null
            }
        }
    }

    // False when the map is null, or when it has no non-null entry for responseId; for example
    // "resend" is valid only if the last response offered it.
    private fun isValidResponseOption(
        responseId: String,
        clientResponseOptions: Map<String, TSIdoClientResponseOption>?
    ): Boolean {
        return clientResponseOptions?.let {
            it[responseId] != null
        } ?: false
    }

    fun generateDebugPin(callback: TSIdoCallback<String>) {
        // This can be called before init, so journeyManager is checked before use. No response
        // yet, a step without device or session id, or a terminal Success or Rejection, means
        // there is no journey to get a pin for.
        val lastResponse = if (::journeyManager.isInitialized) journeyManager.lastIdoResponse else null
        // The let ties both ids to a non-null last response, but the ids themselves are read from
        // currentJourneyStep.
        val deviceId = lastResponse?.let { journeyManager.currentJourneyStep?.deviceId }
        val sessionId = lastResponse?.let { journeyManager.currentJourneyStep?.sessionId }
        if (lastResponse == null || deviceId == null || sessionId == null ||
            lastResponse.journeyStepId == TSIdoJourneyActionType.Success.type ||
            lastResponse.journeyStepId == TSIdoJourneyActionType.Rejection.type
        ) {
            CoroutineScope(Dispatchers.Main).launch {
                callback.idoError(TSIdoSdkError(TSIdoErrorCode.InternalError, "No active journey"))
            }
            return
        }

        // The same flow_id and optional uid headers as assertions, so the request is tied to the
        // current flow.
        val headers: MutableList<RequestHeaders> = constructHeaders()

        TSLog.d(context, IdoSDKModule, "Generate debug pin")
        // The body data is an empty JSONObject; device id, session id and cryptoSession from the
        // active journey go with the request.
        debugPinServerProvider.sendDataToServer(
            DebugPinPayload(JSONObject(), headers),
            object : GetDebugPinServerProvider.ResponseCallback {
                override fun onFailure(errorMessage: String?) {
                    TSLog.e(
                        context,
                        IdoSDKModule,
                        "Couldn't get debug pin error " + (errorMessage ?: " in comm")
                    )
                    CoroutineScope(Dispatchers.Main).launch {
                        callback.idoError(TSIdoSdkError(TSIdoErrorCode.InternalError, errorMessage.toString()))
                    }
                }

                override fun onSuccess(response: String?) {
                    TSLog.d(context, IdoSDKModule, "Received debug pin response")
                    try {
                        // Parses the pin with journeyManager; a null pin or an exception both
                        // become "Failed to get debug pin" on Main.
                        val debugPin = journeyManager.getDebugPin(response)
                        if (debugPin != null) {
                            CoroutineScope(Dispatchers.Main).launch {
                                callback.idoSuccess(debugPin)
                            }
                        } else {
                            TSLog.e(
                                context,
                                IdoSDKModule,
                                "Failed to get debug pin"
                            )
                            CoroutineScope(Dispatchers.Main).launch {
                                callback.idoError(
                                    TSIdoSdkError(TSIdoErrorCode.InternalError, "Failed to get debug pin")
                                )
                            }
                        }
                    } catch (t: Throwable) {
                        TSLog.e(
                            context,
                            IdoSDKModule,
                            "Failed to get debug pin",
                            t
                        )
                        CoroutineScope(Dispatchers.Main).launch {
                            callback.idoError(
                                TSIdoSdkError(TSIdoErrorCode.InternalError, "Failed to get debug pin")
                            )
                        }
                    }
                }
            },
            IdoSDKModule,
            deviceId,
            sessionId,
            cryptoSession
        )
    }

    // Maps the option and the current step to an assert key and fields. ClientInput on TOTP
    // registration sends "data" with "{}"; on DRS, IDV or WebAuthn registration it sends "data"
    // with the input as data; on biometric or device steps it sends "action" with the input as
    // data; on any other step it sends "action" with the input as input. Resend sends "resend"
    // with no input or data, and every other option sends "escape" with an Escape.
    private fun constructAssertPayload(
        clientResponseOptionId: String,
        clientInput: Any?
    ): AssertPayload? {
        val currentJourneyStep = journeyManager.currentJourneyStep ?: return null
        // Every branch below assigns key, which meets Kotlin's definite-assignment rule for this
        // uninitialized var.
        var key: String
        var data: Any? = null
        var value: Any? = null
        when (clientResponseOptionId) {
            TSIdoClientResponseOptionType.ClientInput.type -> {
                when (currentJourneyStep.journeyStepId) {
                    // The TOTP registration step sends the literal string "{}" as data, whatever
                    // the caller passed.
                    TSIdoJourneyActionType.TotpRegistration.type -> {
                        key = "data"
                        value = "{}"
                    }

                    TSIdoJourneyActionType.DrsTriggerAction.type,
                    TSIdoJourneyActionType.IdentityVerification.type,
                    TSIdoJourneyActionType.WebAuthnRegistration.type -> {
                        key = "data"
                        value = clientInput
                    }
                    TSIdoJourneyActionType.RegisterNativeBiometrics.type,
                    TSIdoJourneyActionType.AuthenticateNativeBiometrics.type,
                    TSIdoJourneyActionType.UnregisterNativeBiometrics.type,
                    TSIdoJourneyActionType.RegisterDevice.type,
                    TSIdoJourneyActionType.ValidateDeviceAction.type -> {
                        key = "action"
                        value = clientInput
                    }

                    else -> {
                        // Here the input goes into data, which ends up in AssertionData.input and
                        // not in its data field.
                        key = "action"
                        data = clientInput
                    }
                }
            }
            TSIdoClientResponseOptionType.Resend.type -> {
                key = "resend"
            }
            // Custom options and unknown option ids are handled identically, both wrapped in
            // Escape with the option id and the input.
            TSIdoClientResponseOptionType.Custom.type -> {
                key = "escape"
                value = Escape(clientResponseOptionId, clientInput)
            }
            else -> {
                key = "escape"
                value = Escape(clientResponseOptionId, clientInput)
            }
        }
        // action, assertion_id and fch are copied from the current step, and the headers are
        // rebuilt from the current flow id and uid.
        return AssertPayload(
            data = AssertionData(
                action = currentJourneyStep.action,
                assertion_id = currentJourneyStep.assertion_id,
                assert = key,
                fch = currentJourneyStep.fch,
                input = convertJSONObjectToGson(data),
                data = convertJSONObjectToGson(value)
            ),
            headers = constructHeaders()
        )
    }

    // An org.json JSONObject is reparsed into a Gson JsonElement, so Gson serialization of the
    // payload emits its contents as JSON. Anything else, including JSONArray, maps and strings, is
    // returned unchanged.
    private fun convertJSONObjectToGson(jsonObject: Any?): Any? {
        if (jsonObject is JSONObject) {
            return JsonParser.parseString(jsonObject.toString())
        }
        return jsonObject
    }

    // Always puts the flow_id header first, using journeyManager.flowId, and adds a uid header
    // only when the current step has a uid; for example uid "u1" gives two headers and a null uid
    // gives one.
    private fun constructHeaders(): MutableList<RequestHeaders> {
        val flowId = journeyManager.flowId
        val uidHeaderType = RequestHeaders(
            type = "flow_id",
            flowId, null, null, null
        )
        return mutableListOf<RequestHeaders>().apply {
            add(uidHeaderType)
            val uid = journeyManager.currentJourneyStep?.uid
            uid?.let {
                add(
                    RequestHeaders(
                        type = "uid",
                        flow_id = null, session_id = null, device_id = null,
                        uid = journeyManager.currentJourneyStep?.uid
                    )
                )
            }
        }
    }

    // Polls the server with the current step's ticket and the configured pollingTimeout. When
    // change_detected is true it sends the pending client response with the original option and
    // input; otherwise the caller receives lastIdoResponse again. An unparseable reply is reported
    // as InternalError, and transport failures go to handleJourneyErrorResponse.
    private fun pollAndSendResponse(
        clientResponseOptionId: String,
        clientInput: Any?,
        callback: TSIdoCallback<TSIdoServiceResponse>
    ) {
        TSLog.d(context, IdoSDKModule, "Generating poll request")
        // The ticket id is read from the current step; the caller's input is not used for polling.
        val ticket = journeyManager.currentJourneyStep?.rawTicketId

        ticket?.let {
            val pollData = PollData(
                type = "ticket",
                ticket_id = ticket,
                polling_timeout = pollingTimeout
            )

            val headers: MutableList<RequestHeaders> = constructHeaders()

            val pollPayload = PollPayload(
                data = pollData, headers = headers
            )

            val deviceId = journeyManager.currentJourneyStep?.deviceId ?: return
            val sessionId = journeyManager.currentJourneyStep?.sessionId ?: return

            pollServerProvider.sendDataToServer(
                pollPayload,
                IdoSDKModule,
                deviceId,
                sessionId,
                object : PollServerProvider.ResultCallback {
                    override fun onSuccess(response: String?) {
                        val parsedResponse = journeyManager.parseResponse(response)
                        if(parsedResponse != null) {
                            // Comparing with true treats null data or a null flag the same as no
                            // change.
                            if (parsedResponse.data?.change_detected == true) {
                                // The other device has answered; submit the pending client response
                                sendClientResponse(
                                    clientResponseOptionId,
                                    clientInput,
                                    callback
                                )
                            } else {
                                CoroutineScope(Dispatchers.Main).launch {
                                    // Redelivers the unchanged last response on Main instead of an
                                    // error.
                                    journeyManager.lastIdoResponse?.let { callback.idoSuccess(it) }
                                }
                            }
                        } else {
                            CoroutineScope(Dispatchers.Main).launch {
                                callback.idoError(
                                    TSIdoSdkError(TSIdoErrorCode.InternalError, "Could not process journey response")
                                )
                            }
                        }
                    }

                    override fun onFailure(errorCode: Int?, errorMessage: String?) {
                        TSLog.e(context, IdoSDKModule, "Error while polling: $errorMessage")
                        // Poll failures use the same 401, missing-code and parsed-body handling as
                        // assertion failures.
                        handleJourneyErrorResponse(errorCode, errorMessage, callback)
                    }
                },
                cryptoSession
            )
        }
    }

    // Runs on an IO coroutine: it picks or generates a flow id, builds the payload with the device
    // header, registers the new flow with journeyManager and sends the request. Exceptions inside
    // the coroutine reach the handler, which reports InternalError on Main.
    fun startJourney(
        journeyId: String,
        options: TSIdoStartJourneyOptions?,
        callback: TSIdoCallback<TSIdoServiceResponse>
    ) {
        // Catches exceptions left uncaught in the launched coroutine, such as a missing device key
        // thrown while building the payload.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            TSLog.e(context, IdoSDKModule, "Failed to start journey", throwable)
            CoroutineScope(Dispatchers.Main).launch {
                callback.idoError(TSIdoSdkError(TSIdoErrorCode.InternalError, throwable.toString()))
            }
        }
        try {
            GlobalScope.launch(Dispatchers.IO + exceptionHandler) {
                val flowId = generateUUIDIfNeeded(options?.flowId)
                val payload = prepareStartJourneyPayload(journeyId, options, flowId)

                // Called only after the payload has been built, so if preparation throws,
                // startNewJourney is never called for this flow.
                journeyManager.startNewJourney(flowId)

                startJourneyServerProvider.sendDataToServer(
                    payload,
                    object : CryptoSessionSender.SessionCallback {
                        override fun onSuccess2(response: String?, session: CryptoSession?) {
                            // The session is stored before the reply is handled, so an automatic
                            // answer sent while handling it already carries the new session.
                            cryptoSession = session
                            handleJourneySuccessResponse(response, callback)
                        }

                        override fun onError2(errorCode: Int?, errorMessage: String?) {
                            handleJourneyErrorResponse(errorCode, errorMessage, callback)
                        }
                    },
                    IdoSDKModule,
                    options?.encryptionMode == TSIdoEncryptionMode.Full
                )
            }
        } catch (e: Throwable) {
            CoroutineScope(Dispatchers.Main).launch {
                callback.idoError(TSIdoSdkError(TSIdoErrorCode.InternalError, e.toString()))
            }
        }
    }

    // Same sequence as startJourney, but with the mobile approve payload: it needs a non-empty
    // auth_req_id and a signature from the device key, and sends through
    // mobileApproveServerProvider. Failures inside the coroutine reach the handler and are
    // reported as InternalError on Main.
    fun startMobileApproveJourney(
        payload: Map<String, String>,
        options: TSIdoStartJourneyOptions?,
        callback: TSIdoCallback<TSIdoServiceResponse>
    ) {
        val innerExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            TSLog.e(context, IdoSDKModule, "Failed to start mobile approve journey", throwable)
            CoroutineScope(Dispatchers.Main).launch {
                callback.idoError(TSIdoSdkError(TSIdoErrorCode.InternalError, throwable.toString()))
            }
        }

        GlobalScope.launch(Dispatchers.IO + innerExceptionHandler) {
            val flowId = generateUUIDIfNeeded(options?.flowId)
            val journeyPayload = prepareMobileApproveJourneyPayload(payload, options, flowId)

            // Called only after the signed payload has been built; a failure in preparation leaves
            // startNewJourney uncalled.
            journeyManager.startNewJourney(flowId)

            mobileApproveServerProvider.sendDataToServer(
                journeyPayload,
                object : CryptoSessionSender.SessionCallback {
                    // The session is stored before any follow-up request goes out.
                    override fun onSuccess2(response: String?, session: CryptoSession?) {
                        cryptoSession = session
                        handleJourneySuccessResponse(response, callback)
                    }

                    override fun onError2(errorCode: Int?, errorMessage: String?) {
                        handleJourneyErrorResponse(errorCode, errorMessage, callback)
                    }
                },
                IdoSDKModule,
                options?.encryptionMode == TSIdoEncryptionMode.Full
            )
        }
    }

    // Suspends until the key load reports back, resuming with the key on success and with an
    // exception on an Error result or a null key, so callers get a non-null key or a throw.
    private suspend fun loadDeviceKey(): TSRegularKeyPair {
        return suspendCoroutine {
            CryptographyManager.loadDeviceKey(context, IdoSDKModule, object : ICryptographyCallback {
                override fun onFetchKeyPair(result: KeyPairActionResult) {
                    if (result is KeyPairActionResult.Error) {
                        TSLog.e(context, IdoSDKModule,"Failed to load device key pair" + result.error)
                        // The error is wrapped in a plain Exception that carries its text as the
                        // message.
                        it.resumeWithException(Exception(result.error.toString()))
                    } else if (result is KeyPairActionResult.Success) {
                        val keyPair = result.keyPair
                        if (keyPair != null) {
                            TSLog.d(context, IdoSDKModule,"Successfully loaded device key")
                            it.resume(keyPair as TSRegularKeyPair)
                        } else {
                            TSLog.w(context, IdoSDKModule,"Couldn't load device key, key is null")
                            it.resumeWithException(Exception("Couldn't load device key, key is null"))
                        }
                    }
                }
            })
        }
    }

    // Signs the UTF-8 bytes of data and resumes with the signed string. A Failure resumes with its
    // throwable, or, when that is null, with an Exception carrying the error message.
    private suspend fun signWithDeviceKey(keyPair: TSRegularKeyPair, data: String): String? {
        return suspendCoroutine { continuation ->
            val dataBytes = data.toByteArray()
            keyPair.sign(context, IdoSDKModule, dataBytes, object :
                ICryptographyRegularSignCallback {
                override fun onResult(signResult: CryptographySignResult) {
                    if (signResult is CryptographySignResult.Success) {
                        TSLog.d(
                            context,
                            IdoSDKModule,
                            "Data signed successfully"
                        )
                        signResult.signedString?.let {
                            continuation.resume(it)
                        }
                    } else if(signResult is CryptographySignResult.Failure) {
                        val errMsg = signResult.errorMessage
                        val err = signResult.throwable
                        val msg = "Failed to sign data" + errMsg + " " +
                                (err?.toString())
                        TSLog.e(context, IdoSDKModule, msg)

                        // The original throwable is preferred; the message is used only when there
                        // is no throwable.
                        continuation.resumeWithException(signResult.throwable ?: Exception(signResult.errorMessage))
                    }
                }
            })
        }
    }

    // DEFAULT_APP_ID and POLLING_TIMEOUT_DEFAULT hold the same values that initialize writes as
    // literals.
    companion object {
        private const val DEFAULT_APP_ID = "default_application"
        private const val POLLING_TIMEOUT_DEFAULT = 500
        private const val KEY_PUSH_TOKEN = "push_token"
        private const val KEY_PUSH_TOKEN_SENT = "push_token_sent"
    }

    // ---- members moved here from com/obridex/idosdk/IdoController.kt ----
    /**
     * Reports an error raised while auto-replying to a journey step.
     */
    private fun autoReplyStepIdoError(callback: TSIdoCallback<TSIdoServiceResponse>, error: TSIdoSdkError) =
            callback.idoError(error)

    /**
     * Reports that a debug pin can't be generated because no journey is active.
     */
    private fun generateDebugPinNoJourney(callback: TSIdoCallback<String>) = callback.idoError(
            TSIdoSdkError(TSIdoErrorCode.NoActiveJourney,
                    "Error occurred while trying to generate debug pin since no journey is active.")
    )

    /**
     * Reports a network failure of the debug pin request, using the error body when present.
     */
    private fun generateDebugPinOnError(callback: TSIdoCallback<String>, errorBody: String?) = callback.idoError(
            TSIdoSdkError(TSIdoErrorCode.NetworkError,
                    errorBody ?: "Could not get debug pin")
    )

    /**
     * Delivers the generated debug pin.
     */
    private fun generateDebugPinOnSuccess(callback: TSIdoCallback<String>, it: String) {
        // Calls the callback on the current thread; any switch to Main has to happen before this
        // is called.
        callback.idoSuccess(it)
    }

    /**
     * Reports that the debug pin couldn't be read from a successful response.
     */
    private fun generateDebugPinOnSuccessFailed(callback: TSIdoCallback<String>) = callback.idoError(
            TSIdoSdkError(TSIdoErrorCode.InternalError,
                    "Could not get debug pin")
    )

    /**
     * Reports the error returned while fetching the device key pair.
     */
    private fun generateDeviceKeyOnFetchKeyPairError(callback: TSIdoCallback<TSIdoServiceResponse>, result: KeyPairActionResult) =
            callback.idoError(
                    TSIdoSdkError(TSIdoErrorCode.DeviceRegistrationError,
                            (result as KeyPairActionResult.Error).error.toString()
                    )
            )

    /**
     * Reports that no device key could be loaded for device registration.
     */
    private fun generateDeviceKeyOnFetchKeyPairMissing(callback: TSIdoCallback<TSIdoServiceResponse>) =
            callback.idoError(
                    TSIdoSdkError(TSIdoErrorCode.DeviceRegistrationError,
                            "Couldn't load device key for device registration"
                    )
            )

    /**
     * Reports an exception thrown while generating the device key and sending the response.
     */
    private fun generateDeviceKeyOnFailure(
            callback: TSIdoCallback<TSIdoServiceResponse>,
            t: Throwable
    ) = callback.idoError(
            TSIdoSdkError(TSIdoErrorCode.DeviceRegistrationError,
                    t.message ?: t.toString(),
                    t
            )
    )

    /**
     * Gson type token for a list of [AuthMethods].
     */
    private class GetAuthMethodsTypeToken : TypeToken<List<AuthMethods?>?>()

    /**
     * Reports that the journey response couldn't be processed.
     */
    private fun generateServiceResponseAndDispatchError(
            callback: TSIdoCallback<TSIdoServiceResponse>) =
        callback.idoError(
            TSIdoSdkError(TSIdoErrorCode.InternalError, "Could not process journey response")
            )

}
