/*
 * Sends the two-factor sign-in calls to the server: PIN verification, PIN delivery,
 * self-identification update and delete, and activation-link verification, each returning an
 * RxJava Single subscribed on the io scheduler. Each method checks
 * DateFormatter.isNetworkAvailable() and, when it is false, returns Result(ApiError(-2)) without
 * touching the API. requestAuth and updateEntry share one pipeline that copies the "usertoken"
 * cookie from the raw response into the userToken field and later writes that field into the
 * parsed user profile, so the cookie step must come before parsing. The other three methods run a
 * fixed parser, onErrorReturn and mapper chain.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.net.api.ApiEndpointProvider
import com.elrifen.d_entity.bean.ClaimFormData
import com.elrifen.d_entity.bean.EmployeeIdentity
import com.elrifen.d_entity.bean.TwoFaDeliveryOptions
import com.elrifen.ezreceipts.a_framework.api.parser.UserProfileParser
import com.elrifen.ezreceipts.comm.net.http.parsers.TextParserException
import com.elrifen.framework.android.comm.http.Result as HttpResult
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import com.elrifen.framework.comm.ExtendedMessage
import app.dto.SelfIdDTO as SelfIdRequest
import app.dto.SelfIdWrapperDTO as SelfIdWrapper
import result.ApiError
import result.Result
import io.reactivex.functions.Function
import java.io.ByteArrayInputStream
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import app.mapper.LoginResultMapper
import app.mapper.TwoFaAuthResponseMapper
import app.phone.DateFormatter
import app.profile.UserProfile2 as ParsedUserProfile
import repository.ReceiptRepository
import request.DeliveryRequest
import request.DeliveryWrapper
import request.VerifyPinRequest
import request.VerifyPinWrapper
import retrofit2.Response
import schedulers.SchedulerProvider
import dto.translate.UserProfileMapper
import auth.twofa.parsers.SelfIdResultMapper
import auth.twofa.parsers.SelfIdResultParser
import auth.twofa.parsers.TwoFaGetPinMapper
import auth.twofa.parsers.TwoFaGetPinParser
import auth.twofa.parsers.TwoFaOptionsMapper
import auth.twofa.parsers.TwoFaOptionsParser
import io.reactivex.Single

class TwoFaAuthRemoteStorageImpl : ReceiptRepository {

    /**
     * Field-injected, so it must be set before any online call, because reading the lateinit
     * property earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    /**
     * Shared by requestAuth and updateEntry. It holds the cookie from whichever response set it
     * last and is not cleared between calls, so a response without the cookie reuses the earlier
     * value.
     */
    private var userToken: String = ""

    override fun requestAuth(enteredPin: String, rememberDevice: Boolean, verifyPinUrl: String, token: String, deliveryMethodUserValue: String?): Single<*> {
        if (DateFormatter.isNetworkAvailable()) {
            // rememberDevice travels as the string "YES" or "NO", and deliveryMethodUserValue is
            // passed through even when null.
            val verifyPinWrapper = VerifyPinWrapper(VerifyPinRequest(
                    token, enteredPin, if (rememberDevice) "YES" else "NO",
                    deliveryMethodUserValue
            ))
            // The stages run in this order: cookie capture on the raw Response,
            // TwoFaAuthResponseMapper, a first onErrorReturn that replaces any error so far with a
            // value, the profile parse, a second onErrorReturn for parse failures, then
            // LoginResultMapper for the caller.
            return apiEndpointProvider.getApi().verifyPin(verifyPinUrl, verifyPinWrapper)
                    .subscribeOn(SchedulerProvider.io())
                    .map(object : Function<Response<*>, Response<*>?> {
                        override fun apply(input: Response<*>): Response<*>? =
                                try {
                                    captureUserToken(input)
                                } catch (e: VerifyPinCaptureIOException) {
                                    null
                                }

                        // Keeps the value of the "usertoken" cookie for the parsed user profile
                        fun captureUserToken(responseInput: Response<*>): Response<*> {
                            // All Set-Cookie headers are scanned and every match overwrites the
                            // field, so the last matching header wins.
                            for (userToken in responseInput.headers().values("Set-Cookie")) {
                                if (userToken.lowercase(Locale.US).contains("usertoken", ignoreCase = true)) {
                                    // Keeps the whole name=value part before the first semicolon,
                                    // so "UserToken=abc; Path=/" matches case-insensitively and
                                    // stores "UserToken=abc".
                                    val token = userToken.substringBefore(";")
                                    this@TwoFaAuthRemoteStorageImpl.userToken = token.trim()
                                }
                            }
                            // Returns the same Response unchanged, so the next stage still sees
                            // the full body.
                            return responseInput
                        }
                    }).map(TwoFaAuthResponseMapper()).onErrorReturn(ThrowableToResultMapper())
                    .map(object : Function<Any, Any?> {
                        @Throws(TextParserException::class, IOException::class)
                        override fun apply(input: Any): HttpResult? =
                                try {
                                    parseVerifyPinResult(input as HttpResult)
                                } catch (e: VerifyPinParseIOException) {
                                    null
                                }

                        @Throws(TextParserException::class, IOException::class)
                        fun parseVerifyPinResult(responseInput: HttpResult): HttpResult? {
                            var result: HttpResult? = null
                            // On success the body, which must be a String, is parsed from its
                            // UTF-8 bytes into a profile, turned into a bean and wrapped in
                            // ClaimFormData.
                            if (responseInput.isSuccess()) {
                                val userProfile = UserProfileParser(
                                        ByteArrayInputStream((responseInput.getData() as String).toByteArray(Charsets.UTF_8))).parse() as ParsedUserProfile
                                val userProfileBean = UserProfileMapper.toUserProfileBean(userProfile)
                                // The captured cookie is carried in clientConfigurationUrl, which
                                // depends on captureUserToken having run earlier in the same
                                // chain.
                                userProfileBean.clientConfigurationUrl = userToken
                                val passkey = ClaimFormData(userProfileBean)
                                result = HttpResult(passkey)
                            } else {
                                // Code 419 becomes a successful HttpResult holding
                                // ClaimFormData(true) instead of an error, and any other code
                                // keeps its ExtendedMessage as the error result.
                                if ((responseInput.getError() as ExtendedMessage).getCode() == 419) {
                                    val passkey = ClaimFormData(true)
                                    result = HttpResult(passkey)
                                } else
                                    result = HttpResult(responseInput.getError() as ExtendedMessage)
                            }
                            // The returned HttpResult then passes through the second
                            // onErrorReturn, which also catches exceptions thrown by the parser or
                            // the casts above.
                            return result
                        }
                    }).onErrorReturn(ThrowableToResultMapper())
                    .map(LoginResultMapper())
        } else
            return Single.just(Result(ApiError(-2)))
    }

    override fun submitEntry(twoFaPinDeliveryOptionEntity: TwoFaDeliveryOptions, url: String, token: String): Single<*> {
        if (DateFormatter.isNetworkAvailable()) {
            // The masked value is sent only when deliveryMethodSourceID is null; when a source ID
            // is present, the fourth field is null.
            val deliveryOptions = DeliveryRequest(token, twoFaPinDeliveryOptionEntity.deliveryMethodType,
                    twoFaPinDeliveryOptionEntity.deliveryMethodSourceID,
                    if (twoFaPinDeliveryOptionEntity.deliveryMethodSourceID == null) twoFaPinDeliveryOptionEntity.maskedValue else null)
            val deliveryOptionsWrapper = DeliveryWrapper(deliveryOptions)
            // No cookie is captured here, and onErrorReturn turns request or parser failures into
            // a value before TwoFaGetPinMapper runs.
            return apiEndpointProvider.getApi().submitDelivery(url, deliveryOptionsWrapper).subscribeOn(SchedulerProvider.io())
                    .map(TwoFaGetPinParser())
                    .onErrorReturn(ThrowableToResultMapper())
                    .map(TwoFaGetPinMapper())
        } else
            return Single.just(Result(ApiError(-2)))
    }

    override fun updateEntry(url: String, token: String, selfIdEntity: EmployeeIdentity): Single<*> {
        if (DateFormatter.isNetworkAvailable()) {
            // Builds the same body as deleteEntry, sending isActive as "YES" or "NO".
            val selfIdRequest = SelfIdRequest(token, selfIdEntity.firstName,
                    selfIdEntity.lastName, selfIdEntity.ssn, if (selfIdEntity.isActive) "YES" else "NO")
            val selfIdRequestWrapper = SelfIdWrapper(selfIdRequest)

            // Runs the same stages as requestAuth against updateSelfId: capture the usertoken
            // cookie, map, recover, parse the profile, recover, then LoginResultMapper.
            return apiEndpointProvider.getApi().updateSelfId(url, selfIdRequestWrapper).subscribeOn(SchedulerProvider.io())
                    .map(object : Function<Response<*>, Response<*>?> {
                        override fun apply(input: Response<*>): Response<*>? =
                                try {
                                    captureUserToken(input)
                                } catch (e: ValidateSelfIdCaptureIOException) {
                                    null
                                }

                        // Keeps the value of the "usertoken" cookie for the parsed user profile
                        fun captureUserToken(responseInput: Response<*>): Response<*> {
                            // As in requestAuth, the last matching Set-Cookie header wins.
                            for (userToken in responseInput.headers().values("Set-Cookie")) {
                                if (userToken.lowercase(Locale.US).contains("usertoken", ignoreCase = true)) {
                                    val token = userToken.substringBefore(";")
                                    this@TwoFaAuthRemoteStorageImpl.userToken = token.trim()
                                }
                            }
                            return responseInput
                        }
                    }).map(TwoFaAuthResponseMapper()).onErrorReturn(ThrowableToResultMapper())
                    .map(object : Function<Any, Any?> {
                        @Throws(TextParserException::class, IOException::class)
                        override fun apply(input: Any): HttpResult? =
                                try {
                                    parseValidateSelfIdResult(input as HttpResult)
                                } catch (e: ValidateSelfIdParseIOException) {
                                    null
                                }

                        @Throws(TextParserException::class, IOException::class)
                        fun parseValidateSelfIdResult(responseInput: HttpResult): HttpResult? {
                            var result: HttpResult? = null
                            if (responseInput.isSuccess()) {
                                val userProfile = UserProfileParser(
                                        ByteArrayInputStream((responseInput.getData() as String).toByteArray(Charsets.UTF_8))).parse() as ParsedUserProfile
                                val userProfileBean = UserProfileMapper.toUserProfileBean(userProfile)
                                // Reads the userToken captured by this chain's first stage, so a
                                // response without the cookie carries the earlier call's value.
                                userProfileBean.clientConfigurationUrl = userToken
                                val passkey = ClaimFormData(userProfileBean)
                                result = HttpResult(passkey)
                            } else {
                                // Uses the same 419 handling as requestAuth, returning
                                // ClaimFormData(true) as a success and other codes as an error.
                                if ((responseInput.getError() as ExtendedMessage).getCode() == 419) {
                                    val passkey = ClaimFormData(true)
                                    result = HttpResult(passkey)
                                } else
                                    result = HttpResult(responseInput.getError() as ExtendedMessage)
                            }
                            return result
                        }
                    }).onErrorReturn(ThrowableToResultMapper())
                    .map(LoginResultMapper())
        } else
            return Single.just(Result(ApiError(-2)))
    }

    override fun createEntry(url: String, token: String, verifyActivationLinkRequestDeliveryOptionEntity: TwoFaDeliveryOptions): Single<*> {
        // Built before the network check, using only token, type and source ID, so no masked value
        // is ever sent for activation-link verification.
        val deliveryOptions = DeliveryRequest(token, verifyActivationLinkRequestDeliveryOptionEntity.deliveryMethodType,
                verifyActivationLinkRequestDeliveryOptionEntity.deliveryMethodSourceID)
        val deliveryOptionsWrapper = DeliveryWrapper(deliveryOptions)

        if (DateFormatter.isNetworkAvailable())
            // Goes through TwoFaOptionsParser and TwoFaOptionsMapper, with onErrorReturn between
            // them replacing failures with a value.
            return apiEndpointProvider.getApi().verifyActivationLink(url, deliveryOptionsWrapper).subscribeOn(SchedulerProvider.io())
                    .map(TwoFaOptionsParser())
                    .onErrorReturn(ThrowableToResultMapper())
                    .map(TwoFaOptionsMapper())
        else
            return Single.just(Result(ApiError(-2)))
    }

    override fun deleteEntry(url: String, token: String, selfIdEntity: EmployeeIdentity): Single<*> {
        if (DateFormatter.isNetworkAvailable()) {
            val selfIdRequest = SelfIdRequest(token, selfIdEntity.firstName,
                    selfIdEntity.lastName, selfIdEntity.ssn, if (selfIdEntity.isActive) "YES" else "NO")
            val selfIdRequestWrapper = SelfIdWrapper(selfIdRequest)

            // Uses the plain parser chain, so no cookie is read and userToken keeps whatever value
            // it had.
            return apiEndpointProvider.getApi().deleteSelfId(url, selfIdRequestWrapper).subscribeOn(SchedulerProvider.io())
                    .map(SelfIdResultParser())
                    .onErrorReturn(ThrowableToResultMapper())
                    .map(SelfIdResultMapper())
        } else
            return Single.just(Result(ApiError(-2)))
    }

    class VerifyPinCaptureIOException : RuntimeException()

    class VerifyPinParseIOException : RuntimeException()

    class ValidateSelfIdCaptureIOException : RuntimeException()

    class ValidateSelfIdParseIOException : RuntimeException()

    companion object

}
