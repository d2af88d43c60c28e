/*
 * Turns each raw JSON journey reply from the server into the TSIdoServiceResponse given to the
 * client, and keeps enough of each step to read the next one. generateIdoServiceResponse drives
 * the work: parseResponse builds a StartJourneyResponse from the headers, the parsed control flow
 * and the error fields. The current step is then rebuilt, and the journey state, response type,
 * step id, flattened response data, client response options and error are derived from it in turn.
 * Two fields carry state between calls. currentJourneyStep keeps ids, challenge and action when a
 * reply leaves them out, and lastIdoResponse supplies the data and options merged into
 * update-action replies. Replies must therefore be fed one at a time, in server order.
 */
package com.obridex.idosdk

import auth.IdoController
import auth.IdoController.ControlFlowType
import com.obridex.idosdk.network.assertt.IdoActionType
import com.obridex.idosdk.network.startjourney.ControlFlowActionFormat
import com.obridex.idosdk.network.mobileapprove.DeviceIdHeader
import com.obridex.idosdk.network.startjourney.EscapeDescription
import com.obridex.idosdk.network.mobileapprove.FailureData
import com.obridex.idosdk.network.mobileapprove.FailureReason
import com.obridex.idosdk.network.mobileapprove.FailureSource
import com.obridex.idosdk.network.startjourney.IDVPayload
import com.obridex.idosdk.network.mobileapprove.ResponseData
import com.obridex.idosdk.network.mobileapprove.SessionIdHeader
import com.obridex.idosdk.network.mobileapprove.StartJourneyResponse
import com.obridex.idosdk.network.startjourney.TicketId
import com.obridex.idosdk.network.mobileapprove.UidHeader
import com.obridex.idosdk.util.JsonHelper
import com.ts.coresdk.TSLog
import org.json.JSONObject
import java.util.ArrayList

/**
 * Holds per-journey state, so one instance should serve one journey at a time; startNewJourney
 * changes only flowId and leaves the step and last response in place.
 */
class JourneyManager {

    // step based info should be moved to individual steps within the SDK

    var currentJourneyStep: CurrentJourneyStep? = null
    /**
     * Set only by startNewJourney; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var flowId: String

    /**
     * The result of the previous generateIdoServiceResponse call. It is replaced only at the end
     * of that method, so the update-action merges of data and options in the current call still
     * see the previous reply.
     */
    var lastIdoResponse: TSIdoServiceResponse? = null

    /**
     * Keys stripped from the first control_flow object before it is merged into the flat response
     * data. Assertion ids, types, escapes and form ids already reach the client through the
     * journey step id and the response options.
     */
    private val FIELDS_TO_REMOVE_FROM_CONTROL_FLOW = arrayListOf(
        "assertion_id",
        "strings",
        "styles",
        "type",
        "escapes",
        "form_id",
        "challenge"
    )

    /**
     * Top-level keys removed from the final response data. After init it also holds the seven
     * control-flow keys, so sixteen names are removed in all.
     */
    private var FIELDS_TO_REMOVE_FROM_DATA = arrayListOf(
        "assertion_error_code",
        "assertion_error_message",
        "assertions_complete",
        "state", "control_flow", "rejection_data",
        "failure_data", "data"
        , "token"
    )


    /**
     * Runs after both lists above are initialised, so the control-flow keys are appended once per
     * instance. Without this, keys such as "type" or "escapes" that arrive directly under data
     * would survive into the client data.
     */
    init {
        FIELDS_TO_REMOVE_FROM_DATA.addAll(FIELDS_TO_REMOVE_FROM_CONTROL_FLOW)
    }

    /**
     * Builds the typed control-flow object from the server JSON, using the "type" string to pick
     * the ControlFlowActionFormat subclass. Every branch reads "assertion_id" with getString,
     * which throws JSONException when the key is missing. Optional fields use optString or optInt,
     * which give "" or 0 when absent. A missing object or an unmatched type gives null, which
     * later steps treat as "no control flow", the same as an update action.
     */
    private fun getControlFlow(controlFlowJson: JSONObject?): Any? {
        if (controlFlowJson != null) {
            var type = controlFlowJson.getString(REQUEST_RESPONSE_CONTROL_FLOW_TYPE)
            if (type == null) type = currentJourneyStep?.action

            // Each branch passes the assertion id, the type and the parsed escapes first, then the
            // fields specific to that action.
            if (type == ControlFlowType.INFORMATION.type) {
                return ControlFlowActionFormat.Information(
                    controlFlowJson.getString("assertion_id"),
                    type,
                    getEscapes(controlFlowJson),
                    controlFlowJson.optString("title"),
                    controlFlowJson.optString("text"),
                    controlFlowJson.optString("button_text")
                )
            } else if (type == ControlFlowType.FORM.type || type == ControlFlowType.LOGIN_FORM.type) {
                return ControlFlowActionFormat.Form(
                    controlFlowJson.getString("assertion_id"),
                    type,
                    getEscapes(controlFlowJson),
                    controlFlowJson.optString("form_id"),
                    controlFlowJson.opt("app_data")
                )
            } else if (type == ControlFlowType.DEBUG.type) {
                // Debug breaks are built with null escapes, so they add no escape options to the
                // client response options.
                return ControlFlowActionFormat.DebugBreak(
                    controlFlowJson.getString("assertion_id"),
                    type,
                    null,
                    controlFlowJson.optString("title"),
                    controlFlowJson.optString("text"),
                    controlFlowJson.optString("button_text"),
                    controlFlowJson.opt("parameters")
                )
            } else if (type == ControlFlowType.WAIT_FOR_TICKET.type) {
                // The ticket id is read both as the raw string and as the structured object from
                // getTicketId; extractTicketId and extractRawTicketId later copy both into the
                // current step.
                return ControlFlowActionFormat.WaitForTicket(
                    controlFlowJson.getString("assertion_id"),
                    type,
                    getEscapes(controlFlowJson),
                    controlFlowJson.optString("title"),
                    controlFlowJson.optString("text"),
                    controlFlowJson.optString("raw_ticket_id"),
                    getTicketId(controlFlowJson)
                )
            } else if (type == ControlFlowType.REGISTER_DEVICE.type) {
                return ControlFlowActionFormat.DeviceRegistration(
                    controlFlowJson.getString("assertion_id"),
                    type,
                    getEscapes(controlFlowJson),
                    controlFlowJson.optString("username")
                )
            } else if (type == ControlFlowType.VALIDATE_DEVICE.type) {
                return ControlFlowActionFormat.DeviceValidation(
                    controlFlowJson.getString("assertion_id"),
                    type,
                    getEscapes(controlFlowJson),
                    controlFlowJson.optString("device_challenge"),
                    controlFlowJson.optString("username")
                )
            } else if (type == ControlFlowType.DRS_TRIGGER_ACTION.type) {
                return ControlFlowActionFormat.DrsTriggerAction(
                    controlFlowJson.getString("assertion_id"),
                    type,
                    getEscapes(controlFlowJson),
                    controlFlowJson.optString("username"),
                    controlFlowJson.optString("correlation_id"),
                    controlFlowJson.optString("action_type")
                )
            } else if (type == ControlFlowType.IDV.type) {
                return ControlFlowActionFormat.IDV(
                    controlFlowJson.getString("assertion_id"),
                    type,
                    getEscapes(controlFlowJson),
                    controlFlowJson.optString("vendor_name"),
                    getIdvPayload(controlFlowJson)
                )
            } else if (type == ControlFlowType.WEBAUTHN_REGISTER.type) {
                return ControlFlowActionFormat.Generic(
                    controlFlowJson.getString("assertion_id"),
                    type,
                    getEscapes(controlFlowJson),
                    controlFlowJson.optString("username"),
                    controlFlowJson.optString("display_name")
                )
            } else if (type == ControlFlowType.NATIVE_BIOMETRICS_UNREGISTER.type || type == ControlFlowType.NATIVE_BIOMETRICS_REGISTRATION.type) {
                return ControlFlowActionFormat.UnregisterNativeBiometrics(
                    controlFlowJson.getString("assertion_id"),
                    type,
                    getEscapes(controlFlowJson),
                    controlFlowJson.optString("user_identifier")
                )

            } else if (type == ControlFlowType.NATIVE_BIOMETRICS_AUTHENTICATION.type) {
                return ControlFlowActionFormat.AuthenticateNativeBiometrics(
                    controlFlowJson.getString("assertion_id"),
                    type,
                    getEscapes(controlFlowJson),
                    controlFlowJson.optString("user_identifier"),
                    controlFlowJson.optString("biometrics_challenge")
                )
            } else if (type == ControlFlowType.TOTP_TRANSACTION_SIGNING.type) {
                return ControlFlowActionFormat.TotptransactionSign(
                    controlFlowJson.getString("assertion_id"),
                    type,
                    getEscapes(controlFlowJson),
                    controlFlowJson.optString("transaction_challenge"),
                    controlFlowJson.optJSONObject("approval_data")
                )


            } else if (type == ControlFlowType.TOTP_REGISTRATION.type) {
                return ControlFlowActionFormat.TotpRegistration(
                    controlFlowJson.getString("assertion_id"),
                    type,
                    getEscapes(controlFlowJson),
                    controlFlowJson.optString("secret"),
                    controlFlowJson.optString("uri")
                )

            } else if (type == ControlFlowType.BIOMETRICS_TRANSACTION_SIGNING.type) {
                return ControlFlowActionFormat.BiometricsTransactionSign(
                    controlFlowJson.getString("assertion_id"),
                    type,
                    getEscapes(controlFlowJson),
                    controlFlowJson.optString("user_identifier"),
                    controlFlowJson.optJSONObject("approval_data"),
                    controlFlowJson.optString(REQUEST_RESPONSE_CHALLENGE)
                )
            } else if (type == ControlFlowType.WEBAUTHN_TRANSACTION_SIGNING.type) {
                return ControlFlowActionFormat.WebAuthnTransactionSign(
                    controlFlowJson.getString("assertion_id"),
                    type,
                    getEscapes(controlFlowJson),
                    controlFlowJson.optString("user_identifier"),
                    controlFlowJson.optJSONObject("approval_data")
                )
            } else if (type == ControlFlowType.EMAIL_OTP_AUTHENTICATION.type || type == ControlFlowType.SMS_OTP_AUTHENTICATION.type || type == ControlFlowType.EMAIL_VALIDATION.type || type == ControlFlowType.SMS_VALIDATION.type) {
                // All four OTP and validation types share one format that carries only the code
                // length. optInt gives 0 when "code_length" is missing.
                return ControlFlowActionFormat.OtpBasedAction(
                    controlFlowJson.getString("assertion_id"),
                    type,
                    getEscapes(controlFlowJson),
                    controlFlowJson.optInt("code_length")
                )
            }
        }
        return null
    }

    /**
     * Maps the assertion error code to an SDK error, using the server's message when there is one
     * and the code's default text otherwise. For example, code 30 with no message gives
     * ExpiredOtpPasscode with ExpiredOtpPasscode.error. getResponseData has already turned an
     * absent code into null and an empty message into null, so both fallbacks here are reached.
     */
    private fun getErrorData(response: StartJourneyResponse): TSIdoSdkError? {
        if (response.data.assertion_error_code != null) {
            when (response.data.assertion_error_code) {
                // Three different server codes all map to the same InvalidCredentials error.
                35, 29, 31 -> {
                    return TSIdoSdkError(
                        TSIdoErrorCode.InvalidCredentials,
                        response.data.assertion_error_message
                            ?: TSIdoErrorCode.InvalidCredentials.error
                    )
                }

                30 -> {
                    return TSIdoSdkError(
                        TSIdoErrorCode.ExpiredOtpPasscode,
                        response.data.assertion_error_message
                            ?: TSIdoErrorCode.ExpiredOtpPasscode.error
                    )
                }

                32 -> {
                    return TSIdoSdkError(
                        TSIdoErrorCode.ExpiredValidationPasscode,
                        response.data.assertion_error_message
                            ?: TSIdoErrorCode.ExpiredValidationPasscode.error
                    )
                }

                // Code 0 means no error: the when ends without returning, and the method falls
                // through to return null.
                0 -> {}

                33 -> {
                    return TSIdoSdkError(
                        TSIdoErrorCode.MaxResendReached,
                        response.data.assertion_error_message
                            ?: TSIdoErrorCode.MaxResendReached.error
                    )
                }

                28 -> {
                    return TSIdoSdkError(
                        TSIdoErrorCode.ClientResponseNotValid,
                        response.data.assertion_error_message
                            ?: TSIdoErrorCode.ClientResponseNotValid.error
                    )
                }

                else -> {
                    return TSIdoSdkError(
                        TSIdoErrorCode.ServerError,
                        response.data.assertion_error_message ?: TSIdoErrorCode.ServerError.error
                    )
                }
            }
        }
        return null
    }

    /**
     * Turns the "escapes" array into EscapeDescription objects, in the same order. Returns null
     * when the array is absent and an empty list when it is empty. getJSONObject throws if an
     * element is not an object; missing string fields become "".
     */
    private fun getEscapes(controlFlowJson: JSONObject?): List<EscapeDescription>? {
        if (controlFlowJson != null) {
            val array = controlFlowJson.optJSONArray("escapes")

            if (array != null) {
                val escapes = mutableListOf<EscapeDescription>()

                for (i in 0..<array.length()) {
                    val escapeJson = array.getJSONObject(i)

                    escapes.add(
                        EscapeDescription(
                            escapeJson.optString("id"),
                            escapeJson.optString("display_name"),
                            escapeJson.optString("presentation"),
                            escapeJson.optJSONArray("schema")
                        )
                    )

                }
                return escapes
            }
        }
        return null
    }

    /**
     * Builds FailureData from the optional "source" and "reason" objects. Either part may be null,
     * and the method returns null only when both are absent, so callers can tell "no failure data"
     * from a partial one.
     */
    private fun getFailureData(fnData: JSONObject?): FailureData? {
        val source = fnData?.optJSONObject("source")
        val reason = fnData?.optJSONObject("reason")


        val failureSource = source?.let {
            FailureSource(
                it.optString("action_type"),
                it.optString("type")
            )
        }
        val failureReason = reason?.let { FailureReason(it.optString("type")) }

        if (failureReason == null && failureSource == null) return null

        return FailureData(failureSource, failureReason)
    }

    private fun getIdvPayload(json: JSONObject): IDVPayload? {
        // TODO - parse payload
        return null
    }

    /**
     * Classifies the reply for response building. A status of 400 or more wins before the body is
     * looked at. A completed state ends the journey. A pending state means the next action when a
     * control flow was parsed, and an update to the current action when none was. Any other state,
     * including a missing one or a null response, counts as a JSON rejection.
     */
    private fun getJourneyState(
        response: StartJourneyResponse?,
        statusCode: Int = 200
    ): JourneyState {

        if (statusCode >= 400) return JourneyState.TextRejection

        if (response?.data?.state == IdoController.ControlFlowState.COMPLETED.state) {
            return JourneyState.JourneyEnd
        } else if (response?.data?.state == IdoController.ControlFlowState.REJECTED.state) {
            return JourneyState.JsonRejection
        } else if (response?.data?.state == IdoController.ControlFlowState.PENDING.state) {
            if (response.data.control_flow != null) {
                return JourneyState.NextAction
            } else {
                return JourneyState.UpdateAction
            }
        } else {
            return JourneyState.JsonRejection
        }
    }


    /**
     * The error message counts as a rejection reason only when the top-level error code equals
     * SERVER_ERROR_REJECTION; any other code gives null.
     */
    private fun getRejectionReasonIfExists(response: StartJourneyResponse): String? {
        if (response.error_code == SERVER_ERROR_REJECTION) {
            return response.error_message
        }
        return null
    }

    /**
     * Builds ResponseData from the top-level "data" object. Only the first element of
     * "control_flow" is parsed; an empty array makes getJSONObject(0) throw. Absent string fields
     * come back as "" from optString, except the assertion error message, which is turned into
     * null when empty. The assertion error code uses -1 as the "absent" marker and turns it into
     * null, so getErrorData sees null rather than -1.
     */
    private fun getResponseData(jsonObj: JSONObject): ResponseData {
        val response = jsonObj.optJSONObject(REQUEST_RESPONSE_DATA)

        // parse control flows into list
        val controlFlowJson =
            response?.optJSONArray(REQUEST_RESPONSE_CONTROL_FLOW)
                ?.let { if (response != null && it != null) it.getJSONObject(0) else null }
        val controlFlow = getControlFlow(controlFlowJson)

        return ResponseData(
            response?.optJSONObject(REQUEST_RESPONSE_DATA),
            response?.optString(REQUEST_RESPONSE_CHALLENGE),
            response?.optString(REQUEST_RESPONSE_STATE),
            controlFlow,
            response?.optBoolean(REQUEST_RESPONSE_ASSERTIONS_COMPLETE),
            response?.optInt(REQUEST_RESPONSE_ASSERTION_ERROR_CODE, -1)
                ?.takeIf { it != -1 },
            response?.optString(REQUEST_RESPONSE_ASSERTION_ERROR_MSG)
                ?.takeIf { it.isNotEmpty() },
            getFailureData(response?.optJSONObject("failure_data")),
            response?.opt("rejection_data"),
            response?.optBoolean("change_detected"),
            response?.optString(REQUEST_RESPONSE_TOKEN),
            response?.optString("debug_pin")
        )
    }

    /**
     * Builds the options the client may answer with, keyed by option id. Returns null for a
     * SERVER_ERROR_REJECTION reply, so no options are offered.
     */
    private fun getServiceClientResponseOptions(
        response: StartJourneyResponse,
        journeyState: JourneyState
    ): Map<String, TSIdoClientResponseOption>? {
        if (response.error_code == SERVER_ERROR_REJECTION) {
            return null
        }

        // mutableMapOf keeps insertion order, so ClientInput always comes first, then the escapes,
        // then Resend. The update-action merge below relies on the new step's entries being in the
        // map before the old ones are added.
        val response_options: MutableMap<String, TSIdoClientResponseOption> = mutableMapOf()

        response_options[TSIdoClientResponseOptionType.ClientInput.type] =
            TSIdoClientResponseOption(
                TSIdoClientResponseOptionType.ClientInput,
                TSIdoClientResponseOptionType.ClientInput.type,
                "Client Input",
                null
            )

        // Escapes with presentation "cancel" become Cancel options and all others become Custom.
        // If two escapes share an id, the later one replaces the earlier. The Resend check uses
        // currentJourneyStep, which generateIdoServiceResponse has already updated for this reply.
        if (response.data.control_flow != null) {
            // get the response options from the journey
            val controlFlow = response?.data?.control_flow as ControlFlowActionFormat?
            controlFlow?.escapes?.forEach { ClientEscape ->
                response_options[ClientEscape.id] = TSIdoClientResponseOption(
                    if (ClientEscape.presentation == "cancel") TSIdoClientResponseOptionType.Cancel else TSIdoClientResponseOptionType.Custom,
                    ClientEscape.id,
                    ClientEscape.display_name,
                    ClientEscape.schema
                )
            }

            // The validation responses are a special case in which
            // the start-to-finish process should have the following responses:
            // 1. Cancel
            // 2. Client Input
            // 3. Resend

            if (currentJourneyStep?.journeyStepId == TSIdoJourneyActionType.SmsValidation.type
                || currentJourneyStep?.journeyStepId == TSIdoJourneyActionType.EmailValidation.type
                || currentJourneyStep?.journeyStepId == TSIdoJourneyActionType.SmsOTPAuthentication.type
                || currentJourneyStep?.journeyStepId == TSIdoJourneyActionType.EmailOTPAuthentication.type
            ) {
                response_options[TSIdoClientResponseOptionType.Resend.type] =
                    TSIdoClientResponseOption(
                        TSIdoClientResponseOptionType.Resend,
                        TSIdoClientResponseOptionType.Resend.type,
                        "Resend",
                        null
                    )
            }

        }

        // Options from the previous reply are added only where their id is not already present, so
        // the new step's options win on a clash. For example, new {client_input, resend} merged
        // with old {client_input, skip} gives {client_input, resend, skip}.
        if (journeyState == JourneyState.UpdateAction) {
            // The rules for update action client response options is that they must
            // add the client response options of the previous step while keeping the step specific options
            // The way the last step's options are defined is adding the step specific client
            // response options as the first part of the map,
            // such that we can use it here to overwrite the last options when they conflict
            if (lastIdoResponse?.clientResponseOptions != null) {

                lastIdoResponse?.clientResponseOptions?.forEach { (id, option) ->
                    if (!response_options.containsKey(id)) {
                        response_options[id] = option
                    }
                }
            }
        }

        return response_options
    }


    /**
     * Flattens the reply into one JSON object for the client. It starts from the raw "data" object
     * and cleans the first control flow. For a Form it carries over the parsed app_data, then
     * merges the control flow and the nested "data" object in, and strips the bookkeeping keys. It
     * adds a rejection reason when there is one and, for an update action, deep-merges the result
     * over the previous reply's data.
     */
    private fun getServiceResponseData(
        response: StartJourneyResponse,
        journeyState: JourneyState
    ): JSONObject {

        // Works on the object inside rawResponse rather than a fresh copy, so the changes below
        // act on the JSON that the StartJourneyResponse holds.
        var matchedOps: JSONObject = response.rawResponse.optJSONObject(REQUEST_RESPONSE_DATA)
            ?: JSONObject()
        val controlFlow = matchedOps.optJSONArray(REQUEST_RESPONSE_CONTROL_FLOW)?.getJSONObject(0)

        // If control_flow exists
        if (controlFlow != null) {

            /** remove the fields that we don't want, like types and assertion ids that we already
            sent in the control_flow path **/
            JsonHelper.removeFieldsFromJson(
                controlFlow,
                FIELDS_TO_REMOVE_FROM_CONTROL_FLOW
            )

            /**
             * The only part that comes in data and not via the control flow is the user's
             * form payload, but that is sitting in a key call app_data so we need to gather it and add it to
             * the object we will be sending back
             * *
             ***/
            if (response?.data?.control_flow is ControlFlowActionFormat.Form) {
                val app_data =
                    (response?.data?.control_flow as ControlFlowActionFormat.Form).app_data
                if (app_data != null) {
                    matchedOps.put("app_data", app_data)
                }
            }
            /**
             * Merge the rest of the clean response into the response of the control flow
             */
            matchedOps = JsonHelper.addToJson(matchedOps, controlFlow)
        }

        // ResponseData.data comes from optJSONObject, so when it is non-null the cast to
        // JSONObject holds.
        if (response.data.data != null) {
            matchedOps = JsonHelper.addToJson(matchedOps, response.data.data as JSONObject)
        }

        // remove all of the unwanted fields from the final data object
        val cleanedData = JsonHelper.removeFieldsFromJson(
            matchedOps,
            FIELDS_TO_REMOVE_FROM_DATA
        )


        // rejection reason should be its own field
        val rejectionReason = getRejectionReasonIfExists(response)
        // Only a non-empty reason is added, under the key "rejectionReason".
        if (rejectionReason?.isNotEmpty() == true) {
            cleanedData.put("rejectionReason", rejectionReason)
        }
        /**
         *
         * update action details - the last response data and the new response data are combined
         * here in the JourneyManager, so the update action is handled as a single step on the client side
         */
        if (journeyState == JourneyState.UpdateAction) {

            // Previous data is the base and the new data is merged over it, so new values win
            // where keys clash and keys found only in the earlier step stay. With no previous
            // response the base is an empty object.
            try {
                return JsonHelper.deepMergeJson(
                    (lastIdoResponse?.responseData ?: JSONObject()),
                    cleanedData
                )
            } catch (e: Exception) {
                TSLog.e(IdoSDKModule.context, IdoSDKModule, "Error merging response data for update action", e)
                // merging the responses failed for some reason, so we just return the new response data
                return cleanedData
            }
        }

        return cleanedData
    }

    //TODO - separate the journeyStepId hierarchy so that only top level steps are part of it
    private fun getServiceResponseJourneyStepId(
        response: StartJourneyResponse,
        responseType: IdoServiceResponseType
    ): String? {

        // simple handling for end of journey
        if (responseType.type == IdoServiceResponseType.JOURNEY_REJECTION.type) {
            return TSIdoJourneyActionType.Rejection.type
        } else if (responseType.type == IdoServiceResponseType.JOURNEY_SUCCESS.type) {
            return TSIdoJourneyActionType.Success.type
        }

        if (response?.data?.control_flow != null) {
            val flowType = (response.data.control_flow as ControlFlowActionFormat?)?.type as String?
            return when (flowType) {
                IdoActionType.INFORMATION.type -> {
                    TSIdoJourneyActionType.Information.type
                }

                // FORM and LOGIN_FORM both cast to ControlFlowActionFormat.Form, so the id is the
                // server's form id rather than a fixed action name; an empty form_id gives "".
                IdoActionType.FORM.type -> {
                    (response?.data?.control_flow as ControlFlowActionFormat.Form).form_id
                }

                IdoActionType.LOGIN_FORM.type -> {
                    (response?.data?.control_flow as ControlFlowActionFormat.Form).form_id
                }

                IdoActionType.DEBUG_BREAK.type -> {
                    TSIdoJourneyActionType.DebugBreak.type
                }

                IdoActionType.REJECTION.type -> {
                    TSIdoJourneyActionType.Rejection.type
                }

                IdoActionType.WAIT_FOR_TICKET.type -> {
                    TSIdoJourneyActionType.WaitForAnotherDevice.type
                }

                IdoActionType.DEVICE_REGISTRATION.type -> {
                    TSIdoJourneyActionType.RegisterDevice.type
                }

                IdoActionType.DEVICE_VALIDATION.type -> {
                    TSIdoJourneyActionType.ValidateDeviceAction.type
                }

                IdoActionType.DRS_TRIGGER_ACTION.type -> {
                    TSIdoJourneyActionType.DrsTriggerAction.type
                }

                IdoActionType.IDV.type -> {
                    TSIdoJourneyActionType.IdentityVerification.type
                }

                IdoActionType.WEBAUTHN_REGISTRATION.type -> {
                    TSIdoJourneyActionType.WebAuthnRegistration.type
                }

                IdoActionType.NATIVE_BIOMETRICS_REGISTRATION.type -> {
                    TSIdoJourneyActionType.RegisterNativeBiometrics.type
                }

                IdoActionType.NATIVE_BIOMETRICS_AUTHENTICATION.type -> {
                    TSIdoJourneyActionType.AuthenticateNativeBiometrics.type
                }

                IdoActionType.NATIVE_BIOMETRICS_UNREGISTER.type -> {
                    TSIdoJourneyActionType.UnregisterNativeBiometrics.type
                }

                IdoActionType.EMAIL_OTP_AUTHENTICATION.type -> {
                    TSIdoJourneyActionType.EmailOTPAuthentication.type
                }

                IdoActionType.SMS_OTP_AUTHENTICATION.type -> {
                    TSIdoJourneyActionType.SmsOTPAuthentication.type
                }

                IdoActionType.EMAIL_VALIDATION.type -> {
                    TSIdoJourneyActionType.EmailValidation.type
                }

                IdoActionType.SMS_VALIDATION.type -> {
                    TSIdoJourneyActionType.SmsValidation.type
                }

                IdoActionType.TOTP_REGISTRATION.type -> {
                    TSIdoJourneyActionType.TotpRegistration.type
                }

                IdoActionType.TOTP_TRANSACTION_SIGNING.type -> {
                    TSIdoJourneyActionType.TransactionSigningTOTP.type
                }

                IdoActionType.WEBAUTHN_TRANSACTION_SIGNING.type -> {
                    TSIdoJourneyActionType.TransactionSigningWebAuthn.type
                }

                IdoActionType.BIOMETRICS_TRANSACTION_SIGNING.type -> {
                    TSIdoJourneyActionType.TransactionSigningNativeBiometrics.type
                }

                else -> {
                    // An unrecognised type reuses the stored step id instead of failing, so the
                    // client stays on its current handler.
                    currentJourneyStep?.journeyStepId
                }
            }
        } else {
            // if no control flow, it should mean the update action is the previous control flow, so it must be the previous journey step ID
            return currentJourneyStep?.journeyStepId
        }

    }

    /**
     * Decides the response type in a fixed order. Completed assertions mean success even if the
     * state is still pending. The NotFinished assertion code comes next and asks for an update. A
     * pending state asks for client input, and anything else is a rejection.
     */
    private fun getServiceResponseType(response: StartJourneyResponse): IdoServiceResponseType {

        response.error_code

        // When assertions complete is ‘true’, the session has been successfully created
        val assertionsComplete = response.data.assertions_complete
        if (assertionsComplete == true) {
            return IdoServiceResponseType.JOURNEY_SUCCESS
        }

        // 'Not Finished' is a special status we use for an update action to complete the session creation after the last control flow is submitted in the SDK
        val notFinished = IdoController.AssertionErrorCode.NotFinished.errorCode
        val assertionErrorCode = response.data.assertion_error_code
        if (assertionErrorCode != null && assertionErrorCode == notFinished) {
            return IdoServiceResponseType.CLIENT_INPUT_UPDATE_REQUIRED
        }
        if (response.data.state == IdoController.ControlFlowState.PENDING.state) {
            return IdoServiceResponseType.CLIENT_INPUT_REQUIRED
        }

        return IdoServiceResponseType.JOURNEY_REJECTION;
    }

    /**
     * Reads the structured "ticket_id" object into TicketId; returns null when that object is
     * missing. Its value, format and alt fields default to "" when absent.
     */
    private fun getTicketId(json: JSONObject?): TicketId? {
        if (json != null) {
            val ticket_id_json = json.optJSONObject("ticket_id")
            val raw_id = json.optString("raw_ticket_id")
            if (ticket_id_json != null) {
                return TicketId(
                    ticket_id_json.optString("value"),
                    ticket_id_json.optString("format"),
                    ticket_id_json.optString("alt"),
                )
            }
        }
        return null
    }

    /**
     * Reads the required "headers" array; getJSONArray throws when it is missing or not an array,
     * which makes parseResponse fail. The list keeps the server's order, and only uid, device id
     * and session id headers are kept. The extract helpers below take the first header of each
     * kind, so a later duplicate is ignored.
     */
    private fun parseHeaders(responseDataObj: JSONObject): List<Any> {

        // Extract headers from the response data object
        val headersArray = responseDataObj.getJSONArray(REQUEST_RESPONSE_HEADERS)


        /**
         * Headers of different types are mapped into different data objects.
         * Headers of an unknown type are skipped.
         */
        // Collect the known header types
        val headers = ArrayList<Any>(headersArray.length())
        for (i in 0..<headersArray.length()) {
            val headerObject = headersArray.getJSONObject(i)

            // Get header type
            val headerType = headerObject.opt("type")
            // The type is compared with opt, so a non-string type value simply matches no branch
            // and the header is skipped.
            when (headerType) {
                "ephemeral_uid" -> {
                    val uid = headerObject.optString("uid")
                    headers.add(UidHeader(uid))
                }

                "device_id" -> {
                    val deviceId = headerObject.optString("device_id")
                    headers.add(DeviceIdHeader(deviceId))
                }

                "session_id" -> {
                    val sessionId = headerObject.optString("session_id")
                    headers.add(SessionIdHeader(sessionId))
                }
            }
        }
        return headers
    }

    /**
     * Rebuilds the step from the reply and falls back to the stored step for anything the reply
     * leaves out. The challenge, action, assertion id and uid, device and session ids all carry
     * over. For example, a pending reply with no control flow and no headers keeps the previous
     * action, assertion id and session id. Ticket ids are not carried over: they are null unless
     * this reply's control flow is WaitForTicket.
     */
    private fun getCurrentJourneyStep(response: StartJourneyResponse?): CurrentJourneyStep? {
        if (response != null) {
            val challenge =
                if (response.data.challenge?.isNotEmpty() == true) response.data.challenge else currentJourneyStep?.fch

            // In WaitForTicket update action we return null control flow
            // In this case we need to get the information from the previous (polling) step

            var action = currentJourneyStep?.action;
            var assertionId = currentJourneyStep?.assertion_id;
            var controlFlow = response?.data?.control_flow;

            if (controlFlow != null) {
                if ((controlFlow as ControlFlowActionFormat).type?.isNotEmpty() == true) {
                    action = (controlFlow as ControlFlowActionFormat).type
                }
                if ((controlFlow as ControlFlowActionFormat).assertion_id?.isNotEmpty() == true) {
                    assertionId = (controlFlow as ControlFlowActionFormat).assertion_id
                }
            }

            val uid = extractUidFromResponseHeader(response?.headers) ?: currentJourneyStep?.uid
            val deviceId = extractDeviceIdFromResponseHeader(response?.headers)
                ?: currentJourneyStep?.deviceId
            val sessionId = extractSessionIdFromResponseHeader(response?.headers)
                ?: currentJourneyStep?.sessionId

            // There are cases where the serviceResponseJourneyStep is null
            // so there is no action to recognize, therefore we need to get the CurrentJourneyData
            // in order to see if the journeyStepId is left at the previous state
            var serviceResponseJourneyType =
                getServiceResponseType(response)
            // Runs while currentJourneyStep still holds the previous step, so a reply without a
            // recognised control flow inherits the previous step id. That inherited id is then
            // stored in the new step.
            val serviceResponseJourneyStepId =
                getServiceResponseJourneyStepId(response, serviceResponseJourneyType)
            val ticketId = extractTicketId(response.data.control_flow)
            val rawTicketId = extractRawTicketId(response.data.control_flow)

            // The stored control flow may be null for an update reply, and the next call's
            // fallbacks only use the fields copied above it.
            return CurrentJourneyStep(
                uid,
                assertionId,
                challenge,
                "action",
                deviceId,
                sessionId,
                action,
                serviceResponseJourneyStepId,
                ticketId, rawTicketId, controlFlow
            )
        } else {
            return null
        }
    }

    /**
     * Returns the uid of the first UidHeader, or null when the list is null or has none, so the
     * caller falls back to the stored uid.
     */
    private fun extractUidFromResponseHeader(headers: List<Any>?): String? {
        // Iterate over the list to find a UidHeader
        for (obj in headers.orEmpty()) {
            if (obj is UidHeader) {
                return obj.uid
            }
        }
        return null
    }

    private fun extractDeviceIdFromResponseHeader(headers: List<Any>?): String? {
        // Iterate over the list to find a DeviceIdHeader
        for (obj in headers.orEmpty()) {
            if (obj is DeviceIdHeader) {
                return obj.device_id
            }
        }
        return null
    }

    private fun extractSessionIdFromResponseHeader(headers: List<Any>?): String? {
        for (obj in headers.orEmpty()) {
            if (obj is SessionIdHeader) {
                return obj.session_id
            }
        }
        return null
    }

    /**
     * Only a WaitForTicket control flow carries ticket data; every other type, and null, gives
     * null.
     */
    private fun extractTicketId(controlFlow: Any?): TicketId? {
        return if (controlFlow is ControlFlowActionFormat.WaitForTicket) {
            controlFlow.ticket_id
        } else {
            null
        }
    }

    private fun extractRawTicketId(controlFlow: Any?): String? {
        return if (controlFlow is ControlFlowActionFormat.WaitForTicket) {
            controlFlow.raw_ticket_id
        } else {
            null
        }
    }

    /**
     * Entry point for each server reply; throws when the text is null, malformed or lacks the
     * required top-level keys. The current step must be replaced before the step id, data and
     * options are built, because those read it. lastIdoResponse must be replaced last, because the
     * data and option merges read the earlier one.
     */
    fun generateIdoServiceResponse(response: String?): TSIdoServiceResponse {
        val parsedResponse = parseResponse(response)

        this.currentJourneyStep = getCurrentJourneyStep(parsedResponse)

        val journeyState = getJourneyState(parsedResponse)
        val responseType = getServiceResponseType(parsedResponse)
        val journeyStepId =
            getServiceResponseJourneyStepId(parsedResponse, responseType)
        val responseData = getServiceResponseData(parsedResponse, journeyState)
        val clientResponseOptions = getServiceClientResponseOptions(parsedResponse, journeyState)
        val errorData = getErrorData(parsedResponse)

        val serviceResponse = TSIdoServiceResponse(
            responseData,
            responseData,
            journeyStepId,
            clientResponseOptions,
            parsedResponse.data.token,
            errorData
        )

        this.lastIdoResponse = serviceResponse as TSIdoServiceResponse
        return serviceResponse
    }

    /**
     * Only records the flow id; the step and last response from any earlier journey are not
     * cleared here.
     */
    fun startNewJourney(newFlowId: String) {
        this.flowId = newFlowId
    }


    /**
     * Parses the reply without touching state. The fully qualified java.lang.Exception is needed
     * because the bare name Exception inside this class resolves to the nested
     * JourneyManager.Exception, which takes no message. JSONObject, getInt and getString throw
     * JSONException on malformed text or a missing error_code or error_message.
     */
    fun parseResponse(response: String?): StartJourneyResponse {

        val jsonObj = response?.let { JSONObject(it) }
            ?: throw java.lang.Exception("Error parsing response")

        val errorCode = jsonObj.getInt(REQUEST_RESPONSE_ERROR_CODE)

        val errorMsg = jsonObj.getString(REQUEST_RESPONSE_ERROR_MESSAGE)

        val headers = parseHeaders(jsonObj)

        val data = getResponseData(jsonObj)

        if (headers == null) throw java.lang.Exception("Error parsing response headers")

        return StartJourneyResponse(errorCode, errorMsg, data, headers, jsonObj)
    }

    /**
     * Valid only while the current step holds a DeviceValidation control flow; any other type or a
     * null control flow makes the cast throw.
     */
    fun getDeviceChallenge(): String? {
        val controlFlow = currentJourneyStep?.controlFlow
        return (controlFlow as ControlFlowActionFormat.DeviceValidation).device_challenge
    }

    /**
     * Parses the reply again on its own without updating the journey state; a reply with no
     * "debug_pin" gives "" rather than null.
     */
    fun getDebugPin(response: String?): String? {
        return this.parseResponse(response)?.data?.debug_pin
    }

    /**
     * Nested exception type; its presence is why parseResponse names java.lang.Exception in full.
     */
    open class Exception : RuntimeException()

    /**
     * JSON key names shared by the parsing methods above.
     */
    companion object {
        private const val REQUEST_RESPONSE_DATA = "data"
        private const val REQUEST_RESPONSE_HEADERS = "headers"
        private const val REQUEST_RESPONSE_ERROR_CODE = "error_code"
        private const val REQUEST_RESPONSE_ERROR_MESSAGE = "error_message"
        private const val REQUEST_RESPONSE_CONTROL_FLOW_TYPE = "type"
        private const val REQUEST_RESPONSE_ASSERTIONS_COMPLETE = "assertions_complete"
        private const val REQUEST_RESPONSE_ASSERTION_ERROR_CODE = "assertion_error_code"
        private const val REQUEST_RESPONSE_ASSERTION_ERROR_MSG = "assertion_error_message"
        private const val REQUEST_RESPONSE_CONTROL_FLOW = "control_flow"
        private const val REQUEST_RESPONSE_STATE = "state"
        private const val REQUEST_RESPONSE_TOKEN = "token"
        private const val REQUEST_RESPONSE_CHALLENGE = "challenge"
        /**
         * Top-level error_code value that makes getServiceClientResponseOptions return null and
         * getRejectionReasonIfExists return the error message.
         */
        private const val SERVER_ERROR_REJECTION = 4001
    }
}
