/*
 * Turns a raw journey-service JSON string into a TSIdoServiceResponse and keeps journey state
 * between calls. parseStartJourneyResponse first builds a StartJourneyResponse from the JSON.
 * handleJourneyResponse then fills gaps from the stored journeyState, stores a new
 * CurrentJourneyStep, and flattens control-flow and data fields into one response object. It also
 * derives client response options and an SDK error. journeyState and lastResponse carry over
 * between calls: update responses merge with the previous response, and step ids fall back to the
 * stored step, so responses must be handled in order on one instance.
 */
package com.obridex.idosdk

import adapter.InstructionAdapter
import app.sync.JsonMerger
import auth.CurrentJourneyStep
import auth.InstructionListType
import com.google.gson.GsonBuilder
import com.obridex.idosdk.network.startjourney.DeviceIdHeader
import com.obridex.idosdk.network.startjourney.FailureData
import com.obridex.idosdk.network.startjourney.FailureReason
import com.obridex.idosdk.network.startjourney.FailureSource
import com.obridex.idosdk.network.startjourney.ResponseData
import com.obridex.idosdk.network.startjourney.SessionIdHeader
import com.obridex.idosdk.network.startjourney.StartJourneyResponse
import com.obridex.idosdk.network.startjourney.UidHeader
import com.ts.coresdk.TSLog
import org.json.JSONObject

/**
 * Each instance follows one journey, and its mutable fields carry what one handleJourneyResponse
 * call learned into the next call and into getDeviceChallenge2.
 */
internal class JourneyResponseHandler {
    /**
     * Step stored by the last handleJourneyResponse call. It supplies fallback challenge, ids and
     * action when a new response omits them, and it is replaced on every call.
     */
    var journeyState: CurrentJourneyStep? = null
    /**
     * Previous returned response. Only update responses read it, to merge its responseData and its
     * client response options.
     */
    var lastResponse: TSIdoServiceResponse? = null
    var rawResponse: String? = null
    /**
     * Keys deleted from a control flow's rawJson before the remaining keys are copied into the
     * response data.
     */
    val controlFlowFieldNames = arrayListOf("assertion_id", "strings", "styles", "type", "escapes", "form_id", "challenge")
    val dataFieldNames = arrayListOf("assertion_error_code", "assertion_error_message", "assertions_complete", "state", "control_flow", "rejection_data")

    /**
     * After init this list holds 13 names: its own 6 plus the 7 control-flow names. Every one is
     * stripped from the final response data, so only app-level fields reach the caller.
     */
    init {
        dataFieldNames.addAll(controlFlowFieldNames)
    }

    open class NullPointerException : RuntimeException()

    /**
     * Throws before any state changes if the string is null or lacks error_code, error_message or
     * headers, because parsing fails first. Otherwise it updates journeyState, then builds the
     * response, then records it as lastResponse.
     */
    fun handleJourneyResponse(response: String?): TSIdoServiceResponse {

        val journeyResponse = parseStartJourneyResponse(response)
        var fch = journeyResponse.data.challenge
        var assertionId: String? = null

        /**
         * The parser turns a missing challenge into an empty string rather than null, so this
         * empty check is what makes an absent challenge fall back to the stored one.
         */
        if (fch == null || fch.isEmpty()) {
            fch = this@JourneyResponseHandler.journeyState?.fch
        }
        /**
         * Action and assertion id start from the stored step and are overridden only by non-empty
         * values from the new control flow.
         */
        var action = this@JourneyResponseHandler.journeyState?.action
        assertionId = this@JourneyResponseHandler.journeyState?.assertionId
        if (journeyResponse.data.controlFlow != null) {
            val cf = journeyResponse.data.controlFlow
            if (cf!!.type != null && cf.type.isNotEmpty()) {
                action = cf.type
            }
            if (cf!!.assertionId != null && cf.assertionId.isNotEmpty()) {
                assertionId = cf.assertionId
            }
        }
        val controlFlow = journeyResponse.data.controlFlow
        val journeyData = journeyResponse.data.data
        var sdkInstuctions: List<TSIdoInstruction>? = null

        /**
         * The instruction array is re-serialised and read by Gson, with InstructionAdapter
         * building each TSIdoInstruction. Without the array, the step keeps null instructions.
         */
        if (journeyData?.optJSONArray("sdk_instructions") != null) {
            val sdk = journeyData.optJSONArray("sdk_instructions")!!.toString()

            val gson = GsonBuilder().registerTypeAdapter(TSIdoInstruction::class.java, InstructionAdapter()).create()
            val jsontype = InstructionListType().type
            sdkInstuctions = gson.fromJson<List<TSIdoInstruction>>(sdk, jsontype) as List<TSIdoInstruction>
        }
        var uid: String? = null
        /**
         * Takes uid from the first UidHeader. Parsed headers use optString, so a header with no
         * uid gives "" and blocks the fallback; only a missing header falls back to the stored
         * uid.
         */
        if (journeyResponse.headers?.find {
                it is UidHeader
            } != null) {
            for (header in journeyResponse.headers) {
                if (header is UidHeader) {
                    uid = header.uid
                    break
                }
            }
        }

        if (uid == null) {
            uid = this@JourneyResponseHandler.journeyState?.uid
        }

        /**
         * Same rule as uid: the first DeviceIdHeader wins, and the stored device id is used only
         * when no such header exists.
         */
        var deviceId: String? = null
        if (journeyResponse.headers?.find {
                it is DeviceIdHeader
            } != null) {
            for (header in journeyResponse.headers) {
                if (header is DeviceIdHeader) {
                    deviceId = header.device_id
                    break
                }
            }
        }
        if (deviceId == null) {
            deviceId = this@JourneyResponseHandler.journeyState?.deviceId
        }

        /**
         * Same rule again for the session id header.
         */
        var sessionId: String? = null
        if (journeyResponse.headers?.find {
                it is SessionIdHeader
            } != null) {
            for (header in journeyResponse.headers) {
                if (header is SessionIdHeader) {
                    sessionId = header.session_id
                    break
                }
            }
        }
        if (sessionId == null) {
            sessionId = this@JourneyResponseHandler.journeyState?.sessionId
        }

        /**
         * Computed before journeyState is replaced, so a response without control flow inherits
         * the previous step's journeyStepId here.
         */
        val field = getJourneyActionType(journeyResponse, resolveResponseType(journeyResponse))


        /**
         * The new step records everything resolved above. Ticket ids are filled only for a
         * WaitForTicketControlFlow and are null for every other flow.
         */
        this@JourneyResponseHandler.journeyState = CurrentJourneyStep(
            uid,
            assertionId,
            fch,
            deviceId,
            sessionId,
            action,
            field,
            if (journeyResponse.data.controlFlow is WaitForTicketControlFlow) {
                (journeyResponse.data.controlFlow as WaitForTicketControlFlow)!!.ticketId
            } else null,
            if (journeyResponse.data.controlFlow is WaitForTicketControlFlow) {
                (journeyResponse.data.controlFlow as WaitForTicketControlFlow)!!.rawTicketId
            } else null,
            controlFlow,
            sdkInstuctions
        )

        /**
         * Exact match on state: "pending" with control flow maps to awaitClientInput, "pending"
         * without it maps to update, "completed" maps to success, and "rejected" or any other
         * state maps to failure. This code only decides merging; actionType1 is what goes into the
         * response.
         */
        val actionType = when (journeyResponse.data.state) {
            "pending" -> {
                if (journeyResponse.data.controlFlow != null) {
                    TSIdoServiceActionCode.awaitClientInput
                } else {
                    TSIdoServiceActionCode.update
                }
            }

            "rejected" -> {
                TSIdoServiceActionCode.failure
            }

            "completed" -> {
                TSIdoServiceActionCode.success
            }

            else -> {
                TSIdoServiceActionCode.failure
            }
        }

        /**
         * Recomputed after journeyState was replaced. Its fallback now reads the journeyStepId
         * stored just above, which is field, so actionType1 equals field.
         */
        val responseType = resolveResponseType(journeyResponse)
        val actionType1 = getJourneyActionType(journeyResponse, responseType)
        /**
         * Response data starts from the top-level "data" object of the parsed JSON. Protocol keys
         * such as state and control_flow are removed from it further down.
         */
        var responseData: JSONObject? = journeyResponse.rawResponse.optJSONObject("data") ?: JSONObject()
        /**
         * The control flow's rawJson loses its protocol keys, and every key left, app_data
         * included, is copied into the response data.
         */
        if(journeyResponse.data.controlFlow != null){
            val data = journeyResponse.data.controlFlow!!.rawJson
            controlFlowFieldNames.forEach {
                data?.remove(it)
            }
            val append = data.optJSONObject("app_data")
            if(append != null){
                responseData!!.put("app_data",append)
            }
            val list = data.keys()
            while (list.hasNext()) {
                val key = list.next()
                responseData.put(key, data.get(key))
            }

        }

        /**
         * Keys of the inner data object are copied last, so on a name clash they overwrite a value
         * taken from the control flow.
         */
        if (journeyResponse.data.data != null) {
           val data = journeyResponse.data.data!!
            if(responseData != null){
                val keys = data.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    responseData.put(key,data.get(key))
                }
            }else{
                responseData = data
            }

        }
        /**
         * Strips every protocol field. For example, a top-level data of {state, control_flow,
         * data:{x}} leaves only data with x, plus any copied keys.
         */
        this@JourneyResponseHandler.dataFieldNames.forEach {
            responseData!!.remove(it)
        }

        /**
         * Only when error_code is 4001 does a non-empty error_message reach the caller, under the
         * key rejectionReason.
         */
        val rejectionReason =
            if (journeyResponse.error_code == 4001) journeyResponse.error_message else null
        if (rejectionReason != null && rejectionReason.isNotEmpty()) {
            responseData!!.put("rejectionReason", rejectionReason)
        }

        // Merge subsequent responses with the previous response
        if (actionType == TSIdoServiceActionCode.update) {
            // Only update responses merge, onto the previous response data or an empty object. If
            // merging throws, the error is logged and the unmerged data is returned.
            try {
                // Fall back to empty response data if needed
                val baseResponse =
                    this@JourneyResponseHandler.lastResponse?.responseData ?: JSONObject();

                // Merge the current response data with the previous response data
                val mergedData = JsonMerger.mergeJson(baseResponse, responseData)
                responseData = mergedData
            } catch (e: Exception) {
                TSLog.e(
                    IdoSDKModule.context,
                    IdoSDKModule,
                    "Error merging response data for update action",
                    e
                )
            }
        }

        /**
         * ClientInput is always offered except when error_code is 4001. In that case no options
         * are returned at all, and the escape and resend steps below are skipped.
         */
        val clientResponseOptions =
            if (journeyResponse.error_code == 4001) null else mutableMapOf(
                TSIdoClientResponseOptionType.ClientInput.type to TSIdoClientResponseOption(
                    TSIdoClientResponseOptionType.ClientInput,
                    TSIdoClientResponseOptionType.ClientInput.type,
                    "Client Input",
                    null
                )
            )

        if (clientResponseOptions != null && journeyResponse.data.controlFlow != null) {
            when (journeyResponse.data.controlFlow!!) {
                is ControlFlow -> {
                    // Each escape is keyed by its id. Presentation "cancel" maps to Cancel and
                    // anything else to Custom; a later escape with the same id replaces an earlier
                    // one.
                    for (option in journeyResponse.data.controlFlow!!.escapes ?: emptyList()) {
                        val type = when (option.presentation) {
                            "cancel" -> {
                                TSIdoClientResponseOptionType.Cancel
                            }

                            else -> {
                                TSIdoClientResponseOptionType.Custom
                            }

                        }

                        clientResponseOptions!![option.id] = TSIdoClientResponseOption(
                            type,
                            option.id,
                            option.display_name,
                            option.schema
                        )
                    }
                }
            }


            // Reads the step id just stored, which is field. SMS and email validation and OTP
            // steps additionally get a Resend option.
            val action = this@JourneyResponseHandler.journeyState?.journeyStepId
            when (action) {
                TSIdoJourneyActionType.SmsValidation.type,
                TSIdoJourneyActionType.EmailValidation.type,
                TSIdoJourneyActionType.SmsOTPAuthentication.type,
                TSIdoJourneyActionType.EmailOTPAuthentication.type -> {
                    clientResponseOptions!![TSIdoClientResponseOptionType.Resend.type] = TSIdoClientResponseOption(
                        TSIdoClientResponseOptionType.Resend,
                        TSIdoClientResponseOptionType.Resend.type,
                        "Resend",
                        null
                    )
                }
            }
        }

        /**
         * For update responses, options from the previous response are carried forward, but an
         * option of the current response wins on a key clash.
         */
        if (clientResponseOptions != null && actionType == TSIdoServiceActionCode.update) {
            this@JourneyResponseHandler.lastResponse?.clientResponseOptions?.forEach { (key, value) ->
                if (clientResponseOptions!!.containsKey(key) == false) {
                    clientResponseOptions[key] = value
                }
            }
        }

        var sdkError: TSIdoSdkError? = null
        /**
         * Maps the assertion error code to an SDK error, using the server message or else the
         * error code's default text. Null and 0 mean no error; unlisted codes, such as 16, become
         * ServerError.
         */
        when (journeyResponse.data.assertion_error_code) {
            28 -> {
                sdkError = TSIdoSdkError(
                    TSIdoErrorCode.ClientResponseNotValid,
                    journeyResponse.data.assertion_error_message
                        ?: TSIdoErrorCode.ClientResponseNotValid.error,
                )
            }

            29, 31, 35 -> {
                sdkError = TSIdoSdkError(
                    TSIdoErrorCode.InvalidCredentials,
                    journeyResponse.data.assertion_error_message
                        ?: TSIdoErrorCode.InvalidCredentials.error
                )
            }

            30 -> {
                sdkError = TSIdoSdkError(
                    TSIdoErrorCode.ExpiredOtpPasscode,
                    journeyResponse.data.assertion_error_message
                        ?: TSIdoErrorCode.ExpiredOtpPasscode.error,
                )
            }

            32 -> {
                sdkError = TSIdoSdkError(
                    TSIdoErrorCode.ExpiredValidationPasscode,
                    journeyResponse.data.assertion_error_message
                        ?: TSIdoErrorCode.ExpiredValidationPasscode.error
                )
            }

            33 -> {
                sdkError = TSIdoSdkError(
                    TSIdoErrorCode.MaxResendReached,
                    journeyResponse.data.assertion_error_message
                        ?: TSIdoErrorCode.MaxResendReached.error
                )
            }

            null, 0 -> {
                /* Do nothing */
            }

            else -> {
                sdkError = TSIdoSdkError(
                    TSIdoErrorCode.ServerError,
                    journeyResponse.data.assertion_error_message
                        ?: TSIdoErrorCode.ServerError.error,
                )
            }
        }

        /**
         * The same responseData object fills both data slots, and actionType1 supplies the journey
         * step type.
         */
        val response = TSIdoServiceResponse(
            responseData,
            responseData,
            actionType1,
            clientResponseOptions,
            journeyResponse.data.token,
            sdkError
        )

        this@JourneyResponseHandler.lastResponse = response
        return response

    }

    /**
     * The success and rejection response types map directly. Other types use the control flow
     * type: known types map to TSIdoJourneyActionType values, form types return the form id, and
     * unknown types are returned unchanged. With no control flow, the stored journeyStepId is
     * returned.
     */
    fun getJourneyActionType(
        journeyResponse: StartJourneyResponse,
        responseType: IdoServiceResponseType
    ): String? {
        return when (responseType.type) {
            IdoServiceResponseType.JOURNEY_REJECTION.type -> {
                TSIdoJourneyActionType.Rejection.type
            }

            IdoServiceResponseType.JOURNEY_SUCCESS.type -> {
                TSIdoJourneyActionType.Success.type
            }

            else -> {
                if (journeyResponse.data.controlFlow != null) {
                    val controlFlowType = journeyResponse.data.controlFlow!!.type
                    when (controlFlowType) {
                        "information" -> {
                            return TSIdoJourneyActionType.Information.type
                        }

                        "form",
                        "login_form" -> {
                            // The parser builds a FormControlFlow for both form types. If that
                            // parse failed, controlFlow is null and this branch is never reached.
                            return (journeyResponse.data.controlFlow!! as FormControlFlow).formId
                        }

                        "debug_break" -> {
                            return TSIdoJourneyActionType.DebugBreak.type
                        }

                        "rejection" -> {
                            return TSIdoJourneyActionType.Rejection.type
                        }

                        "wait_for_ticket" -> {
                            return TSIdoJourneyActionType.WaitForAnotherDevice.type
                        }

                        "transmit_acp" -> {
                            return TSIdoJourneyActionType.DrsTriggerAction.type
                        }

                        "kyc" -> {
                            return TSIdoJourneyActionType.IdentityVerification.type
                        }

                        "transmit_platform_web_authn_registration" -> {
                            return TSIdoJourneyActionType.WebAuthnRegistration.type
                        }

                        else -> {
                            return controlFlowType
                        }
                    }
                }

                return this@JourneyResponseHandler.journeyState?.journeyStepId
            }
        }
    }

    /**
     * Returns a challenge only when the stored control flow was parsed as
     * ValidateDeviceControlFlow, which happens for type "transmit_platform_device_validation". For
     * any other step it returns null.
     */
    fun getDeviceChallenge2(): String? {
        if (this@JourneyResponseHandler.journeyState?.controlFlow is ValidateDeviceControlFlow) {
            val logger = this@JourneyResponseHandler.journeyState!!.controlFlow as ValidateDeviceControlFlow
            return logger.deviceChallenge
        } else {
            return null
        }
    }

    companion object {
        /**
         * Checks in order: assertions_complete true means success, whatever the error code.
         * Assertion error 16 means update required. A state starting with "pending" means input
         * required, and anything else is a rejection. Example: state "pending" with error 28 gives
         * CLIENT_INPUT_REQUIRED.
         */
        fun resolveResponseType(response: StartJourneyResponse): IdoServiceResponseType {
            if (response.error_code != null) {
            }

            if (response.data.assertions_complete == true) {
                return IdoServiceResponseType.JOURNEY_SUCCESS
            }

            return when (response.data.assertion_error_code) {
                16 -> IdoServiceResponseType.CLIENT_INPUT_UPDATE_REQUIRED
                else -> {
                    if (response.data.state?.startsWith("pending") == true) {
                        IdoServiceResponseType.CLIENT_INPUT_REQUIRED
                    } else {
                        IdoServiceResponseType.JOURNEY_REJECTION
                    }
                }
            }
        }

        /**
         * error_code, error_message and headers are read with get*, so a missing one throws. The
         * data object and everything inside it are optional.
         */
        fun parseStartJourneyResponse(jsonString: String?): StartJourneyResponse {
            if (jsonString == null) {
                throw Exception("Error parsing response")
            }
            val json = JSONObject(jsonString)


            val errorCode = json.getInt("error_code")
            val errorMessage = json.getString("error_message")
            val headersArray = json.getJSONArray("headers")
            val headersList = mutableListOf<Any>()


            // Each header must be a JSON object. Only the three known type values produce header
            // objects, and other types are skipped.
            for (i in 0 until headersArray.length()) {
                val headerJson = headersArray.getJSONObject(i)
                when (headerJson.opt("type")) {
                    "ephemeral_uid" -> headersList.add(
                        UidHeader(headerJson.optString("uid"))
                    )

                    "device_id" -> headersList.add(
                        DeviceIdHeader(headerJson.optString("device_id"))
                    )

                    "session_id" -> headersList.add(
                        SessionIdHeader(headerJson.optString("session_id"))
                    )
                }
            }

            val dataJson = json.optJSONObject("data")

            var controlFlowJson: JSONObject? = null
            // Only the first element of control_flow is used. An empty array makes
            // getJSONObject(0) throw outside the try below, so the whole parse fails.
            val array = dataJson?.optJSONArray("control_flow")
            if (dataJson != null && array != null) {
                controlFlowJson = array.getJSONObject(0)
            }

            var controlFlow: ControlFlow? = null
            // A control flow that fails to parse, for instance one missing assertion_id, is logged
            // and dropped. The response is then handled as if it had no control flow.
            try {
                if (controlFlowJson != null) {
                    val assertionId = controlFlowJson.getString("assertion_id")
                    val type = controlFlowJson.optString("type")
                    val escapes = ControlFlow.parseEscapes(controlFlowJson)

                    // Handle specific control flow types
                    when {
                        type == "form" || type == "login_form" -> {
                            controlFlow = FormControlFlow.parseFormControlFlow(controlFlowJson)

                        }

                        type == "wait_for_ticket" -> {
                            controlFlow = WaitForTicketControlFlow.parse(controlFlowJson)
                        }

                        type == "transmit_platform_device_validation" -> {
                            controlFlow = ValidateDeviceControlFlow.parse(controlFlowJson)
                        }

                        else -> {
                            // Create a default ControlFlow for other types
                            controlFlow = ControlFlow(
                                assertionId = assertionId,
                                type = type,
                                escapes = escapes,
                                rawJson = controlFlowJson
                            )
                        }
                    }
                }
            } catch (ex: Exception) {

                TSLog.e(IdoSDKModule.context, IdoSDKModule, "Error parsing control flow", ex)
                controlFlow = null
            }

            // The nested data.data object becomes ResponseData.data, the source of
            // sdk_instructions and of extra response fields.
            val rawResponse = dataJson?.optJSONObject("data")
            // optString yields "" for a missing challenge, state or token, never null, so callers
            // test for emptiness.
            val data = dataJson?.optString("challenge")
            val state = dataJson?.optString("state")
            val assertionsComplete = dataJson?.optBoolean("assertions_complete")
            // A value of -1 is treated as absent, and an empty error message also becomes null. An
            // absent code therefore reaches the null branch of the error mapping.
            val assertionErrorCode = dataJson?.optInt("assertion_error_code", -1)?.takeIf { it != -1 }
            val assertionErrorMessage = dataJson?.optString("assertion_error_message")?.takeIf { it.isNotEmpty() }


            val failureDataJson = dataJson?.optJSONObject("failure_data")
            var failureData: FailureData? = null

            // FailureData is built only when a source or reason object is present. Their string
            // fields default to "" when missing.
            failureDataJson?.let { failureDataJson ->
                val sourceJson = failureDataJson.optJSONObject("source")
                val reasonJson = failureDataJson.optJSONObject("reason")

                val source = sourceJson?.let {
                    FailureSource(
                        actionType = it.optString("action_type"),
                        type = it.optString("type")
                    )
                }

                val reason = reasonJson?.let {
                    FailureReason(
                        type = it.optString("type")
                    )
                }

                // Only create FailureData if either source or reason is populated
                if (source != null || reason != null) {
                    failureData = FailureData(
                        source = source,
                        reason = reason
                    )
                }
            }

            // rejection_data is kept as whatever raw value the JSON holds. change_detected is
            // false when absent, because optBoolean defaults to false.
            val rejectionData = dataJson?.opt("rejection_data")
            val changeDetected = dataJson?.optBoolean("change_detected")
            val token = dataJson?.optString("token")
            val debugPin = dataJson?.optString("debug_pin")

            return StartJourneyResponse(
                error_code = errorCode,
                error_message = errorMessage,
                data = ResponseData(
                    data = rawResponse,
                    challenge = data,
                    state = state,
                    controlFlow = controlFlow,
                    assertions_complete = assertionsComplete,
                    assertion_error_code = assertionErrorCode,
                    assertion_error_message = assertionErrorMessage,
                    failure_data = failureData,
                    rejection_data = rejectionData,
                    change_detected = changeDetected,
                    token = token,
                    debug_pin = debugPin
                ),
                headers = headersList,
                rawResponse = json
            )
        }
    }
}
