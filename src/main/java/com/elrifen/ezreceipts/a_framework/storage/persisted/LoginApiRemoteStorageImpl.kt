/*
 * Implements the login storage contract against the remote account API, and every public method
 * returns an RxJava Single that emits a loosely typed result instead of signalling errors. Each
 * public method first checks network availability and otherwise emits a Result holding
 * ApiError(-2). Password login and access-token login run the same chain: Set-Cookie headers are
 * scanned for a user token, the response becomes an HTTP result, and then the body is parsed into
 * a user profile or the server error code is turned into a specific entity wrapped in
 * ClaimFormData. The userToken field is state shared by those two steps, so the cookie scan must
 * run before the result mapping that reads it. Gov login exchanges an authorization code for a
 * token and then checks its nonce.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import android.util.Base64
import com.google.gson.Gson
import com.elrifen.d_entity.bean.ClaimFormData
import com.elrifen.d_entity.bean.AlertMessage as ClashedAccountsEntity
import com.elrifen.d_entity.bean.CustomerServiceAlertEntity
import com.elrifen.d_entity.bean.ErrorDetailException
import com.elrifen.d_entity.bean.GetGovLoginAuthTokenEntity
import com.elrifen.d_entity.bean.GovLoginAuthTokenEntity
import com.elrifen.d_entity.bean.GovLoginExternalRedirect
import com.elrifen.d_entity.bean.TwoFactorAuthEntity
import com.elrifen.d_entity.bean.UserProfileEntity
import com.elrifen.d_entity.bean.AlertMessageEntity as WrongAppEntity
import com.elrifen.ezreceipts.EzReceiptsApp
import com.elrifen.ezreceipts.a_framework.api.parser.UserProfileParser
import com.elrifen.ezreceipts.comm.net.http.parsers.TextParserException
import com.elrifen.ezreceipts.comm.net.http.request.WageHttpRequest
import com.elrifen.ezreceipts.StringResources
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.Result as HttpResult
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import com.elrifen.framework.comm.RedirectUrlMessage as ClashedAccountsExtendedMessage
import com.elrifen.framework.comm.ExtendedMessage
import analytics.AnalyticsProvider as AppRepository
import app.net.api.AccountApi
import app.net.api.ApiEndpointProvider
import app.phone.DateFormatter
import app.dto.ServiceAlertResponse
import app.dto.UserNameDTO as UserName
import twofactor.TwoFactorAuthDto as TwoFactorAuthResponse
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import javax.inject.Inject
import app.profile.UserProfile2
import storage.LoginApiStorage
import result.ApiError
import result.Result
import retrofit2.Response
import app.mapper.BooleanResultMapper
import app.mapper.GovLoginTokenMapper
import app.mapper.LoginGovErrorResponseMapper
import app.mapper.LoginResultMapper
import app.mapper.LoginResultResponseMapper
import app.mapper.SecureMfaResultMapper
import io.reactivex.functions.Function
import dto.translate.AlertMapper
import dto.translate.UserProfileMapper
import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * The injected fields are lateinit, so calling any method before injection fills them throws
 * UninitializedPropertyAccessException.
 */
class LoginApiRemoteStorageImpl : LoginApiStorage {

	@Inject
	lateinit var apiEndpointProvider: ApiEndpointProvider
	@Inject
	lateinit var firebaseAnalyticsProvider: AppRepository

	/**
	 * Holds the "name=value" part of the last matching cookie. It starts empty and is not cleared
	 * between calls, so a profile gets whatever value the most recent cookie scan left here.
	 */
	private var userToken = ""

	/**
	 * NO_WRAP keeps the Base64 text on one line with no trailing newline, which a header value
	 * needs. For example, "a:b" becomes "Basic YTpi".
	 */
	private fun toBasicAuthHeader(loginToken: String): String {
		val dataBytes = loginToken.toByteArray(Charsets.UTF_8)
		return "Basic " + Base64.encodeToString(dataBytes, Base64.NO_WRAP)
	}

	/**
	 * Read from the application's server client on every call, never cached here.
	 */
	private fun getClientId() = EzReceiptsApp.getInstance().serverClient.authorizationHeader

	/**
	 * The cookie step runs before LoginResultResponseMapper so that userToken is set before
	 * mapAccessTokenResult copies it into the profile. Each onErrorReturn turns a thrown error
	 * into a result, so the next map always receives a value and not an error signal.
	 */
	private fun performAccessTokenLogin(accessToken: String, url: String): Single<Any> {
		val api: AccountApi = apiEndpointProvider.accountApi

		val loginWithAccessTokenResult = api.getXmlReceipts(accessToken, url)
				.map { r ->
					try {
						this@LoginApiRemoteStorageImpl.parseCookies(r)
					} catch (e: LoginWithAccessTokenCookieException) {
						null
					}
				}
				.map(LoginResultResponseMapper())
				.onErrorReturn(ThrowableToResultMapper())
				.map<Any> { r ->
					try {
						mapAccessTokenResult(r as HttpResult)
					} catch (e: LoginWithAccessTokenResultException) {
						null
					}
				}
				.onErrorReturn(ThrowableToResultMapper())
				.map<Any>(LoginResultMapper())
		return loginWithAccessTokenResult
	}

	private fun parseCookies(stringResponse: Response<String>): Response<String> {
		// Matching is case-insensitive through the lowercase Locale.US form, and the last matching
		// header wins. For example, "UserToken=abc; Path=/" stores "UserToken=abc", because
		// substringBefore drops the attributes and trim strips spaces and control characters.
		for (header in stringResponse.headers().values("Set-Cookie")) {
			if (header.lowercase(Locale.US).contains("usertoken")) {
				userToken = header.substringBefore(";").trim { it <= ' ' }
			}
		}
		// Returns the same response unchanged, so the chain goes on to LoginResultResponseMapper.
		return stringResponse
	}

	@Throws(TextParserException::class, IOException::class)
	private fun mapAccessTokenResult(result: HttpResult): HttpResult {
		// On success the body string is parsed into a UserProfile2, mapped to the profile bean,
		// and given the captured cookie value as its clientConfigurationUrl.
		if (result.isSuccess) {
			val performLoginResultString = result.data as String?
			val inputFormatObj: InputStream = ByteArrayInputStream(performLoginResultString?.toByteArray())
			val parser = UserProfileParser(inputFormatObj)
			val tmpUserProfile = parser.parse() as UserProfile2

			val userProfile = UserProfileMapper.toUserProfileBean(tmpUserProfile)
			userProfile.clientConfigurationUrl = userToken
			return HttpResult(ClaimFormData(userProfile))
		}

		val gson = Gson()

		// check the error messages
		val extendedMessage = result.error as ExtendedMessage
		val customerServiceAlertEntity: CustomerServiceAlertEntity?
		val wrongAppEntity: WrongAppEntity

		// 419 and 40723 both yield ClaimFormData(true), which lets callers tell them apart from
		// profile results only by the payload type.
		if (extendedMessage.getCode() == 419) {
			return HttpResult(ClaimFormData(java.lang.Boolean.TRUE))
		}
		if (extendedMessage.getCode() == 417) {
			// For 417 the description text is JSON that is parsed into a ServiceAlertResponse, and
			// only its alert message is mapped.
			val serviceAlertResponse = gson.fromJson(extendedMessage.getDescription(), ServiceAlertResponse::class.java)
			customerServiceAlertEntity = AlertMapper.toCustomerServiceAlert(serviceAlertResponse.alertMessage)
			return HttpResult(ClaimFormData(customerServiceAlertEntity))
		}
		when (extendedMessage.getCode()) {
			4017 -> {
				wrongAppEntity = AlertMapper.toWrongApp(extendedMessage)
				return HttpResult(ClaimFormData(wrongAppEntity))
			}
			40733, 40722 -> {
				val url = AlertMapper.extractWebUrl(extendedMessage)
				// Both codes build a redirect from the message's web URL. Code 40733 flags it as a
				// version update, while 40722 gives false.
				val isVersionUpdate = extendedMessage.getCode() == 40733
				val govLoginExternalRedirect = GovLoginExternalRedirect(url, isVersionUpdate)
				return HttpResult(ClaimFormData(govLoginExternalRedirect))
			}
			40723 -> return HttpResult(ClaimFormData(true))
			40735 -> {
				val claimFormData = ClaimFormData()
				claimFormData.setError40735(true)
				return HttpResult(claimFormData)
			}
			40734 -> {
				val claimFormData = ClaimFormData()
				claimFormData.setError40734(true)
				return HttpResult(claimFormData)
			}
			else -> {
				// Any other code passes the raw ExtendedMessage through for LoginResultMapper to
				// handle.
				return HttpResult(extendedMessage)
			}
		}
	}

	override fun verifyUsername(username: String): Single<Any> {
		// The -2 ApiError is the offline result that every public method here uses.
		return if (DateFormatter.isNetworkAvailable()) {
			val queryString = WageHttpRequest.getUrlTemplate(StringResources.verifyUsernameUrl)
			val api = apiEndpointProvider.accountApi
			// The username is sent as a UserName body together with the client authorization
			// header. BooleanResultMapper then reduces the outcome, and transport errors become
			// results first.
			api.getUserInfo(queryString, getClientId(), UserName(username))
					.map(DefaultResponseErrorMapper())
					.onErrorReturn(ThrowableToResultMapper())
					.map(BooleanResultMapper())
		} else Single.just(Result(ApiError(-2)))
	}

	override fun sendVerificationCode(username: String): Single<Any> {
		return if (DateFormatter.isNetworkAvailable()) {
			val queryString = WageHttpRequest.getUrlTemplate(StringResources.sendVerificationCodeUrl)
			val api = apiEndpointProvider.accountApi
			// Same shape as verifyUsername, but SecureMfaResultMapper interprets the response.
			api.listEmployees(queryString, getClientId(), UserName(username))
					.map(DefaultResponseErrorMapper())
					.onErrorReturn(ThrowableToResultMapper())
					.map(SecureMfaResultMapper())
		} else Single.just(Result(ApiError(-2)))
	}

	override fun loginWithAccessToken(accessToken: String, useTransmitOidc: Boolean): Single<Any> {
		return if (DateFormatter.isNetworkAvailable()) {
			// The flag only chooses which URL template is used, and both cases share one pipeline.
			val loginQueryParameters = WageHttpRequest.getUrlTemplate(
					if (useTransmitOidc) StringResources.transmitOidcLoginUrl
					else StringResources.accessTokenLoginUrl
			)
			// The access token is UTF-8 encoded and then Base64 encoded on a single line before it
			// is sent.
			performAccessTokenLogin(Base64.encodeToString(accessToken.toByteArray(), Base64.NO_WRAP), loginQueryParameters)
		} else Single.just(Result(ApiError(-2)))
	}

	override fun getGovLoginAuthToken(getGovLoginAuthTokenEntity: GetGovLoginAuthTokenEntity): Single<Any> {
		return if (DateFormatter.isNetworkAvailable()) {
			val serverClient = EzReceiptsApp.getInstance().serverClient
			// The token URL is the server client's base URL followed by a localized path resource,
			// not a URL template.
			val url = serverClient.baseUrl + EzReceiptsApp.getInstance().getString(StringResources.govLoginTokenPath)
			apiEndpointProvider.accountApi.run {
				// The grant type, PKCE verifier and code come from the caller's entity. The same
				// entity is handed to GovLoginResultMapper so that its nonce can be compared with
				// the token.
				requestAccessToken(
						url,
						getGovLoginAuthTokenEntity.grantType,
						codeVerifier = getGovLoginAuthTokenEntity.codeVerifier,
						code = getGovLoginAuthTokenEntity.code
				)
						.map(LoginGovErrorResponseMapper())
						.onErrorReturn(ThrowableToResultMapper())
						.map(GovLoginTokenMapper())
						.flatMap(GovLoginResultMapper(getGovLoginAuthTokenEntity))
			}
		} else Single.just(Result(ApiError(-2)))
	}

	override fun login(loginToken: String, isBiometricsUsed: Boolean, isPinUsed: Boolean): Single<Any> {

		return if (DateFormatter.isNetworkAvailable()) {
			// Biometrics takes precedence over a PIN. For example, when both flags are true the
			// method sent is "2", and when neither is true it is "1".
			val usedLoginMethod = if (isBiometricsUsed) {
				"2"
			} else if (isPinUsed) {
				"3"
			} else {
				"1"
			}

			val api = apiEndpointProvider.accountApi
			val basicAuthHeader = toBasicAuthHeader(loginToken)
			val queryString = WageHttpRequest.getUrlTemplate(StringResources.loginUrl)

			// The chain has the same step order as performAccessTokenLogin, so the cookie scan
			// again comes before the result mapping.
			api.getLogonXml(basicAuthHeader, usedLoginMethod, queryString)
					.map { r ->
						try {
							this@LoginApiRemoteStorageImpl.loginCookies(r)
						} catch (e: LoginCookieException) {
							null
						}
					}
					.map(LoginResultResponseMapper())
					.onErrorReturn(ThrowableToResultMapper())
					.map<Any> { r ->
						try {
							this@LoginApiRemoteStorageImpl.loginResult(r as HttpResult)
						} catch (e: LoginResultException) {
							null
						}
					}
					.onErrorReturn(ThrowableToResultMapper())
					.map(LoginResultMapper())
		} else Single.just(Result(ApiError(-2)))
	}

	/**
	 * Behaves exactly like parseCookies and writes the same userToken field.
	 */
	private fun loginCookies(stringResponse: Response<String>): Response<String> {

		for (header in stringResponse.headers().values("Set-Cookie")) {
			if (header.lowercase(Locale.US).contains("usertoken")) {
				userToken = header.substringBefore(";").trim { it <= ' ' }
			}
		}
		return stringResponse
	}

	@Throws(TextParserException::class, IOException::class)
	private fun loginResult(result: HttpResult): HttpResult {
		if (result.isSuccess) {
			val performLoginResultString = result.data as String?
			val inputFormatObj = ByteArrayInputStream(performLoginResultString?.toByteArray())
			val userProfile: UserProfileEntity
			val parser = UserProfileParser(inputFormatObj)
			val tmpUserProfile = parser.parse() as UserProfile2

			userProfile = UserProfileMapper.toUserProfileBean(tmpUserProfile)
			userProfile.clientConfigurationUrl = userToken
			return HttpResult(ClaimFormData(userProfile))
		}
		val gson = Gson()
		val extendedMessage = result.error as ExtendedMessage
		val twoFactorAuthEntity: TwoFactorAuthEntity
		val wrongAppEntity: WrongAppEntity
		// check the error messages
		val customerServiceAlertEntity: CustomerServiceAlertEntity
		val clashed: ClashedAccountsEntity
		when (extendedMessage.getCode()) {
			412 -> {
				// The 412 description is JSON that is parsed into the two-factor response before
				// mapping.
				val twoFactorAuthResponse = gson.fromJson(extendedMessage.getDescription(), TwoFactorAuthResponse::class.java)
				twoFactorAuthEntity = AlertMapper.toTwoFactorAuth(twoFactorAuthResponse)
				return HttpResult(ClaimFormData(twoFactorAuthEntity))
			}
			419 -> return HttpResult(ClaimFormData(java.lang.Boolean.TRUE))
			40741 -> {
				val claimFormData = ClaimFormData()
				claimFormData.setError40741(true)
				return HttpResult(claimFormData)
			}
			417 -> {
				val serviceAlertResponse = gson.fromJson(extendedMessage.getDescription(), ServiceAlertResponse::class.java)
				customerServiceAlertEntity = AlertMapper.toCustomerServiceAlert(serviceAlertResponse.alertMessage)

				firebaseAnalyticsProvider.logLoginFailure(ErrorDetailException(customerServiceAlertEntity.label, customerServiceAlertEntity.message))
				return HttpResult(ClaimFormData(customerServiceAlertEntity))
			}
			4017 -> {
				wrongAppEntity = AlertMapper.toWrongApp(extendedMessage)
				firebaseAnalyticsProvider.logLoginFailure(ErrorDetailException(wrongAppEntity.title, wrongAppEntity.message))
				return HttpResult(ClaimFormData(wrongAppEntity))
			}
			409 -> {
				// For 409 the error must also be the redirect-URL message type, because the
				// clashed-accounts mapping reads it as that type.
				clashed = AlertMapper.toClashedAccounts(result.error as ClashedAccountsExtendedMessage)
				firebaseAnalyticsProvider.logLoginFailure(ErrorDetailException(clashed.title, clashed.message))
				return HttpResult(ClaimFormData(clashed))
			}
			else -> {
				firebaseAnalyticsProvider.logLoginFailure(ErrorDetailException(extendedMessage.getTitle(), extendedMessage.getParagraph()))
				return HttpResult(extendedMessage)
			}
		}
	}

	/**
	 * Runs after GovLoginTokenMapper and turns each Result into a new Single, comparing the
	 * returned ID token's nonce with the one from the request.
	 */
	private class GovLoginResultMapper(private val getGovLoginAuthTokenEntity: GetGovLoginAuthTokenEntity) : Function<Any?, SingleSource<Any>> {
		override fun apply(o: Any): SingleSource<Any>? {
			return try {
				mapResult(o as Result)
			} catch (e: GovLoginResultException) {
				null
			}

		}

		private fun mapResult(result: Result): SingleSource<Any> {
			// A failed Result passes through unchanged, so the nonce is checked only when a token
			// was actually returned.
			return if (result.isSuccess) {
				val govLoginAuthTokenEntity = result.data as GovLoginAuthTokenEntity
				// Accept the token only when its nonce matches the one sent with the request.
				if (govLoginAuthTokenEntity.decodedIdToken?.nonce == getGovLoginAuthTokenEntity.nonce) {
					Single.just(result)
				} else {
					// A mismatch is emitted as a successful Single carrying an ApiError with
					// localized nonce texts, so subscribers see it as a result and not as an
					// error.
					val errorMessage = ApiError()
					errorMessage.setTitle(EzReceiptsApp.getInstance().getString(StringResources.nonceMismatchTitle))
					errorMessage.setMessage(EzReceiptsApp.getInstance().getString(StringResources.nonceMismatchMessage))
					Single.just(Result(errorMessage))
				}
			} else {
				Single.just(result)
			}
		}
	}

	/**
	 * These are private marker exceptions, and each one is named by exactly one catch clause in
	 * the chains above.
	 */
	private class LoginWithAccessTokenCookieException : RuntimeException()

	private class LoginWithAccessTokenResultException : RuntimeException()

	private class LoginCookieException : RuntimeException()

	private class LoginResultException : RuntimeException()

	private class GovLoginResultException : RuntimeException()

	companion object
}
