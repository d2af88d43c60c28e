/*
 * Starts an identity verification session by posting a start token to `api/v1/verification/start`
 * and handing back the decoded session data. `startSession` builds the Retrofit service through
 * `TSIDVNetworkManager`, fills a `TSStartSessionModel` with the fixed client type and a default
 * `TSConsentRequest`, then executes the call. The nested data classes mirror the JSON body and
 * response through their `@SerializedName` keys. Any failure comes back as `null` after being
 * logged.
 */
package com.obridex.identityverification.logic.imagedetction.imp.networking.requests.verification

import android.content.Context
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.obridex.identityverification.logic.TSVerifyIDModuleInfo
import com.obridex.identityverification.logic.imagedetction.imp.networking.manager.TSIDVNetworkManager
import com.obridex.identityverification.logic.imagedetction.imp.networking.requests.CameraImageTypes
import com.ts.coresdk.TSCall
import com.ts.coresdk.TSLog
import com.ts.coresdk.TSNetworkResponse
import retrofit2.http.Body
import retrofit2.http.POST

internal object TSStartSessionRequest {

    @Keep
    interface TSStartSessionApiService {

        /**
         * The path is relative, so it resolves against the `baseUrl` handed to
         * `TSIDVNetworkManager.create`.
         */
        @POST("api/v1/verification/start")
        fun startSession(
            @Body startSessionModel: TSStartSessionModel
        ): TSCall<TSStartSessionResponse>
    }

    /**
     * Callers set only the desktop flag, the token and the consent; `clientType` keeps its default
     * unless overridden.
     */
    @Keep
    data class TSStartSessionModel(
        @SerializedName("accessed_from_desktop")
        val accessedFromDesktop: Boolean,
        @SerializedName("start_token")
        val startToken: String,
        @SerializedName("client_type")
        val clientType: String = "mobile_sdk",
        @SerializedName("consent")
        val consent: TSConsentRequest
    ) {
        override fun toString(): String =
            "TSStartSessionRequest(accessedFromDesktop=$accessedFromDesktop, startToken=$startToken, clientType=$clientType, consent=$consent)"
    }

    /**
     * Only `userToken` is declared nullable, but Gson fills fields reflectively, so a missing key
     * can still leave a non-null Kotlin property holding null.
     */
    @Keep
    data class TSStartSessionResponse(
        @SerializedName("user_token")
        val userToken: String?,
        @SerializedName("session_id")
        val sessionID: String,
        @SerializedName("settings")
        val settings: TSStartSessionSettingsResponse,
        @SerializedName("required_images")
        val requiredImages: List<CameraImageTypes>
    )

    /**
     * Most display options arrive as nullable strings; only `refineImages` and
     * `showConsentMessage` are typed as Booleans.
     */
    @Keep
    data class TSStartSessionSettingsResponse(
        @SerializedName("logoUrl")
        val logoUrl: String?,
        @SerializedName("theme")
        val theme: String?,
        @SerializedName("introType")
        val introType: String?,
        @SerializedName("lng")
        val lng: String?,
        @SerializedName("showProgressBarDuringProcessing")
        val showProgressBarDuringProcessing: String?,
        @SerializedName("refineImages")
        val refineImages: Boolean,
        @SerializedName("showAnalyzingText")
        val showAnalyzingText: String?,
        @SerializedName("show_consent_message")
        val showConsentMessage: Boolean,
        @SerializedName("loaderType")
        val loaderType: String?
    )

    /**
     * `startSession` builds this with no arguments, so every request sends `granted = true` and
     * the default `documentId`.
     */
    @Keep
    data class TSConsentRequest(
        @SerializedName("granted")
        val granted: Boolean = true,
        @SerializedName("document_id")
        val documentId: String = "sdf",
    )

    /**
     * Returns null in two cases: the service could not be created, or any throwable escaped the
     * call.
     */
    internal fun startSession(
        context: Context,
        baseUrl: String,
        startToken: String,
        accessedFromDesktop: Boolean
    ): TSNetworkResponse<TSStartSessionResponse>? {
        return try {
            val tsApiService = TSIDVNetworkManager.create(
                context,
                TSVerifyIDModuleInfo,
                baseUrl,
                TSVerifyIDModuleInfo.endpointIgnoreList(context),
                TSStartSessionApiService::class.java
            )
            TSLog.d(context, TSVerifyIDModuleInfo, "start session")

            val request = tsApiService?.startSession(
                TSStartSessionModel(
                    accessedFromDesktop = accessedFromDesktop,
                    startToken = startToken,
                    consent = TSConsentRequest()
                )
            )
            // The value of the `try` expression is this response, or null when `request` is null.
            request?.execute()
        } catch (e: Throwable) {
            // `orEmpty()` turns a null exception message into an empty log string, and the
            // exception itself is still logged.
            TSLog.e(context, TSVerifyIDModuleInfo, e.message.orEmpty(), e)
            null
        }
    }

    open class ParseException : RuntimeException()
}
