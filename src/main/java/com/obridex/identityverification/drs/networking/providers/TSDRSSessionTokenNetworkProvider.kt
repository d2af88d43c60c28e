package com.obridex.identityverification.drs.networking.providers

import android.content.Context
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.obridex.identityverification.logic.TSVerifyIDModuleInfo
import com.obridex.identityverification.logic.imagedetction.imp.networking.manager.TSIDVNetworkManager
import com.ts.coresdk.TSCall
import com.ts.coresdk.TSLog
import com.ts.coresdk.TSNetworkResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Sends the risk session token and turns every outcome into a DRSResponse. Failures are returned
 * as error text instead of being thrown.
 */
internal object TSDRSSessionTokenNetworkProvider {

    /**
     * Send risk session token to backend
     *
     * @param context context
     * @param baseUrl baseUrl for the request
     * @param sessionID session ID to be used for the request
     * @param accessToken access token to be used for the request
     * @param sessionToken token to be send
     *
     * @return response of the action
     */
    fun saveSessionToken(
        context: Context,
        baseUrl: String,
        sessionID: String,
        accessToken: String,
        sessionToken: String,
    ): DRSResponse {
        // This is null when the service could not be created or any Throwable was raised while
        // building or executing the call.
        val response =
            TSDRSSessionTokenRequest.saveSessionToken(
                context = context,
                baseUrl = baseUrl,
                sessionID = sessionID,
                accessToken = accessToken,
                sessionToken = sessionToken,
            )

        // Only Success can carry a sessionID. Even then it is null if the body is null. Every
        // other branch carries error text, which may itself be null.
        val drsResponse: DRSResponse =
            when (response) {
                is TSNetworkResponse.Success ->
                    DRSResponse(
                        sessionID = response.body?.sessionId,
                        error = null,
                    ).also {
                        // Logged only on Success, including when the body is null.
                        TSLog.d(context, TSVerifyIDModuleInfo, "Session Token successfully sent")
                    }

                is TSNetworkResponse.ApiError -> DRSResponse(
                    sessionID = null,
                    error = response.body.toString(),
                )
                is TSNetworkResponse.TSExternalNetworkError -> DRSResponse(
                    sessionID = null,
                    error = response.error,
                )
                is TSNetworkResponse.TSNetworkError -> DRSResponse(
                    sessionID = null,
                    error = response.error.message,
                )
                is TSNetworkResponse.UnknownError -> DRSResponse(
                    sessionID = null,
                    error = response.error?.message,
                )
                // The request could not be made or failed with a Throwable, so error text is set
                // to tell this apart from a Success with a null body.
                null -> DRSResponse(
                    sessionID = null,
                    error = "Session token request could not be made",
                )
            }

        return drsResponse
    }

    /**
     * Object that helps to perform the request
     */
    private object TSDRSSessionTokenRequest {

        /**
         * Send risk session token to backend
         *
         * @param baseUrl baseUrl for the request
         * @param sessionID session ID to be used for the request
         * @param accessToken access token to be used for the request
         *
         * @return response of the action, or null if the request could not be made
         */
        fun saveSessionToken(
            context: Context,
            baseUrl: String,
            sessionID: String,
            accessToken: String,
            sessionToken: String,
        ): TSNetworkResponse<TSSaveSessionTokenResponseData>? =
            try {
                // A null service ends the chain with a null response. The call is sent with the
                // header "Bearer <accessToken>", and sessionID is placed in the path.
                TSIDVNetworkManager.create(
                    context = context,
                    moduleInfoCoreImp = TSVerifyIDModuleInfo,
                    baseUrl = baseUrl,
                    forbiddenUrls = TSVerifyIDModuleInfo.endpointIgnoreList(context),
                    service = TSSaveSessionTokenApiService::class.java,
                ).also {
                    // Logged even when create returned null and no request follows.
                    TSLog.d(context, TSVerifyIDModuleInfo, "saveRiskSessionToken")
                }?.saveSessionToken(
                    token = "Bearer $accessToken",
                    sessionID = sessionID,
                    sessionTokenData = TSSaveSessionTokenRequestData(
                        riskSessionToken = sessionToken,
                    ),
                )?.execute()
            } catch (error: Throwable) {
                // Catching Throwable also covers failures from execute(), so the caller sees them
                // the same way as a request that could not be made.
                null
            }

        /**
         * API service for saving the risk session token
         */
        @Keep
        interface TSSaveSessionTokenApiService {
            /**
             * The JSON body field is session_token, and the response is read from session_id.
             */
            @Headers("Content-Type: application/json")
            @POST("api/v1/verification/{sessionId}/risk-session-token")
            fun saveSessionToken(
                @Header("Authorization") token: String,
                @Path("sessionId") sessionID: String,
                @Body sessionTokenData: TSSaveSessionTokenRequestData,
            ): TSCall<TSSaveSessionTokenResponseData>
        }

        /**
         * TSSaveSessionTokenRequestData request data class
         *
         * @param riskSessionToken token to be send
         */
        @Keep
        data class TSSaveSessionTokenRequestData(
            @SerializedName("session_token")
            val riskSessionToken: String,
        )

        /**
         * TSSaveSessionTokenResponseData response data class
         *
         * @param sessionId session ID we get in the response
         */
        @Keep
        data class TSSaveSessionTokenResponseData(
            @SerializedName("session_id")
            val sessionId: String,
        )
    }

    /**
     * Response of the saveSessionToken() action
     *
     * @param sessionID sessionID from the response, if exists
     * @param error error describing, if something went wrong - if exists
     */
    data class DRSResponse(
        val sessionID: String?,
        val error: String?,
    )
}
