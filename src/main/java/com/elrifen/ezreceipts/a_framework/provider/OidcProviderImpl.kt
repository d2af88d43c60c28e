/*
 * Connects the app's sign-in flow to the Ido journey SDK and its companion authentication,
 * account-protection and identity-verification SDKs. Each public method returns an RxJava Single
 * whose private overload submits one answer to the journey. The answer's callback,
 * JourneyResponseCallback, passes the next step to handleResponse. handleResponse maps the step id
 * to an action and completes the same emitter with a Result holding data, an action name or an
 * ApiError. Some steps are answered internally first: information and debug-break steps, risk
 * triggers, and passkey registration or authentication, whose WebAuthn result is sent back to the
 * journey. initialize must run first because it starts the SDKs and stores the Context that string
 * lookups and UI launches need.
 */
package com.elrifen.ezreceipts.a_framework.provider

import app.logging.Logger2 as Logger

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.google.gson.Gson
import com.obridex.idosdk.TSIdoCallback
import com.obridex.idosdk.TSIdoClientResponseOptionType
import com.obridex.idosdk.TSIdoInstruction
import com.obridex.idosdk.TSIdoErrorCode
import com.obridex.idosdk.TSIdoSdkError
import com.obridex.idosdk.TSIdoServiceResponse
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
import com.elrifen.ezreceipts.R

import app.oidc.ActionType.*
import app.oidc.AppDataResult
import app.oidc.ContactInfo
import app.oidc.OidcFailedPassword
import app.oidc.PasskeySuccessResult

import result.ApiError
import result.Result


import org.json.JSONObject
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.NoCredentialException
import androidx.credentials.exceptions.publickeycredential.GetPublicKeyCredentialDomException
import com.google.firebase.Firebase
import com.google.firebase.messaging.messaging
import com.obridex.accountprotection.ITransmitSecurityTriggerActionEventCallback
import com.obridex.accountprotection.TSAccountProtection
import com.obridex.accountprotection.TransmitSecurityTriggerActionResponse
import com.obridex.accountprotection.errors.TransmitSecurityAccountProtectionError
import com.obridex.authentication.AuthenticationResult
import com.obridex.authentication.RegistrationResult
import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.TSAuthentication
import com.obridex.authentication.TSWebAuthnAuthenticationError
import com.obridex.authentication.TSWebAuthnRegistrationError
import com.obridex.identityverification.TSIdentityVerification
import com.obridex.idosdk.TSIdo
import com.obridex.idosdk.TSIdoInitOptions
import com.obridex.idosdk.TSIdoJourneyActionType
import com.obridex.idosdk.TSIdoStartJourneyOptions
import com.obridex.idosdk.TSPushTokenType
import com.elrifen.d_entity.bean.TwoFaDeliveryOptionsEntity as TwoFaDeliveryOptions
import com.elrifen.d_entity.bean.oidc.AppDataEntity
import com.elrifen.ezreceipts.EzReceiptsApp
import com.elrifen.ezreceipts.StringResources
import javax.inject.Inject
import javax.inject.Singleton
import app.logging.LogManager
import app.logging.Logger2
import app.oidc.ActionType
import app.oidc.IdvRetryState
import com.obridex.identityverification.ITSIdentityVerificationMosaicUIStatus
import com.obridex.identityverification.TSIdentityVerificationError
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * Key of the nested JSON object inside responseData; TriggerAction reads actionName from it and
 * FailedPassword reads isAccountLocked from it.
 */
private const val KEY_APP_DATA = "app_data"
/**
 * Read only inside the app_data object, for a TriggerAction step.
 */
private const val KEY_ACTION_NAME = "actionName"
/**
 * Read at the top level of responseData. A non-empty value makes handleResponse run an
 * account-protection trigger before it looks at the step id at all.
 */
private const val KEY_ACTION_TYPE = "action_type"

/**
 * Scoped as a singleton, so the mutable fields below outlive each returned Single and carry state
 * from one journey step to the next: username, relying party id, verification token and the logout
 * flag.
 */
@Singleton
class OidcProviderImpl @Inject constructor() : oidc.OidcProvider {
    val logger: Logger2 = LogManager.getInstance().getLogger(OidcProviderImpl::class.java)
    private var journeyId = ""

    /** The user the running journey signs in; account protection is told once the journey succeeds. */
    private var journeyUsername = ""

    /**
     * Set by initialize and cleared by destroy. While it is null, the WebAuthn and
     * identity-verification starts do nothing, and every localized title and message comes out
     * null.
     */
    var context: Context? = null
        private set

    /**
     * Expects an Android Context; the cast throws ClassCastException for any other type. All four
     * SDKs take the client id and base URL from the app's serverApi, and the authentication SDK
     * also takes its domain. The FCM token is fetched asynchronously, so setPushToken can run
     * after initialize has returned.
     */
    override fun initialize(context: Any) {
        logger.e("Transmit: initialize()")
        this.context = context as Context

        // Initialize Transmit SDKs
        TSIdo.initializeSDK(context, EzReceiptsApp.instance.serverApi.clientId, TSIdoInitOptions(EzReceiptsApp.instance.serverApi.baseUrl))
        // SDK logging is turned off here and for the other SDKs below; this class writes its own
        // lines through logger.
        TSIdo.setLoggingEnabled(false)

        TSAuthentication.initialize(context, EzReceiptsApp.instance.serverApi.clientId, EzReceiptsApp.instance.serverApi.baseUrl, EzReceiptsApp.instance.serverApi.domain)
        TSAuthentication.setLoggingEnabled(false)

        TSAccountProtection.initialize(
            context,
            EzReceiptsApp.instance.serverApi.baseUrl,
            EzReceiptsApp.instance.serverApi.clientId
        )
        TSAccountProtection.setLoggingEnabled(false)

        TSIdentityVerification.initialize(context, EzReceiptsApp.instance.serverApi.clientId, EzReceiptsApp.instance.serverApi.baseUrl)

        // Fetch the FCM token and hand it to Transmit
        Firebase.messaging.token.addOnCompleteListener {
            if (it.isSuccessful) {
                setPushToken(it.result)
            } else {
                logger.e("Transmit: Fetching FCM registration token failed")
            }
        }
    }

    /**
     * Drops only the Context; the SDKs stay initialized. Later steps that need the Context then
     * skip their work or produce null strings.
     */
    override fun destroy() {
        context = null
    }


    /** Helper to build ApiError with localized title and message for the given error code */
    private fun buildErrorResult(errorCode: String?): ApiError {
        // Three parallel lookups keyed by the server error code. Example: "R1017" takes the r1003
        // title and the r1017 message and is not generic. "E1002" has its own title but falls to
        // the generic message and is flagged generic. Null or any unlisted code gets the generic
        // title and message. The code itself is kept in additionalInfo, so callers can branch on
        // it whatever text was chosen.
        val title = when (errorCode) {
            "E1003", "E1004" -> context?.getString(StringResources.error_e1003_title)
            "R1012" -> context?.getString(StringResources.error_r1012_title)
            "E1002" -> context?.getString(StringResources.error_e1002_title)
            "R1003", "R1006", "R1010", "R1017", "R1026", "R1027" -> context?.getString(StringResources.error_r1003_title)
            "E1001", "R1011" -> context?.getString(StringResources.error_e1001_title)
            else -> context?.getString(StringResources.error_generic_title)
        }

        // Title and message groups differ: R1017 and R1026 share the r1003 title but take the
        // r1017 message, while E1002 has a title entry and no message entry.
        val message = when (errorCode) {
            "E1003", "E1004" -> context?.getString(StringResources.error_e1003_message)
            "R1012" -> context?.getString(StringResources.error_r1012_message)
            "R1003", "R1006", "R1010", "R1027" -> context?.getString(StringResources.error_r1003_message)
            "R1017", "R1026" -> context?.getString(StringResources.error_r1017_message)
            "E1001", "R1011" -> context?.getString(StringResources.error_e1001_message)
            else -> context?.getString(StringResources.error_generic_message)
        }

        // R1012 and E1002 get their own title yet are still flagged generic, because they are
        // missing from this list.
        val isGenericError = when (errorCode) {
            "E1001", "E1003", "E1004", "R1003", "R1006", "R1010", "R1011", "R1017", "R1026", "R1027" -> false
            else -> true
        }

        return ApiError().apply {
            setTitle(title)
            setMessage(message)
            setAdditionalInfo(errorCode)
            setGenericError(isGenericError)
        }
    }

    /**
     * Records the username before the Single is built, so the later Success step can hand it to
     * account protection. Single.create is lazy: nothing reaches the SDK until a subscriber
     * arrives, and each subscription starts a new journey.
     */
    override fun startJourney(username: String): Single<Result> {
        logger.e("Transmit: startJourney")
        journeyId = ""
        journeyUsername = username
        return Single.create { emitter -> startJourney(username, emitter) }
    }

    /**
     * Posts to the main looper, so it can be called from any thread. After 1000 ms it submits
     * ClientInput with no data through the given callback, which feeds the reply back into
     * handleResponse.
     */
    private fun scheduleClientInputCallback(callback: TSIdoCallback<TSIdoServiceResponse>) {
        Handler(Looper.getMainLooper()).postDelayed({
            submitClientResponse(TSIdoClientResponseOptionType.ClientInput.type, null, callback)
        }, 1000)
    }

    /**
     * Any exception from TSIdo.setPushToken is logged and swallowed, so a push-token failure never
     * reaches the caller or the Firebase listener.
     */
    override fun setPushToken(token: String) {
        try {
            TSIdo.setPushToken(token, TSPushTokenType.Fcm)
        } catch (e: Exception) {
            logger.e("Transmit: Error setting push token: ${e.message}")
        }
    }

    /** Helper for registerPasskey - step from journey map */
    private fun registerPasskey(encodedResult: String, emitter: SingleEmitter<Result>) {
        // Second half of passkey registration. The encoded WebAuthn result goes back as
        // ClientInput under webauthn_encoded_result, and the journey's reply completes the same
        // emitter through handleResponse. When the SDK returned no result, an empty string is
        // sent.
        logger.e("Transmit: registerPasskey with encoded result = $encodedResult")
        val fbParams = mapOf("webauthn_encoded_result" to encodedResult)
        submitClientResponse(TSIdoClientResponseOptionType.ClientInput.type, fbParams, createIdoCallback(emitter))
    }

    /**
     * Like every public method here, it defers the submit until subscription and completes with
     * the journey's next step; subscribing twice submits twice.
     */
    override fun setPassword(password: String): Single<Result> {
        return Single.create { emitter -> setPassword(password, emitter) }
    }

    /**
     * contactInformation is read by position: index 0 is the email and index 1 is the phone; see
     * the private overload.
     */
    override fun setContactInformation(contactInformation: List<*>, updateHasUsPhoneNumber: Boolean): Single<Result> {
        return Single.create { emitter -> setContactInformation(contactInformation, updateHasUsPhoneNumber, emitter) }
    }

    override fun confirmUpdateContactInformationSuccess(): Single<Result> {
        return Single.create { emitter -> confirmUpdateContactInformationSuccess(emitter) }
    }

    /**
     * delivery entity usually comes from buildDeliveryOptions, whose listIndex and maskedValue
     * decide the payload.
     */
    override fun setPinDeliveryMethod(twoFaPinDeliveryOptionEntity: TwoFaDeliveryOptions): Single<Result> =
        Single.create { emitter -> setPinDeliveryMethod(twoFaPinDeliveryOptionEntity, emitter) }

    /**
     * Answers a risk step with the account-protection action token under actionToken. A null token
     * is sent as a null value in the map.
     */
    private fun sendDrsToken(token: String?, emitter: SingleEmitter<Result>) {
        logger.e("Transmit: sendDrsToken")
        val fbParams = mapOf("actionToken" to token)
        submitClientResponse(TSIdoClientResponseOptionType.ClientInput.type, fbParams, createIdoCallback(emitter))
    }

    /**
     * The ApiError's additionalInfo ("failure" or "cancel", as set in startPasskeyRegistration)
     * becomes the client-response option type, so the journey branches on it. The message travels
     * as errorMessage.
     */
    private fun sendRegisterPasskeyError(error: ApiError, emitter: SingleEmitter<Result>) {
        val message = error.getMessage()
        val additionalInfo = error.getAdditionalInfo()
        logger.e("Transmit: sendRegisterPasskeyError with message = $message and additionalInfo = $additionalInfo")
        val fbParams = mapOf("errorMessage" to error.getMessage())
        submitClientResponse(error.getAdditionalInfo(), fbParams, createIdoCallback(emitter))
    }

    /**
     * Runs native WebAuthn registration for relyingPartyId, which handleResponse sets first. Both
     * outcomes are reported to the journey rather than to the emitter directly, so the emitter
     * completes only when the journey answers. Without a Context nothing starts and the emitter
     * stays pending.
     */
    private fun startPasskeyRegistration(callback: SingleEmitter<Result>) {
        val appListener = object : TSAuthCallback<RegistrationResult, TSWebAuthnRegistrationError> {
            override fun error(error: TSWebAuthnRegistrationError) {
                logger.e("Transmit: WebAuth registration error: $error")
                // This error does not originate from the ido journey, so it is reported back manually
                val errorResult = ApiError().apply {
                    setMessage(error.errorMessage)
                    setThrowable(error.throwable)
                    setAdditionalInfo("failure")
                    // Substring match against cancelMessages. For example, an errorMessage
                    // containing "[16] Cancelled by user." turns the option into cancel, while any
                    // unmatched message stays failure.
                    if (cancelMessages.any { error.errorMessage.contains(it) }) {
                        setAdditionalInfo("cancel")
                    }
                }

                sendRegisterPasskeyError(errorResult, callback)
            }

            override fun success(result: RegistrationResult?) {
                logger.e("Transmit: WebAuth registration success: ${result?.result()}")
                registerPasskey(result?.result() ?: "", callback)
            }
        }

        context?.let {
            TSAuthentication.registerWebAuthn(
                it,
                relyingPartyId,
                null,
                appListener
            )
        }
    }

    /**
     * relyingPartyId (needed for WebAuthN Registration and Authentication)
     */
    var relyingPartyId = ""

    /**
     * Authenticates with an existing passkey. On success the encoded result is submitted under the
     * passkeys option. On error the emitter completes directly with the ApiError, and the journey
     * is sent nothing for that step. Without a Context the emitter stays pending.
     */
    private fun startPasskeyAuthentication(callback: SingleEmitter<Result>) {
        context?.let {
            TSAuthentication.authenticateWebAuthn(
                it,
                relyingPartyId,
                object : TSAuthCallback<AuthenticationResult, TSWebAuthnAuthenticationError> {
                    override fun error(error: TSWebAuthnAuthenticationError) {
                        logger.e("Transmit: WebAuth authentication error: $error")
                        // This error does not originate from the ido journey, so it is reported back manually
                        val errorResult = ApiError().apply {
                            setMessage(error.eM)
                            setThrowable(error.tw)
                            // Three SDK error/cause pairs are all tagged "No credentials
                            // available", so the caller treats a missing credential, a user cancel
                            // and a DOM validation failure alike. Any other error leaves
                            // additionalInfo unset.
                            if (error is TSWebAuthnAuthenticationError.GeneralPasskeyError && error.tw is NoCredentialException) {
                                setAdditionalInfo("No credentials available")
                            } else if (error is TSWebAuthnAuthenticationError.UserCancelled && error.tw is GetCredentialCancellationException) {
                                setAdditionalInfo("No credentials available")
                            } else if (error is TSWebAuthnAuthenticationError.RequestCannotBeValidated && error.tw is GetPublicKeyCredentialDomException) {
                                setAdditionalInfo("No credentials available")
                            }
                        }

                        // The error is wrapped in a Result and passed to onSuccess, as the journey's
                        // own errors are, though it did not come from a TSIdo response.
                        callback.onSuccess(Result(errorResult))
                    }

                    override fun success(result: AuthenticationResult?) {
                        logger.e("Transmit: WebAuth authentication success: ${result?.result()}")
                        submitPasskeyEncodedResult(result?.result() ?: "", callback)
                    }
                }
            )
        }
    }

    /**
     * Set on explicit logout and consumed by the next CredentialPasskeyForm step, which then skips
     * the automatic passkey prompt once and resets the flag.
     */
    var explicitLogout = false

    /**
     * The journey itself is not touched; the flag only changes how the next passkey form is
     * handled.
     */
    override fun onExplicitLogoutRequested() {
        logger.e("Transmit: onExplicitLogoutRequested")
        explicitLogout = true
        // Device risk events after logout no longer belong to the signed-out user.
        TSAccountProtection.clearUser()
    }

    /** Helper for verify pin - step from journey map */
    private fun verifyPin(pin: String, emitter: SingleEmitter<Result>) {
        // The code goes as ClientInput under passcode. If the reply is a CollectPasscode step with
        // error_data, passcode and json_data, handleResponse turns it into an ApiError for the
        // caller.
        logger.e("Transmit: verifyPin")
        val fbParams = mapOf("passcode" to pin)
        submitClientResponse(TSIdoClientResponseOptionType.ClientInput.type, fbParams, createIdoCallback(emitter))
    }

    /**
     * Each call submits once per subscription; the result is whatever step the journey returns
     * next.
     */
    override fun verifyPin(pin: String): Single<Result> {
        return Single.create { emitter -> verifyPin(pin, emitter) }
    }

    /** Helper for submitPasskeyEncodedResult - step from journey map */
    private fun submitPasskeyEncodedResult(encodedResult: String, emitter: SingleEmitter<Result>) {
        // Registration answers with ClientInput, whereas authentication answers with the passkeys
        // option type. Both use the same webauthn_encoded_result key.
        logger.e("Transmit: submitPasskeyEncodedResult with encoded result = $encodedResult")
        val fbparams = mapOf("webauthn_encoded_result" to encodedResult)
        submitClientResponse("passkeys", fbparams, createIdoCallback(emitter))
    }

    /**
     * Asks account protection for an action token for the given action name and forwards it with
     * sendDrsToken; the emitter then completes with whatever step follows. An SDK failure
     * completes the emitter with an ApiError that holds only the SDK message.
     */
    private fun triggerAccountProtection(action: String, callback: SingleEmitter<Result>) {
        TSAccountProtection.triggerAction(action, object : ITransmitSecurityTriggerActionEventCallback {
            override fun onFailed(error: TransmitSecurityAccountProtectionError) {
                logger.e("Transmit: Risk recommendation error: $error")

                // This error does not originate from the ido journey, so it is reported back manually
                val errorResult = ApiError().apply {
                    setMessage(error.errorMessage)
                }
                callback.onSuccess(Result(errorResult))
            }

            override fun onResponse(token: TransmitSecurityTriggerActionResponse) {
                logger.e("Transmit: Successfully received Risk recommendation token")
                sendDrsToken(token.token(), callback)
            }
        })
    }

    /**
     * Single path for every answer to the journey; the callback passed in decides which emitter
     * receives the next step.
     */
    private fun submitClientResponse(type: String, data: Any?, callback: TSIdoCallback<TSIdoServiceResponse>) {
        TSIdo.submitClientResponse(type, data, callback)
    }

    /**
     * Helper for submitting client response with additionalData masked phone and channel (detected by deliveryMethodType)
     */
    private fun setPinDeliveryMethod(option: TwoFaDeliveryOptions, emitter: SingleEmitter<Result>) {
        // Chooses option type and payload from the delivery entity. Example: TEXT_MESSAGE with
        // isVoiceCall and listIndex 1 gives voice_otp with selectedPhone 1 and channel voice.
        // TEXT_MESSAGE with a null listIndex gives sms_otp with enteredPhoneNumber. EMAIL gives
        // ClientInput with emailAddress. Any other method type falls back to sms_otp.
        val voiceCall = option.isVoiceCall
        val deliveryMethodType = option.deliveryMethodType
        val additionalData = option.listIndex
        val maskedValue = option.maskedValue ?: ""

        val type = when {
            deliveryMethodType == "TEXT_MESSAGE" -> if (voiceCall) "voice_otp" else "sms_otp"
            deliveryMethodType == "EMAIL" -> TSIdoClientResponseOptionType.ClientInput.type
            else -> "sms_otp"
        }

        // The emailAddress and enteredPhoneNumber payloads carry maskedValue, or an empty string
        // when it is null. Only the selectedPhone form sends the list index and an explicit
        // channel.
        val data = when {
            type == TSIdoClientResponseOptionType.ClientInput.type ->
                mapOf("emailAddress" to maskedValue)

            (type == "sms_otp" || type == "voice_otp") && additionalData == null ->
                mapOf("enteredPhoneNumber" to maskedValue)

            else -> mapOf(
                "selectedPhone" to additionalData,
                "channel" to if (type == "voice_otp") "voice" else "sms",
            )
        }
        logger.e("Transmit: setPin delivery method dataObject :  ${data.entries}, type= $type")
        submitClientResponse(type, data, createIdoCallback(emitter))
    }

    /** Helper for starting identity verification */
    private fun startIdentityVerification(emitter: SingleEmitter<Result>) {
        // Registers a new status callback bound to this emitter, then launches the UI with
        // verificationToken, which an earlier HighRiskMobileEducation or retry step stored. The
        // emitter completes from MosaicIdvStatusCallback, not from a journey reply. Without a
        // Context the callback is registered but no UI starts.
        logger.e("Transmit: startIdentityVerification")

        val idvStatusCallback = MosaicIdvStatusCallback(emitter, this)
        TSIdentityVerification.registerForStatusMosaicUI(idvStatusCallback)

        context?.let {
            TSIdentityVerification.startWithSmartUI(
                it,
                verificationToken,
            )
        }
    }

    /**
     * Empty until a step supplies start_token. Each such step overwrites it, and a missing field
     * sets it back to empty.
     */
    var verificationToken: String = ""

    override fun startIdentityVerification(): Single<Result> {
        return Single.create { emitter -> startIdentityVerification(emitter) }
    }

    /**
     * Builds the callback that forwards Ido SDK responses to the emitter, used for each step in the journey.
     */
    private fun createIdoCallback(emitter: SingleEmitter<Result>): TSIdoCallback<TSIdoServiceResponse> = JourneyResponseCallback(this, emitter)

    /**
     * Each journey answer goes through handleResponse, which maps the step to the emitter's result
     * (or answers the step itself, e.g. the risk step). Errors also reach the caller through
     * onSuccess, as an ApiError inside Result. Only network failures get their own wording.
     */
    private class JourneyResponseCallback(
        private val provider: OidcProviderImpl,
        private val emitter: SingleEmitter<Result>
    ) : TSIdoCallback<TSIdoServiceResponse> {

        // Every reply re-enters handleResponse with the same emitter, including replies to answers
        // handleResponse sends itself. One emitter can therefore span several steps until a branch
        // completes it.
        override fun idoSuccess(result: TSIdoServiceResponse) {
            provider.handleResponse(result, emitter)
        }

        // Instructions are only logged, and the emitter stays pending.
        override fun idoInstruction(instruction: TSIdoInstruction) {
            provider.logger.info("Transmit: instruction ${instruction.type} for step ${instruction.stepId}")
        }

        override fun idoError(error: TSIdoSdkError) {
            provider.logger.error("Transmit: error: ${error.errorMessage}")
            if (error.errorCode == TSIdoErrorCode.NetworkError) {
                emitter.onSuccess(
                    Result(
                        ApiError().apply {
                            // Strings come from R.string directly; with a null Context the title
                            // and message are null.
                            title = provider.context?.getString(R.string.network_error_title)
                            message = provider.context?.getString(R.string.no_internet_check_connection)
                        }
                    )
                )
            } else {
                // The SDK's error code (e.g. "invalid_credentials") matches no server code, so the
                // text and flag are generic, but additionalInfo still carries it.
                emitter.onSuccess(Result(provider.buildErrorResult(error.errorCode.error)))
            }
        }
    }

    /**
     * Answers the education step with ClientInput carrying a fresh IdvRetryState, the same payload
     * confirmUpdateContactInformationSuccess and submitMissingContactInformation send.
     */
    private fun confirmPasskeyEducationForm(emitter: SingleEmitter<Result>) {
        logger.e("Transmit: confirmPasskeyEducationForm")
        submitClientResponse(TSIdoClientResponseOptionType.ClientInput.type, IdvRetryState(), createIdoCallback(emitter))
    }

    override fun confirmPasskeyEducationForm(): Single<Result> = Single.create { emitter -> confirmPasskeyEducationForm(emitter) }

    private fun confirmUpdateContactInformationSuccess(emitter: SingleEmitter<Result>) {
        logger.e("Transmit: confirmUpdateContactInformationSuccess")
        submitClientResponse(TSIdoClientResponseOptionType.ClientInput.type, IdvRetryState(), createIdoCallback(emitter))
    }

    /**
     * Unlike most public methods, this one starts a native WebAuthn flow before anything is sent
     * to the journey.
     */
    override fun retryPasskeyRegistration(): Single<Result> = Single.create { emitter -> retryPasskeyRegistration(emitter) }

    /**
     * Restarts WebAuthn registration with the relyingPartyId kept from the last
     * WebAuthnRegistration step; no new journey step is fetched first.
     */
    private fun retryPasskeyRegistration(emitter: SingleEmitter<Result>) {
        logger.e("Transmit: retryPasskeyRegistration")
        startPasskeyRegistration(emitter)
    }

    /** Helper for submitting client response with 'i_do_not_have_us_phone' action */
    private fun setInternationalPhoneNumberOption(emitter: SingleEmitter<Result>) {
        // Answers with the i_do_not_have_us_phone option and no data, so the journey branches
        // without receiving contact input.
        logger.e("Transmit: setInternationalPhoneNumberOption")
        submitClientResponse("i_do_not_have_us_phone", null, createIdoCallback(emitter))
    }

    override fun setInternationalPhoneNumberOption(): Single<Result> = Single.create { emitter -> setInternationalPhoneNumberOption(emitter) }


    /**
     * Helper for submitting an empty client input for missing contact information
     */
    private fun submitMissingContactInformation(emitter: SingleEmitter<Result>) {
        submitClientResponse(TSIdoClientResponseOptionType.ClientInput.type, IdvRetryState(), createIdoCallback(emitter))
    }

    /**
     * The log line is written when the Single is created, but the submit happens only on
     * subscription.
     */
    override fun submitMissingContactInformation(): Single<Result> {
        logger.e("Transmit: checkMissingContactInformation")
        return Single.create { emitter -> submitMissingContactInformation(emitter) }
    }

    /**
     * Helper for continuing after a failed passkey registration with the chosen option
     */
    private fun failedPasskeyRegistrationContinue(opt: String, emitter: SingleEmitter<Result>) {
        // opt is sent verbatim as the option type, with a fresh IdvRetryState as data.
        logger.e("Transmit: failedPasskeyRegistrationContinue with option = $opt")
        submitClientResponse(opt, IdvRetryState(), createIdoCallback(emitter))
    }

    override fun failedPasskeyRegistrationContinue(option: String): Single<Result> {
        return Single.create { emitter -> failedPasskeyRegistrationContinue(option, emitter) }
    }

    /**
     * Helper for submitting client response when there are unrecognized contact methods
     */
    private fun setUnrecognizedContactMethods(emitter: SingleEmitter<Result>) {
        // Sends the i_do_not_recognize option with no data.
        logger.e("Transmit: setUnrecognizedContactMethods")
        submitClientResponse("i_do_not_recognize", null, createIdoCallback(emitter))
    }

    override fun setUnrecognizedContactMethods(): Single<Result> = Single.create { emitter -> setUnrecognizedContactMethods(emitter) }

    /**
     * Helper for choosing the new passkey setup option
     */
    private fun handleNewPasskey(userName: String, emitter: SingleEmitter<Result>) {
        // userName only appears in the log; the option sent is always setup_new_passkey with a
        // fresh IdvRetryState.
        logger.e("Transmit: handleNewPasskey setup_new_passkey = $userName")
        submitClientResponse("setup_new_passkey", IdvRetryState(), createIdoCallback(emitter))
    }

    override fun handleNewPasskey(userName: String): Single<Result> {
        return Single.create { emitter -> handleNewPasskey(userName, emitter) }
    }

    /**
     * Helper for asking for another OTP (resend OTP)
     */
    private fun askForAnotherOtp(emitter: SingleEmitter<Result>) {
        // Sends the resend_otp option with no data; the journey's next step completes the emitter.
        logger.e("Transmit: askForAnotherOtp")
        submitClientResponse("resend_otp", null, createIdoCallback(emitter))
    }

    override fun askForAnotherOtp(): Single<Result> = Single.create { emitter -> askForAnotherOtp(emitter) }

    /**
     * Helper for submitting client response with password
     */
    private fun setPassword(password: String, emitter: SingleEmitter<Result>) {
        // Sent under the password option type, not ClientInput. The log line names the method
        // only, never the password.
        logger.e("Transmit: setPassword")
        val fbParams = mapOf("password" to password)
        submitClientResponse("password", fbParams, createIdoCallback(emitter))
    }

    /**
     * Helper for submitting client response with multiple contact info entries
     */
    private fun setContactInformation(
        contactInformation: List<*>,
        updateHasUsPhoneNumber: Boolean,
        emitter: SingleEmitter<Result>
    ) {
        // Example: a list of an email and a phone with updateHasUsPhoneNumber true sends both
        // values. With false, userPrimaryPhone is an empty string and index 1 is never read. A
        // missing index yields null through getOrNull.
        logger.e("Transmit: setContactInformation $contactInformation")
        val fbParams = mapOf(
            "userEmail" to contactInformation.getOrNull(0),
            "userPrimaryPhone" to if (updateHasUsPhoneNumber) contactInformation.getOrNull(1) as String? else "",
            "updatedHasUsPhoneNumber" to updateHasUsPhoneNumber,
        )
        submitClientResponse(TSIdoClientResponseOptionType.ClientInput.type, fbParams, createIdoCallback(emitter))
    }

    /**
     * Helper to start the Ido journey with the username
     */
    private fun startJourney(username: String, emitter: SingleEmitter<Result>) {
        // Starts the fixed journey v5-mobile-journey-root with the username in its client context.
        // The first step arrives through the same kind of callback as every later step.
        val clientContext = mapOf("username" to username)
        TSIdo.startJourney("v5-mobile-journey-root", TSIdoStartJourneyOptions(clientContext, null), createIdoCallback(emitter))
    }

    /**
     * Determines the action type corresponding to the result journey step id.
     */
    fun mapJourneyStepToAction(idoResponse: TSIdoServiceResponse): String {
        // Translates the SDK's built-in step ids into ActionType values and passes any other id
        // through unchanged. Custom form ids such as "retry" reach handleResponse as their raw
        // string, and a null id becomes an empty string.
        val journeyStepId = idoResponse.journeyStepId

        // Map journey step IDs to action types
        return when {
            journeyStepId == TSIdoJourneyActionType.Information.type -> ActionType.Information.value
            journeyStepId == TSIdoJourneyActionType.Success.type -> ActionType.Success.value
            journeyStepId == TSIdoJourneyActionType.Rejection.type -> ActionType.Rejection.value
            journeyStepId == TSIdoJourneyActionType.DrsTriggerAction.type -> ActionType.DrsTriggerAction.value
            journeyStepId == TSIdoJourneyActionType.SmsOTPAuthentication.type -> ActionType.SmsOTPAuthentication.value
            journeyStepId == TSIdoJourneyActionType.EmailOTPAuthentication.type -> ActionType.EmailOTPAuthentication.value
            journeyStepId == TSIdoJourneyActionType.SmsValidation.type -> ActionType.SmsValidation.value
            journeyStepId == TSIdoJourneyActionType.EmailValidation.type -> ActionType.EmailValidation.value
            journeyStepId == TSIdoJourneyActionType.DebugBreak.type -> ActionType.DebugBreak.value
            journeyStepId == TSIdoJourneyActionType.WebAuthnRegistration.type -> ActionType.WebAuthnRegistration.value
            journeyStepId == TSIdoJourneyActionType.IdentityVerification.type -> ActionType.IdentityVerification.value
            journeyStepId == TSIdoJourneyActionType.RegisterNativeBiometrics.type -> ActionType.RegisterNativeBiometrics.value
            journeyStepId == TSIdoJourneyActionType.AuthenticateNativeBiometrics.type -> ActionType.AuthenticateNativeBiometrics.value
            journeyStepId == TSIdoJourneyActionType.UnregisterNativeBiometrics.type -> ActionType.UnregisterNativeBiometrics.value
            else -> idoResponse.journeyStepId ?: ""  // fallback for custom step IDs
        }
    }

    /**
     * Builds the delivery choices for OTP steps. Example: app_data with two phone numbers gives
     * TEXT_MESSAGE options with index 0 and 1. With no list, a non-blank json_data.primaryPhone
     * gives one option with index 0. Then one EMAIL option is appended for each form_schema entry
     * named emailAddress.
     */
    private fun buildDeliveryOptions(result: TSIdoServiceResponse): List<TwoFaDeliveryOptions> {
        val appData = Gson().fromJson(result.responseData.toString(), AppDataEntity::class.java)

        val deliveryOptions = mutableListOf<TwoFaDeliveryOptions>()
        // Incremented per listed phone, so each option's index is its position in the list;
        // setPinDeliveryMethod later sends that position as selectedPhone.
        var index = 0

        val phoneNumbers = appData.app_data?.phoneNumbers
        if (phoneNumbers != null && phoneNumbers.isNotEmpty()) {
            phoneNumbers.forEach { number ->
                val maskedPhoneNumber = number?.maskedPhoneNumber
                deliveryOptions.add(TwoFaDeliveryOptions("TEXT_MESSAGE", null, maskedPhoneNumber, true, index++))
            }
        } else {
            val phone = appData.json_data?.primaryPhone
            if (phone != null && !phone.isBlank()) {
                deliveryOptions.add(TwoFaDeliveryOptions("TEXT_MESSAGE", null, phone, true, 0))
            }
        }

        appData.form_schema?.forEach { formSchema ->
            if (formSchema.name == "emailAddress") {
                // The email option carries no masked value, so setPinDeliveryMethod sends an empty
                // emailAddress for it.
                deliveryOptions.add(TwoFaDeliveryOptions("EMAIL", null, null, true))
            }
        }
        return deliveryOptions
    }

    /**
     * cancelMessages is matched by substring in startPasskeyRegistration, so each entry must
     * appear in the SDK message exactly as written, brackets included.
     */
    companion object {
        /**
         * List of cancel error messages for WebAuthN registration error
         */
        private val cancelMessages = listOf(
            "User cancelled the selector",
            "[15] Flow has timed out.",
            "[16] Cancelled by user.",
            "[16] Canceled on BiometricPromptFragment.",
            "[5] Authentication canceled",
            "[50164] [5] Authentication canceled",
            "During begin sign in, failure response from one tap: 16: [28433] Cannot find a matching credential.",
            "No credentials available.",
            "The UI was interrupted - please try again.",
            "webauthn_error"
        )
    }

    /**
     * Central router for every journey reply. It first derives the action name, then checks
     * responseData for a top-level action_type, which takes priority over the step id. Otherwise
     * exactly one branch runs: it either completes the emitter with a Result or answers the
     * journey again with the same emitter. Gson parses responseData's JSON text into
     * branch-specific entities.
     */
    private fun handleResponse(response: TSIdoServiceResponse, emitter: SingleEmitter<Result>) {
        val gson = Gson()
        val actionIdentifier = mapJourneyStepToAction(response)
        logger.info("Transmit: success action identifier = $actionIdentifier")
        // Runs before any branch: logs the error data the response carries.
        handleServiceResponse(response)

        // A non-empty action_type on any step is passed to account protection and the step id is
        // ignored; empty or missing values fall through to the branches below.
        val riskTrigger = response.responseData?.optString(KEY_ACTION_TYPE)
        if (!riskTrigger.isNullOrEmpty()) {
            triggerAccountProtection(riskTrigger, emitter)
            return
        }
        when {
            actionIdentifier == Information.value -> {
                // Answered at once with the ClientInput option and no user input. The reply comes
                // back into handleResponse with the same emitter.
                submitClientResponse(TSIdoClientResponseOptionType.ClientInput.type, null, createIdoCallback(emitter))
            }

            actionIdentifier == Success.value -> {
                logger.info("Transmit: success action identifier = $actionIdentifier")
                val details =
                    gson.fromJson(response.responseData.toString(), OidcSuccessfullyRegistered::class.java)
                // Device risk events from now on are the signed-in user's.
                TSAccountProtection.setUserID(journeyUsername)
                // A missing id_token yields an empty string inside PasskeySuccessResult rather
                // than an error.
                emitter.onSuccess(Result(PasskeySuccessResult(details.json_data?.id_token ?: "")))
            }

            actionIdentifier == WebAuthnRegistration.value -> {
                val passkeyResponse =
                    gson.fromJson(response.responseData.toString(), PasskeyRegistrationResponse::class.java)
                // The WebAuthn user name from json_data is stored as relyingPartyId and reused by
                // both passkey flows. An empty value ends the step with handleErrorCode's generic
                // ApiError instead of starting registration.
                relyingPartyId = passkeyResponse.json_data?.webAuthnUserName ?: ""
                if (relyingPartyId.isEmpty()) {
                    emitter.onSuccess(
                        Result(
                            handleErrorCode(
                                errorCode = ""
                            )
                        )
                    )
                } else {
                    startPasskeyRegistration(emitter)
                }
            }

            actionIdentifier == CredentialPasskeyForm.value -> {
                // Cleared before authentication, so the passkey prompt never reuses a value left
                // by an earlier registration.
                relyingPartyId = ""
                // After an explicit logout the caller receives the action name instead of an
                // automatic passkey prompt, once.
                if (explicitLogout) {
                    explicitLogout = false
                    emitter.onSuccess(
                        Result(
                            actionIdentifier
                        )
                    )
                } else {
                    startPasskeyAuthentication(emitter)
                }
            }

            actionIdentifier == DebugBreak.value -> {
                // After 1000 ms on the main thread the break is answered with an empty ClientInput,
                // and the journey's next step comes back to the same emitter.
                scheduleClientInputCallback(createIdoCallback(emitter))
            }

            actionIdentifier == Rejection.value -> {
                val rejectionEntity =
                    gson.fromJson(response.responseData.toString(), RejectionResponse::class.java)
                // Rejection codes go through handleErrorCode, not buildErrorResult. For example,
                // "E4004" gets its own title with the shared generic message, and a missing
                // errorCode gets the generic title.
                emitter.onSuccess(
                    Result(
                        handleErrorCode(
                            errorCode = rejectionEntity.json_data?.errorCode
                        )
                    )
                )
            }

            actionIdentifier == CredentialPasswordForm.value || actionIdentifier == MediumRisk.value -> {
                val passwordFormResponse =
                    gson.fromJson(response.responseData.toString(), CredentialPasswordFormResponse::class.java)
                // If json_data carries an errorCode, the step completes with that code's ApiError;
                // without one it completes with the action name so the caller shows the form.
                passwordFormResponse.json_data?.errorCode?.let { errorCode ->
                    emitter.onSuccess(
                        Result(
                            handleErrorCode(
                                errorCode = errorCode
                            )
                        )
                    )
                } ?: emitter.onSuccess(Result(actionIdentifier))
            }

            actionIdentifier == SuccessValidation.value -> {
                val validation =
                    gson.fromJson(response.responseData.toString(), SuccessValidationFromResponse::class.java)
                emitter.onSuccess(Result(validation))
            }

            actionIdentifier == MobilePasskeyEducation.value ||
                    actionIdentifier == WebPasskeyEducation.value ||
                    actionIdentifier == DrsTriggerAction.value -> {
                // These steps need only the action name; the caller decides the next answer.
                emitter.onSuccess(Result(actionIdentifier))
            }

            actionIdentifier == TriggerAction.value -> {
                // The name is read from app_data.actionName, with top-level action_type as the
                // fallback. An empty result completes the step with the generic ApiError.
                val actionName = response.responseData?.optJSONObject(KEY_APP_DATA)
                    ?.optString(KEY_ACTION_NAME).orEmpty()
                    .ifEmpty { response.responseData?.optString(KEY_ACTION_TYPE).orEmpty() }
                if (actionName.isNotEmpty()) {
                    triggerAccountProtection(actionName, emitter)
                } else {
                    emitter.onSuccess(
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
                // An error is reported only when all four hold: error_data is present and not the
                // text "null", passcode is non-empty, and json_data exists. Otherwise the form is
                // treated as a fresh prompt.
                if (passcodeForm.error_data != null && passcodeForm.error_data != "null" &&
                        !passcodeForm.passcode.isNullOrEmpty() && passcodeForm.json_data != null) {
                    val errorToShow = ApiError().apply {
                        // E1002 takes its own title from the buildErrorResult table. Any
                        // other code leaves title null.
                        if (passcodeForm.json_data?.errorCode == "E1002") {
                            title = buildErrorResult(passcodeForm.json_data?.errorCode).title
                        }
                        message = passcodeForm.error_data
                        additionalInfo = passcodeForm.json_data?.errorCode ?: ""
                    }
                    emitter.onSuccess(Result(errorToShow))
                } else {

                    // Only email and phone_update contexts return an AppDataResult with the
                    // context type and target; any other or missing type returns the action name.
                    val validationTypes = listOf("email", "phone_update")
                    val passcodeContext = passcodeForm.app_data?.context
                    if (!passcodeContext?.type.isNullOrEmpty() && validationTypes.contains(passcodeContext?.type)) {
                        emitter.onSuccess(
                            Result(
                                if (passcodeForm.app_data != null) AppDataResult(
                                    passcodeContext?.type,
                                    passcodeForm.app_data?.target
                                ) else null
                            )
                        )
                    } else {
                        emitter.onSuccess(Result(actionIdentifier))
                    }
                }
            }

            actionIdentifier == MissingEmail.value || actionIdentifier == UpdatePhoneOtp.value || actionIdentifier == LowRiskPhoneOtp.value -> {
                // All three steps yield a TwoFactorAuthEntity; the delivery list from
                // buildDeliveryOptions is the only field set here.
                emitter.onSuccess(
                    Result(
                        // otp: as the two-factor entity the login presenter routes to the delivery options
                        com.elrifen.d_entity.bean.TwoFactorAuthEntity().apply { pinDeliveryOptionEntities = buildDeliveryOptions(response) }
                    )
                )
            }

            actionIdentifier == HighRiskMobileEducation.value -> {
                val passkeyResponse =
                    gson.fromJson(
                        response.responseData.toString(),
                        OidcVerifyIdentityResponse::class.java
                    )
                // The start_token is kept for startIdentityVerification. Without it the caller
                // gets a fixed ApiError instead of the action name.
                verificationToken = passkeyResponse.json_data?.start_token ?: ""
                if (verificationToken.isEmpty()) {
                    emitter.onSuccess(
                        Result(
                            ApiError().apply {
                                title = context?.getString(R.string.eh_something_went_wrong)
                                message = context?.getString(R.string.we_recived_an_unexpected_response)
                            }
                        )
                    )
                } else {
                    emitter.onSuccess(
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

                // Email and phone are passed unchanged into ContactInfo for the caller to confirm.
                val email = confirmContactInformationResponse.json_data.email
                val mobile = confirmContactInformationResponse.json_data.phoneNumber

                emitter.onSuccess(
                    Result(
                        ContactInfo(
                            email,
                            mobile
                        )
                    )
                )
            }

            actionIdentifier == MissingPhone.value || actionIdentifier == MissingBoth.value -> {
                // Missing phone or missing both return only the action name, with no parsed data.
                emitter.onSuccess(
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
                // The parsed FailedPasskeyRegistrationResponse is returned whole; the caller later
                // answers with failedPasskeyRegistrationContinue.
                emitter.onSuccess(
                    Result(
                        passkeyRegistrationEntity
                    )
                )
            }

            // "retry" has no ActionType constant; it arrives through mapJourneyStepToAction's
            // passthrough. It refreshes verificationToken, possibly to empty, before returning the
            // action name.
            actionIdentifier == "retry" -> {
                val passkeyResponse =
                    gson.fromJson(
                        response.responseData.toString(),
                        OidcVerifyIdentityResponse::class.java
                    )
                verificationToken = passkeyResponse.json_data?.start_token ?: ""
                emitter.onSuccess(
                    Result(
                        actionIdentifier
                    )
                )
            }

            actionIdentifier == FailedPassword.value -> {
                // isAccountLocked defaults to false when app_data or the flag is missing.
                val isAccountLocked = response.responseData?.optJSONObject(KEY_APP_DATA)
                    ?.optBoolean("isAccountLocked") ?: false
                emitter.onSuccess(
                    Result(
                        OidcFailedPassword(
                            isAccountLocked
                        )
                    )
                )
            }

            else -> {
                // Any unmatched step id, custom ones included, is parsed into the general
                // OidcJsonDataEntity for the caller to inspect.
                val oidcEntity = gson.fromJson(response.responseData.toString(), OidcJsonDataEntity::class.java)
                emitter.onSuccess(
                    Result(
                        oidcEntity
                    )
                )
            }
        }
    }

    /**
     * Only the title depends on the code. The message is always the generic try-again string,
     * which is also the title for unknown, empty or null codes. Example: "E2220" gives the
     * account-locked title. Without a Context both come out null. Unlike buildErrorResult,
     * additionalInfo is left unset.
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
            message = context?.getString(R.string.something_went_wrong_please_try_again_later)
        }
    }

    /**
     * Logging only; the error data does not change which branch handleResponse takes.
     */
    private fun handleServiceResponse(response: TSIdoServiceResponse) {
        response.errorData?.let { error ->
            logger.info("Request failed, error: ${error.errorMessage}")
        }
    }

    // Wires the Mosaic identity verification UI outcome to an SingleEmitter; the nested exceptions are
    // marker types caught by specific handlers.

    /**
     * Reports the outcome of the Mosaic identity verification UI to the callback.
     * On cancel or failure a "retry" response is submitted before the result is delivered.
     */
    internal class MosaicIdvStatusCallback(
        private val callback: SingleEmitter<Result>,
        private val impl: OidcProviderImpl
    ) : ITSIdentityVerificationMosaicUIStatus {

        /**
         * Completes with the marker string idv_completed; this class sends the journey no answer
         * on success. A disposed emitter is skipped.
         */
        override fun mosaicUIVerificationCompleted() {
            if (!callback.isDisposed) {
                val result = Result("idv_completed")
                callback.onSuccess(result)
            }
        }

        /**
         * On failure the journey is sent the retry option with a fresh IdvRetryState, then the
         * emitter completes with idv_failed. If the emitter is disposed, both steps are skipped.
         */
        override fun mosaicUIVerificationFailed(error: TSIdentityVerificationError) {
            try {
                if (!callback.isDisposed) {
                    val retryState = IdvRetryState()
                    val emitterCallback = impl.createIdoCallback(callback)
                    impl.submitClientResponse("retry", retryState, emitterCallback)

                    val result = Result("idv_failed")
                    callback.onSuccess(result)
                }
            } catch (t: StartIdentityVerificationParseException) {
            }

        }

        /**
         * Same sequence as failure, ending with idv_cancelled.
         */
        override fun mosaicUIVerificationCanceled() {
            if (!callback.isDisposed) {
                val retryState = IdvRetryState()
                val emitterCallback = impl.createIdoCallback(callback)
                impl.submitClientResponse("retry", retryState, emitterCallback)

                val result = Result("idv_cancelled")
                callback.onSuccess(result)
            }
        }
    }

    class GenerateDebugPinIfNeededException : RuntimeException()

    class OidcCallbackParseException : RuntimeException()

    /**
     * Caught and dropped inside mosaicUIVerificationFailed.
     */
    class StartIdentityVerificationParseException : RuntimeException()

    class StartPasskeyAuthenticationIOException : RuntimeException()

    class StartPasskeyRegistrationCallbackException : RuntimeException()

    class StartRiskRecommendationIOException : RuntimeException()
}
