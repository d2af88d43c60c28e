package auth

import android.content.Context
import android.os.Build
import com.google.gson.JsonParser
import com.obridex.idosdk.DeviceKey
import com.obridex.idosdk.Escape
import com.obridex.idosdk.IdoSDKModule
import com.obridex.idosdk.TSIAA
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
import com.obridex.idosdk.network.startjourney.StartJourneyResponse
import com.obridex.idosdk.network.startjourney.StartJourneyServerProvider
import com.ts.coresdk.TSLog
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

class IdoController {

    /**
     * Each constant carries the step type string exactly as it appears on the wire.
     */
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

    enum class ControlFlowState(val state: String){
        PENDING("pending"),
        COMPLETED("completed"),
        REJECTED("rejected")
    }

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

    /**
     * Code 0 is treated like a missing error code in handleJourneyErrorResponse.
     */
    enum class InternalErrorCode(val errorCode: Int) {
        ErrorDuringResponseParsing(0)
    }

    lateinit var context: Context
    var cryptoSession: CryptoSession? = null
    lateinit var journeyManager: TSIAA
    private var pollingTimeout: Int = 500

    // Network layer components
    private lateinit var startJourneyProvider: StartJourneyServerProvider
    private lateinit var assertServerProvider: AssertServerProvider
    private lateinit var pollServerProvider: PollServerProvider
    private lateinit var debugPinProvider: GetDebugPinServerProvider
    private lateinit var mobileApproveProvider: MobileApproveJourneyServerProvider

    /**
     * Must run before any other method, because the lateinit fields throw until it has set them.
     * Every provider shares the same base URL and tenant.
     */
    fun initialize(
        _context: Context,
        _clientID: String,
        _options: TSIdoInitOptions) {
        TSLog.d(_context, IdoSDKModule, "Initializing IDO controller")
        // Only the application context is kept, so no activity is held past its lifetime.
        this.context = _context.applicationContext
        IdoSDKModule.setContext(_context.applicationContext)
        AuthConfig.tenantId = "default_application"
        AuthConfig.clientId = _clientID
        AuthConfig.baseUrl = buildServerUrl(_options.serverPath)
        AuthConfig.environment = _options.locale

        // Initialize network providers with configuration
        startJourneyProvider = StartJourneyServerProvider(
            context = context,
            baseUrl = AuthConfig.baseUrl,
            tenantId = AuthConfig.tenantId,
            relyingPartyPublicKey = _options.resourceUri,
            securityEnvironment = AuthConfig.environment,
        )

        assertServerProvider = AssertServerProvider(
            context = context,
            baseUrl = AuthConfig.baseUrl,
            tenantId = AuthConfig.tenantId,
        )

        pollServerProvider = PollServerProvider(
            context = context,
            baseUrl = AuthConfig.baseUrl,
            tenantId = AuthConfig.tenantId
        )

        debugPinProvider = GetDebugPinServerProvider(
            context = context,
            baseUrl = AuthConfig.baseUrl,
            tenantId = AuthConfig.tenantId
        )

        // Receives the same resourceUri that the start-journey provider gets as its public key.
        mobileApproveProvider = MobileApproveJourneyServerProvider(
            context = context,
            baseUrl = AuthConfig.baseUrl,
            tenantId = AuthConfig.tenantId,
            relyingPartyEncKey = _options.resourceUri,
            securityEnvironment = AuthConfig.environment
        )

        // A null pollingTimeout falls back to 500, the same as the field's initial value.
        pollingTimeout = _options.pollingTimeout ?: 500
        journeyManager = TSIAA()
    }

    private fun buildServerUrl(serverPath: String): String {
        return StringBuilder().apply {
            append(serverPath)
            append(if (serverPath.endsWith("/")) "ido/" else "/ido/")
        }.toString()
    }

    internal suspend fun buildStartJourneyPayload(
        encData: String, options: TSIdoStartJourneyOptions?, flowId: String
    ): StartJourneyPayload {
        try {
            // Seconds since the epoch: 12_345 ms becomes 12 s.
            val collectionResult =
                CollectionResult(CollectionResultMetaData(System.currentTimeMillis() / 1000))

            val deviceHeader = createDeviceHeader()
            val flowIdHeader = StartJourneyRequestHeader(name = "flow_id", value = flowId)
            // flow_id comes first, followed by the device header.
            val requestHeaders = arrayListOf(flowIdHeader, deviceHeader)
            val jData =
                JourneyData(
                    enc_app_data = encData,
                    collection_result = collectionResult,
                    request_params = options?.additionalParams,
                )

            return StartJourneyPayload(jData, requestHeaders)
        } catch (e: Throwable) {
            TSLog.e(context, IdoSDKModule, "Failed to prepare start journey payload", e)
            // Logged and rethrown, so the caller still sees the original failure.
            throw e
        }
    }

    internal suspend fun buildMobileApprovePayload(
        payload: Map<String, String>, options: TSIdoStartJourneyOptions?, flowId: String
    ): StartJourneyPayload {

        val collectionResult =
            CollectionResult(CollectionResultMetaData(System.currentTimeMillis() / 1000))

        val mobileApproveHeader = createMobileApproveHeader(payload)

        val mobileApproveRequest = StartJourneyRequestHeader(
            name = "mobile_approve",
            mobile_approve = mobileApproveHeader
        )

        val flowIdHeader = StartJourneyRequestHeader(name = "flow_id", value = flowId)

        // flow_id comes first, followed by the mobile_approve header.
        val requestHeaders = arrayListOf(flowIdHeader, mobileApproveRequest)

        // No encrypted app data is sent. The signed auth_req_id in the mobile_approve header takes
        // its place.
        val jData =
            JourneyData(
                collection_result = collectionResult,
                enc_app_data = null,
                request_params = options?.additionalParams,
            )

        return StartJourneyPayload(jData, requestHeaders)
    }

    private fun getOrGenerateRandomId(providedId: String?): String {
        // An empty id counts as absent and a fresh one is generated.
        return if (!providedId.isNullOrEmpty()) {
            providedId
        } else {
            val secureRandom = SecureRandom()
            // 16 random bytes give 32 lowercase hex characters. A byte of -1 formats as "ff" and
            // 10 as "0a".
            val bytes = ByteArray(16)
            secureRandom.nextBytes(bytes)
            bytes.joinToString("") { "%02x".format(it) }
        }
    }

    /**
     * Signs the UTF-8 bytes of randomId, and the result is delivered through KeySignatureCallback.
     */
    fun signRequest(
        keyPair: RegularSignKeyPair,
        randomId: String,
        resourceUri: String,
        callback: TSIdoCallback,
    ) {
        keyPair.sign(
            context,
            IdoSDKModule,
            randomId.toByteArray(),
            KeySignatureCallback(this, resourceUri, keyPair, callback),
        )
    }

    internal suspend fun createDeviceHeader(): StartJourneyRequestHeader {
        // A synchronous throw from loadDeviceKey resumes with null. The null check below then
        // turns it into "Couldn't obtain device key".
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

        val pushConfig = AuthConfig.pushConfig

        // The push config is read before this check, but the header is never built without a
        // device key.
        if (deviceKey == null) {
            throw Exception("Couldn't obtain device key")
        }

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
        return StartJourneyRequestHeader(name = "device", device = deviceHeader)
    }

    internal suspend fun createMobileApproveHeader(payload: Map<String, String>): MobileApproveHeader {
        val authReqId = payload["auth_req_id"]

        // A missing or empty auth_req_id is rejected before any key is loaded or signed.
        if (authReqId.isNullOrEmpty()) {
            TSLog.e(
                context,
                IdoSDKModule,
                "Failed to get request id from mobile approve payload", null
            )
            throw Exception("Failed to get  request id from payload")
        }

        // Unlike createDeviceHeader, a synchronous failure while loading the key propagates
        // straight to the caller.
        val userKey = suspendCoroutine<RegularSignKeyPair> { continuation ->
            CryptographyManager.loadDeviceKey(
                context, IdoSDKModule, KeyPairResumer(this, continuation)
            )
        }

        // The signature covers the UTF-8 bytes of authReqId, and a null result aborts the header.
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

        return MobileApproveHeader(authReqId, signature)
    }

    fun handleErrorResponse(
        statusCode: Int?, responseBody: String?, callback: TSIdoCallback
    ) {

        when {
            // A 401 body is parsed as a normal journey response rather than reported as a network
            // error.
            statusCode == 401 -> {
                try {
                    CoroutineScope(Dispatchers.Main).launch {
                        handleJourneyResponse(callback, responseBody ?: "")
                    }
                } catch (e: Throwable) {
                    callback.idoError(TSIdoSdkError(TSIdoErrorCode.InternalError, "Could not process journey response"))
                }


            }

            // A null or zero status means no HTTP response was received. The body text becomes the
            // exception message.
            statusCode == null || statusCode == 0 -> {
                CoroutineScope(Dispatchers.Main).launch {
                    callback.idoNetworkError(IdoNetworkException(responseBody))
                }
            }

            else -> {
                // Parsing runs on the calling thread, outside the coroutine, and is not wrapped in
                // a try here.
                val startJourneyResponse: StartJourneyResponse = TSIAA.a_8(responseBody)
                CoroutineScope(Dispatchers.Main).launch {
                    callback.idoNetworkError(StartJourneyException(startJourneyResponse))
                }
            }
        }
    }

    /**
     * Device registration and validation steps are answered automatically with ClientInput. The
     * wrapper still routes success through dispatchSuccess, so terminal steps clear the session
     * and pending instructions are flushed.
     */
    internal fun handleJourneyResponse(
        callback: TSIdoCallback, response: String
    ) {
        try {
            val serviceResponse = journeyManager.a(response)

            // Check if we need to handle callbacks internally
            if (isDeviceRegistrationStep(serviceResponse)) {
                // Auto-trigger client response for device registration
                handleClientResponseOption(
                    TSIdoClientResponseOptionType.ClientInput.type, null, object : TSIdoCallback {
                        override fun idoSuccess(response: TSIdoServiceResponse) {
                            dispatchSuccess(response, callback)
                        }

                        override fun idoError(error: TSIdoSdkError) {
                            callback.idoError(error)
                        }

                        override fun idoRequestOtpCode() {
                            callback.idoRequestOtpCode()
                        }

                        override fun idoRequestPassword() {
                            callback.idoRequestPassword()
                        }

                        override fun idoNetworkError(error: Exception) {
                            callback.idoNetworkError(error)
                        }

                        override fun idoInstruction(instruction: TSIdoInstruction) {
                            callback.idoInstruction(instruction)
                        }
                    })
            } else {
                dispatchSuccess(serviceResponse, callback)
            }
        } catch (e: Throwable) {
            // Any parse or dispatch failure is reported to the caller as a network error on Main.
            TSLog.e(context, IdoSDKModule, "Failed to process journey response", e)
            CoroutineScope(Dispatchers.Main).launch {
                callback.idoNetworkError(
                    IdoNetworkException("Could not parse server response"))
            }
        }
    }

    private fun isDeviceRegistrationStep(response: TSIdoServiceResponse): Boolean {
        return response.journeyStepId == TSIdoJourneyActionType.RegisterDevice.type ||
                response.journeyStepId == TSIdoJourneyActionType.ValidateDeviceAction.type
    }

    private fun dispatchSuccess(response: TSIdoServiceResponse, callback: TSIdoCallback) {

        // After a terminal step the session is dropped, so any later request is sent with a null
        // cryptoSession.
        if (response.journeyStepId == TSIdoJourneyActionType.Rejection.type ||
            response.journeyStepId == TSIdoJourneyActionType.Success.type) {
            // The journey has ended, drop the crypto session
            cryptoSession = null
        }

        TSLog.d(context, IdoSDKModule, "Dispatching success response to the client")
        // Instructions reach the callback before idoSuccess. Each one is removed after delivery so
        // a later dispatch cannot repeat it.
        CoroutineScope(Dispatchers.Main).launch {
            // Process instructions
            journeyManager.a?.sdkInstructions?.let { instructions ->
                val iterator = instructions.iterator()
                while (iterator.hasNext()) {
                    val instruction = iterator.next() as TSIdoInstruction
                    callback.idoInstruction(instruction)
                    iterator.remove()
                }
            }
            callback.idoSuccess(response)
        }
    }

    /**
     * Handles client response options and routes to appropriate submission methods
     */
    fun handleClientResponseOption(
        clientResponseOptionId: String,
        data: Any?,
        callback: TSIdoCallback,
    ) {

        // Validate response option exists
        if (
            journeyManager.a_6()?.clientResponseOptions?.get(clientResponseOptionId) ==
                null) {
            // The error reaches the callback later on Main, while the log entry is written
            // immediately.
            CoroutineScope(Dispatchers.Main).launch { InvalidResponseOptionCallback(callback).invokeSuspend() }
            TSLog.e(context, IdoSDKModule,
                "Invalid response option was submitted: $clientResponseOptionId", null
            )
            return
        }

        // Handle different response types by journey step
        when {
            // Only ClientInput on RegisterDevice, ValidateDeviceAction or WaitForAnotherDevice
            // takes a special path. Everything else falls through to submitAssertion.
            clientResponseOptionId == TSIdoClientResponseOptionType.ClientInput.type -> {
                when (journeyManager.a()?.journeyStepId) {
                    TSIdoJourneyActionType.RegisterDevice.type -> {
                        try {
                            // The key callback carries the flow on asynchronously, which is why
                            // this branch returns instead of asserting.
                            CryptographyManager.loadDeviceKey(
                                context,
                                IdoSDKModule,
                                DeviceKeyRegistrationCallback(
                                    callback = callback,
                                    controller = this,
                                    clientResponseOptionId = clientResponseOptionId,
                                ))
                        } catch (e: Throwable) {
                            TSLog.e(context, IdoSDKModule, "Failed to load device key for device registration", e)
                            CoroutineScope(Dispatchers.Main).launch { callback.idoNetworkError(e as Exception) }
                        }
                        return
                    }

                    TSIdoJourneyActionType.ValidateDeviceAction.type -> {
                        try {
                            CryptographyManager.loadDeviceKey(
                                context,
                                IdoSDKModule,
                                KeyPairFetchCallback(
                                    callback = callback,
                                    clientResponseOptionId = clientResponseOptionId,
                                    controller = this,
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

                        // The poll is sent only when rawTicketId, iaaTicketId and flowId are all
                        // present. Otherwise no request goes out and the callback receives
                        // nothing.
                        journeyManager.a?.rawTicketId?.let { ticketId ->
                            val payload =
                                PollPayload(
                                    ticket = PollData("ticket", ticketId, pollingTimeout),
                                    headers = requestHeader())

                            journeyManager.a?.iaaTicketId?.let { encIaaId ->
                                journeyManager.a?.flowId?.let { flowId ->
                                    // Send data to server
                                    pollServerProvider.sendDataToServer(
                                        payload = payload,
                                        sdkModule = IdoSDKModule,
                                        encryptedIaaTicketId = encIaaId,
                                        flowId = flowId,
                                        listener =
                                            PollResponseListener(
                                                controller = this,
                                                clientResponseOptionId = clientResponseOptionId,
                                                data = data,
                                                idoCallback = callback,
                                            ),
                                        cryptoSession = cryptoSession,
                                    )
                                }
                            }
                        }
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
        callback: TSIdoCallback
    ) {
        // Exactly one of data or escape carries the caller's input in the assertion; the other is
        // null, except for the fallback step branch, which keeps data.
        var adjustedData: Any? = data
        var adjustedEscape: Any? = null

        // Stays null when there is no current state, in which case the submission below sends
        // nothing.
        val paAssertionPayload: AssertPayload? = journeyManager.a?.let { state ->
            // Determine action and escape fields based on response type
            val actionType = when (clientResponseOptionId) {
                TSIdoClientResponseOptionType.ClientInput.type -> {
                    val journeyStepId = journeyManager.a?.journeyStepId
                    when {
                        // Native biometrics and device key steps
                        journeyStepId == TSIdoJourneyActionType.RegisterNativeBiometrics.type ||
                                journeyStepId == TSIdoJourneyActionType.AuthenticateNativeBiometrics.type ||
                                journeyStepId == TSIdoJourneyActionType.UnregisterNativeBiometrics.type ||
                                journeyStepId == TSIdoJourneyActionType.RegisterDevice.type ||
                                journeyStepId == TSIdoJourneyActionType.ValidateDeviceAction.type -> {
                            // For these steps the input travels in the escape field with type
                            // "action", and the data field is cleared.
                            adjustedEscape = data
                            adjustedData = null
                            "action"
                        }

                        // Steps whose input is submitted as data
                        journeyStepId == TSIdoJourneyActionType.DrsTriggerAction.type ||
                                journeyStepId == TSIdoJourneyActionType.IdentityVerification.type ||
                                journeyStepId == TSIdoJourneyActionType.SelfieAcquisition.type ||
                                journeyStepId == TSIdoJourneyActionType.WebAuthnRegistration.type -> {
                            adjustedEscape = data
                            adjustedData = null
                            "data"
                        }

                        journeyStepId == TSIdoJourneyActionType.TotpRegistration.type -> {
                            // TOTP registration ignores the caller's data and always sends the
                            // literal string "{}" as escape.
                            adjustedEscape = "{}"
                            adjustedData = null
                            "data"
                        }

                        else -> {
                            // Any other step keeps the caller's data as the data field, with no
                            // escape.
                            adjustedEscape = null
                            "action"
                        }
                    }
                }

                TSIdoClientResponseOptionType.Custom.type -> {
                    // Custom and unrecognised option ids are wrapped with their option id, so the
                    // server can tell which option was chosen.
                    adjustedEscape = Escape(
                            option = clientResponseOptionId,
                            data = data
                        )
                    adjustedData = null
                    "escape"
                }

                TSIdoClientResponseOptionType.Resend.type -> {
                    adjustedData = null
                    adjustedEscape = null
                    "resend"
                }

                else -> {
                    adjustedEscape = Escape(
                            option = clientResponseOptionId,
                            data = data
                        )
                    adjustedData = null
                    "escape"
                }
            }

            // Build assertion payload
            actionType.let { type ->
                val csData = AssertionData(
                    requestType = state.requestType,
                    flowId = state.assertionFlowId,
                    type = type,
                    uid = state.userId,
                    data = when(adjustedData){
                        is JSONObject -> {
                            (adjustedData as JSONObject).toString().let { stringValue ->
                                JsonParser.parseString(stringValue)
                            }
                        }
                        else -> adjustedData
                    },
                    escape = when(adjustedEscape){
                        is JSONObject -> {
                            (adjustedEscape as JSONObject).toString().let { stringValue ->
                                JsonParser.parseString(stringValue)
                            }
                        }
                        else -> adjustedEscape
                    }
                )

                // Create request headers
                AssertPayload(
                    assertion = csData,
                    headers = requestHeader()
                )

            }
        }

        // Submit to server
        journeyManager.a?.let { state ->
            state.iaaTicketId?.let { encIaaId ->
                state.flowId?.let { relyingParty ->
                    paAssertionPayload?.let { payload ->
                        // Perform network request
                        assertServerProvider.sendDataToServer(
                            payload = payload,
                            listener =
                                object : AssertServerProvider.TSIAA {
                                    override fun a(response: String) {
                                        handleJourneyResponse(callback, response)
                                    }

                                    override fun a(
                                        responseCode: Int?,
                                        errorMessage: String?,
                                    ) {
                                        TSLog.e(context, IdoSDKModule, "Error " + (errorMessage ?: " in comm"), null)
                                        // The error message is passed on as the response body, so
                                        // for a 401 it is parsed as a journey response.
                                        handleErrorResponse(responseCode, errorMessage, callback)
                                    }
                                },
                            sdkModule = IdoSDKModule,
                            encryptedIaaTicketId = encIaaId,
                            flowId = relyingParty,
                            cryptoSession,
                        )
                    }
                }
            }
        }

    }

    /**
     * flow_id is mandatory and missing state throws. uid is added only when present, and its value
     * goes in the fifth constructor slot.
     */
    private fun requestHeader(): ArrayList<RequestHeaders> {
        // Build request headers
        val headers =
            arrayListOf(RequestHeaders(name = "flow_id", value = journeyManager.a_7
                ?: throw UninitializedPropertyAccessException("lateinit property flowId has not been initialized")))

        // Add user ID header if available
        journeyManager.a?.uid?.let { uid ->
            headers.add(RequestHeaders("uid", null, null, null, journeyManager.a?.uid))
        }

        return headers
    }
}
