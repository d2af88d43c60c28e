package com.elrifen.ezreceipts.a_framework.provider

import app.logging.Logger2 as Logger

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.google.gson.Gson
import com.obridex.idosdk.TSIdoCallback
import com.obridex.idosdk.TSIdoClientResponseOptionType
import com.obridex.idosdk.TSIdoErrorCode
import com.obridex.idosdk.TSIdoRiskProvider
import com.obridex.idosdk.TSIdoSdk
import com.obridex.idosdk.TSIdoSdkError
import com.obridex.idosdk.TSIdoServiceResponse
import com.elrifen.d_entity.bean.TwoFactorAuthEntity
import com.elrifen.d_entity.bean.oidc.CredentialPasswordFormResponse
import com.elrifen.d_entity.bean.oidc.FailedPasskeyRegistrationResponse
import com.elrifen.d_entity.bean.oidc.OidcConfirmContactInformationEntity
import com.elrifen.d_entity.bean.oidc.OidcJsonDataEntity
import com.elrifen.d_entity.bean.oidc.OidcSuccessfullyRegistered
import com.elrifen.d_entity.bean.oidc.OidcVerifyIdentityResponse
import com.elrifen.d_entity.bean.oidc.PasscodeFormResponse
import com.elrifen.d_entity.bean.oidc.PasskeyRegistrationResponse
import com.elrifen.d_entity.bean.oidc.RejectionResponse
import com.elrifen.d_entity.bean.oidc.SuccessValidationFromResponse
import com.elrifen.ezreceipts.BuildConfig
import com.elrifen.ezreceipts.R

import app.oidc.ActionType.*
import app.oidc.AppDataResult
import app.oidc.ContactInfo
import app.oidc.OidcFailedPassword
import app.oidc.PasskeySuccessResult

import result.ApiError
import result.Result

import idv.IdvCallback

import org.json.JSONObject

private const val KEY_APP_DATA = "app_data"
private const val KEY_START_TOKEN = "start_token"
private const val KEY_ACTION_NAME = "actionName"
private const val KEY_ACTION_TYPE = "action_type"

interface OidcProvider {
    fun runAuthenticationFlow(callback: IdvCallback)
    fun dispatchClientResponseOption(option: String?, userInput: String? = null, callback: IdvCallback?)
    fun stopAndReset()
}

class OidcProviderImpl(val context: Context?) : OidcProvider {
    val logger = Logger()
    private var startToken: String = ""
    var relyingPartyId: String = ""
    /**
     * The SDK is a shared instance, so registered callbacks and journey state outlive this object
     * until stopAndReset.
     */
    private val idoSdk = TSIdoSdk.getInstance()
    private var isBiometricActive = true
    var verificationToken: String = ""
    var explicitLogout = false

    override fun runAuthenticationFlow(callback: IdvCallback) {
        // Only registers the callback; responses arrive once the SDK has a journey to report on.
        idoSdk.registerCallback(OidcResponseCallback(callback))
    }

    override fun stopAndReset() {
        // Unregisters before clearing state, so responses from the old journey are not dispatched
        // after the reset.
        idoSdk.unregisterCallback()
        idoSdk.clearState()
        isBiometricActive = true
    }

    /**
     * A null callback is passed to the SDK as null, so the reply has no handler here.
     */
    override fun dispatchClientResponseOption(option: String?, userInput: String?, callback: IdvCallback?) =
        runSubmitClientResponse(option, userInput, callback?.let { OidcResponseCallback(it) })

    private fun runPasskeyAuthentication(callback: IdvCallback) {
        callback.passkeyLoading()
        // The origin is built from the environment host with a trailing slash. Registration below
        // uses the same form.
        idoSdk.authenticate("https://${Environment.environment.webBashUrl}/", isBiometricActive)
    }

    private inner class OidcResponseCallback(private val callback: IdvCallback) : TSIdoCallback {
        override fun idoSuccess(args: Any?) {
            // args must be a TSIdoServiceResponse; any other type fails the cast.
            handleResponse(args as TSIdoServiceResponse)
        }

        /**
         * Errors also reach the caller through onSuccess, as an ApiError inside Result. Only
         * network failures get their own wording.
         */
        override fun idoError(args: TSIdoSdkError) {
            logger.error("Transmit: error: ${args.errorMessage}")
            if (args.errorCode == TSIdoErrorCode.NetworkError) {
                callback.onSuccess(
                    Result(
                        ApiError().apply {
                            title = context?.getString(R.string.network_error_title)
                            errorMessage = context?.getString(R.string.no_internet_check_connection)
                        }
                    )
                )
            } else {
                callback.onSuccess(
                    Result(
                        ApiError().apply {
                            title = context?.getString(R.string.eh_something_went_wrong)
                            errorMessage = context?.getString(R.string.we_recived_an_unexpected_response)
                        }
                    )
                )
            }
        }

        fun handleResponse(response: TSIdoServiceResponse) {
            val gson = Gson()
            val actionIdentifier = mapJourneyStepToAction(response)
            logger.info("Transmit: success action identifier = $actionIdentifier")
            // Runs before any branch so that startToken already holds this response's token when a
            // branch submits the next client response.
            handleServiceResponse(response)

            // A non-empty action_type in the response data outranks every step branch below: the
            // risk trigger runs and no step is dispatched.
            val riskTrigger = response.responseData?.optString(KEY_ACTION_TYPE)
            if (!riskTrigger.isNullOrEmpty()) {
                runRiskTrigger(riskTrigger, callback)
                return
            }
            when {
                actionIdentifier == Information.value -> {
                    // Answered at once with the ClientInput option and no user input. Passing this
                    // means the reply comes back into handleResponse.
                    runSubmitClientResponse(TSIdoClientResponseOptionType.ClientInput.type, null, this)
                }

                actionIdentifier == Success.value -> {
                    logger.info("Transmit: success action identifier = $actionIdentifier")
                    val details =
                        gson.fromJson(response.responseData.toString(), OidcSuccessfullyRegistered::class.java)
                    // A missing id_token is passed on as an empty string, not null.
                    callback.onSuccess(Result(PasskeySuccessResult(details.json_data?.id_token ?: "")))
                }

                actionIdentifier == WebAuthnRegistration.value -> {
                    val passkeyResponse =
                        gson.fromJson(response.responseData.toString(), PasskeyRegistrationResponse::class.java)
                    relyingPartyId = passkeyResponse.json_data?.webAuthnUserName ?: ""
                    // An empty webAuthnUserName cannot be used for registration, so the generic
                    // error is reported in its place.
                    if (relyingPartyId.isEmpty()) {
                        callback.onSuccess(
                            Result(
                                handleErrorCode(
                                    errorCode = ""
                                )
                            )
                        )
                    } else {
                        runPasskeyRegistration(callback)
                    }
                }

                actionIdentifier == CredentialPasskeyForm.value -> {
                    // Cleared so that a relying party id from an earlier registration step does
                    // not stay set.
                    relyingPartyId = ""
                    // This flag is used once: it is cleared here and the step goes to the caller
                    // instead of starting passkey authentication.
                    if (explicitLogout) {
                        explicitLogout = false
                        callback.onSuccess(
                            Result(
                                actionIdentifier
                            )
                        )
                    } else {
                        runPasskeyAuthentication(callback)
                    }
                }

                actionIdentifier == DebugBreak.value -> {
                    // After 5000 ms on the main thread, a locally built response goes back into
                    // this same callback. startToken is read when the delay ends, not when it is
                    // posted.
                    scheduleDelayedCallback(this)
                }

                actionIdentifier == Rejection.value -> {
                    val rejectionEntity =
                        gson.fromJson(response.responseData.toString(), RejectionResponse::class.java)
                    callback.onSuccess(
                        Result(
                            handleErrorCode(
                                errorCode = rejectionEntity.json_data?.errorCode
                            )
                        )
                    )
                }

                // With an errorCode, the mapped error goes to the caller. Without one, the step
                // name passes through so the password form can be shown.
                actionIdentifier == CredentialPasswordForm.value || actionIdentifier == MediumRisk.value -> {
                    val passwordFormResponse =
                        gson.fromJson(response.responseData.toString(), CredentialPasswordFormResponse::class.java)
                    passwordFormResponse.json_data?.errorCode?.let { errorCode ->
                        callback.onSuccess(
                            Result(
                                handleErrorCode(
                                    errorCode = errorCode
                                )
                            )
                        )
                    } ?: callback.onSuccess(Result(actionIdentifier))
                }

                actionIdentifier == SuccessValidation.value -> {
                    val validation =
                        gson.fromJson(response.responseData.toString(), SuccessValidationFromResponse::class.java)
                    callback.onSuccess(Result(validation))
                }

                actionIdentifier == MobilePasskeyEducation.value ||
                        actionIdentifier == WebPasskeyEducation.value ||
                        actionIdentifier == DrsTriggerAction.value -> {
                    callback.onSuccess(Result(actionIdentifier))
                }

                actionIdentifier == TriggerAction.value -> {
                    // Prefers app_data.actionName and falls back to the top-level action_type.
                    // Only when both are empty is the generic error reported.
                    val actionName = response.responseData?.optJSONObject(KEY_APP_DATA)
                        ?.optString(KEY_ACTION_NAME).orEmpty()
                        .ifEmpty { response.responseData?.optString(KEY_ACTION_TYPE).orEmpty() }
                    if (actionName.isNotEmpty()) {
                        runRiskTrigger(actionName, callback)
                    } else {
                        callback.onSuccess(
                            Result(
                                handleErrorCode(
                                    errorCode = ""
                                )
                            )
                        )
                    }
                }

                actionIdentifier == CollectPasscode.value -> {
                    val passcodeForm =
                        gson.fromJson(response.responseData.toString(), PasscodeFormResponse::class.java)
                    // The error is shown only when error_data is present and not the literal text
                    // "null", a passcode was entered, and json_data exists. Otherwise the form is
                    // treated as a fresh prompt.
                    if (passcodeForm.error_data != null && passcodeForm.error_data != "null" &&
                            !passcodeForm.passcode.isNullOrEmpty() && passcodeForm.json_data != null) {
                        val errorToShow = ApiError().apply {
                            // E1002 is not in the handleErrorCode table, so its title is the
                            // generic fallback string. Any other code leaves title null.
                            if (passcodeForm.json_data?.errorCode == "E1002") {
                                title = handleErrorCode(errorCode = passcodeForm.json_data?.errorCode).title
                            }
                            errorMessage = passcodeForm.error_data
                            errorCode = passcodeForm.json_data?.errorCode ?: ""
                        }
                        callback.onSuccess(Result(errorToShow))
                    } else {

                        val validationTypes = listOf("email", "phone_update")
                        val passcodeContext = passcodeForm.app_data?.context
                        // Only the "email" and "phone_update" context types produce an
                        // AppDataResult. Any other type reports the bare step name.
                        if (!passcodeContext?.type.isNullOrEmpty() && validationTypes.contains(passcodeContext?.type)) {
                            callback.onSuccess(
                                Result(
                                    if (passcodeForm.app_data != null) AppDataResult(
                                        passcodeContext?.type,
                                        passcodeForm.app_data?.target
                                    ) else null
                                )
                            )
                        } else {
                            callback.onSuccess(Result(actionIdentifier))
                        }
                    }
                }

                actionIdentifier == MissingEmail.value || actionIdentifier == UpdatePhoneOtp.value || actionIdentifier == LowRiskPhoneOtp.value -> {
                    callback.onSuccess(
                        Result(
                            TwoFactorAuthEntity().apply {
                                deliveryOption = createDeliveryOptions(response)
                                isOidcFlow = true
                            }
                        )
                    )
                }

                actionIdentifier == HighRiskMobileEducation.value -> {
                    val passkeyResponse =
                        gson.fromJson(
                            response.responseData.toString(),
                            OidcVerifyIdentityResponse::class.java
                        )
                    verificationToken = passkeyResponse.json_data?.start_token ?: ""
                    // A verification step without a start token cannot continue, so the
                    // unexpected-response error is reported.
                    if (verificationToken.isEmpty()) {
                        callback.onSuccess(
                            Result(
                                ApiError().apply {
                                    title = context?.getString(R.string.eh_something_went_wrong)
                                    errorMessage = context?.getString(R.string.we_recived_an_unexpected_response)
                                }
                            )
                        )
                    } else {
                        callback.onSuccess(
                            Result(
                                actionIdentifier
                            )
                        )
                    }
                }

                actionIdentifier == ConfirmContactInformation.value -> {
                    val confirmContactInformationResponse =
                        gson.fromJson(
                            response.responseData.toString(),
                            OidcConfirmContactInformationEntity::class.java
                        )

                    val email = confirmContactInformationResponse.json_data.email
                    val mobile = confirmContactInformationResponse.json_data.phoneNumber

                    callback.onSuccess(
                        Result(
                            ContactInfo(
                                email,
                                mobile
                            )
                        )
                    )
                }

                actionIdentifier == MissingPhone.value || actionIdentifier == MissingBoth.value -> {
                    callback.onSuccess(
                        Result(
                            actionIdentifier
                        )
                    )
                }

                actionIdentifier == FailedPasskeyRegistration.value -> {
                    val passkeyRegistrationEntity =
                        gson.fromJson(
                            response.responseData.toString(),
                            FailedPasskeyRegistrationResponse::class.java
                        )
                    callback.onSuccess(
                        Result(
                            passkeyRegistrationEntity
                        )
                    )
                }

                actionIdentifier == "retry" -> {
                    val passkeyResponse =
                        gson.fromJson(
                            response.responseData.toString(),
                            OidcVerifyIdentityResponse::class.java
                        )
                    // The token is stored even when empty; unlike the step above, this branch does
                    // not check it.
                    verificationToken = passkeyResponse.json_data?.start_token ?: ""
                    callback.onSuccess(
                        Result(
                            actionIdentifier
                        )
                    )
                }

                actionIdentifier == FailedPassword.value -> {
                    // If app_data or the flag is missing, the account counts as not locked.
                    val isAccountLocked = response.responseData?.optJSONObject(KEY_APP_DATA)
                        ?.optBoolean("isAccountLocked") ?: false
                    callback.onSuccess(
                        Result(
                            OidcFailedPassword(
                                isAccountLocked = isAccountLocked
                            )
                        )
                    )
                }

                else -> {
                    // Any step with no branch above goes to the caller as the raw json_data
                    // entity.
                    val oidcEntity = gson.fromJson(response.responseData.toString(), OidcJsonDataEntity::class.java)
                    callback.onSuccess(
                        Result(
                            oidcEntity
                        )
                    )
                }
            }
        }
    }

    private fun runSubmitClientResponse(selectedOption: String?, userInput: String? = null, callback: TSIdoCallback?) {
        idoSdk.submitClientResponse(
            TSIdoServiceResponse(
                JSONObject()
                    .apply {
                        // start_token is sent only while the SDK reports an active journey. The
                        // value is whatever handleServiceResponse last stored, possibly "".
                        if (idoSdk.hasActiveJourney()) {
                            put(KEY_START_TOKEN, startToken)
                        }
                        // putOpt skips null values, so a missing input or option leaves its key
                        // out of the payload.
                        putOpt(KEY_USER_INPUT, userInput)
                        putOpt(KEY_SELECTED_OPTION, selectedOption)
                    },
                null,
                BuildConfig.VERSION_CODE,
            ),
            callback
        )
    }

    private fun scheduleDelayedCallback(result: TSIdoCallback) {
        Handler(Looper.getMainLooper()).postDelayed({
            result.idoSuccess(
                TSIdoServiceResponse(
                    JSONObject(),
                    JSONObject().apply {
                        put(KEY_START_TOKEN, startToken)
                        put(KEY_ACTION_NAME, StepType.VERIFY_OTP.value)
                    },
                )
            )
        }, 5000)
    }

    /**
     * Unknown or null codes fall back to the generic title; "" goes the same way. The message is
     * always the generic text, and both fields are null without a context.
     */
    private fun handleErrorCode(errorCode: String?): ApiError {
        val titleRes = when (errorCode) {
            "E2220" -> R.string.err_2220_account_locked
            "E4000" -> R.string.err_4000_400_bad_reques
            "E4001" -> R.string.err_4001_real_time_risk_failure
            "E4003" -> R.string.err_4003_time_out_threshold
            "E4004" -> R.string.err_4004_unauthenticated
            "E4005" -> R.string.err_4005_account_locked_and_must_be_unlocked
            "E4006" -> R.string.err_4006_context_risk_assessment
            "E4007" -> R.string.err_4007_unrecognized_action_id
            else -> R.string.something_went_wrong_please_try_again_later
        }
        return ApiError().apply {
            title = context?.getString(titleRes)
            errorMessage = context?.getString(R.string.something_went_wrong_please_try_again_later)
        }
    }

    /**
     * Each trigger wraps the same IdvCallback in a new OidcResponseCallback, so results of the
     * triggered journey go through handleResponse again.
     */
    private fun runRiskTrigger(id: String, callback: IdvCallback) {
        idoSdk.runRiskTriggerAndProcessJourney(id, TSIdoRiskProvider.None, OidcResponseCallback(callback))
    }

    private fun runPasskeyRegistration(callback: IdvCallback) {
        idoSdk.registerLocalPasskey("https://${Environment.environment.webBashUrl}/", relyingPartyId, isBiometricActive)
    }

    private fun handleServiceResponse(response: TSIdoServiceResponse) {
        response.errors?.takeIf { it.isNotEmpty() }?.let { errorArray ->
            errorArray.getString(0)?.let { errorMessage ->
                logger.info("Request failed, error: $errorMessage")
            }
        }
        // While no journey is active, startToken keeps its previous value rather than being
        // cleared.
        if (idoSdk.hasActiveJourney()) {
            startToken = idoSdk.startToken ?: ""
        }

        // Every response puts biometrics back on for the next authenticate or registration call.
        isBiometricActive = true
        if (startToken.isNotEmpty()) {
            logger.info("Transmit: hasActiveJourney")
        }
    }

    /**
     * Returns a StepType value or an empty string, nothing else. Errors must be present and empty;
     * null errors also give "". For example, app_data.step "collect_password" gives
     * "collect_password", and "foo" gives "".
     */
    fun mapJourneyStepToAction(response: TSIdoServiceResponse?): String {
        if (response?.errors?.isEmpty() == true) {
            response.responseData?.optJSONObject(KEY_APP_DATA)?.optString("step")?.let {
                return StepType.fromValue(it)?.value ?: ""
            }
        }
        return ""
    }

    /**
     * Picks the delivery entry whose id equals app_data.context.default.id. If there is no default
     * id or no match, all three fields come back as empty strings.
     */
    private fun createDeliveryOptions(response: TSIdoServiceResponse): CredentialPasswordFormData {
        val defaultId = response.responseData?.optJSONObject(KEY_APP_DATA)?.optJSONObject("context")?.optJSONObject("default")?.optString("id")
        var maskedAddress: String? = null
        var type: String? = null
        var id: String? = null

        response.responseData?.optJSONObject(KEY_APP_DATA)?.optJSONArray("deliveryMechanismInfo")?.let { array ->
            for (index in 0 until array.length()) {
                val jsonObj = array.optJSONObject(index)
                if (defaultId == jsonObj.optString("id")) {
                    maskedAddress = jsonObj.optJSONObject("privateData")?.optString("maskedContact")
                    type = jsonObj.optString("type")
                    id = jsonObj.optString("id")
                    break
                }
            }
        }
        return CredentialPasswordFormData(id ?: "", maskedAddress.orEmpty(), type ?: "")
    }

    /**
     * Wire values of app_data.step; fromValue returns null for anything not listed.
     */
    enum class StepType(val value: String) {
        START("start"),
        COLLECT_PASSWORD("collect_password"),
        VERIFY_OTP("verify_otp");

        companion object {
            fun fromValue(value: String): StepType? {
                return values().find { it.value == value }
            }
        }
    }
}

/**
 * Fields are never null; absent values are empty strings.
 */
data class CredentialPasswordFormData(val id: String, val maskedAddress: String, val type: String)
