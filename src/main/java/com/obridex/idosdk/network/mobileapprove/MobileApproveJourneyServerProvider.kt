/*
 * Starts a mobile-approve journey by POSTing a StartJourneyPayload to api/v2/auth/mobile_approve.
 * The tenant ID, appId, and the optional resource and locale go in the query string. The
 * five-argument sendDataToServer picks the route: with isCryptoSession true it hands the payload
 * and its headers to the inherited startCryptoSession; otherwise it calls internalSendDataToServer
 * directly with no session. internalSendDataToServer performs the request and chooses the success
 * callback by whether a session is present. Failures go to onError2 with an HTTP code when one is
 * known.
 */
package com.obridex.idosdk.network.mobileapprove

import android.content.Context
import androidx.annotation.Keep
import app.riskid.signing.CryptoSessionSender
import com.obridex.idosdk.IdoSDKModule
import com.obridex.idosdk.network.startjourney.StartJourneyPayload
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.TSCall
import com.ts.coresdk.TSCallback
import com.ts.coresdk.TSLog
import com.ts.coresdk.TSNetworkManager
import com.ts.coresdk.TSNetworkResponse
import com.ts.coresdk.crypto.session.CryptoSession
import transport.DataSender
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * context, serverUrl, appId and resourceUri override the superclass's properties and are also
 * passed to its constructor. locale belongs only to this class and is used only as a query
 * parameter.
 */
@Keep
internal class MobileApproveJourneyServerProvider(
    override val context: Context,
    override val serverUrl: String,
    override val appId: String,
    override val resourceUri: String? = null,
    val locale: String? = null
) : CryptoSessionSender<StartJourneyPayload>(context, serverUrl, appId, resourceUri), DataSender<StartJourneyPayload, CryptoSessionSender.SessionCallback> {


    override fun sendDataToServer(dataList: List<StartJourneyPayload>, callback: SessionCallback?, moduleInfo: ITSModuleInfo) {
        TODO("Not yet implemented")
    }
    /**
     * isCryptoSession alone decides the route, and the cryptoSession argument is not forwarded on
     * either branch.
     */
    override fun sendDataToServer(payload: StartJourneyPayload, callback: SessionCallback?, moduleInfo: ITSModuleInfo, isCryptoSession: Boolean, cryptoSession: CryptoSession?) {
        if (isCryptoSession) {
            startCryptoSession(payload, payload.headers, callback, moduleInfo)
        } else {
            internalSendDataToServer(payload, callback, moduleInfo, null)
        }
    }
    override fun sendDataToServer(payload: StartJourneyPayload, callback: SessionCallback?, moduleInfo: ITSModuleInfo) {
        TODO("Not yet implemented")
    }

    /**
     * This overrides the superclass hook. The session, when non-null, is given to the service
     * factory and also decides which success callback fires.
     */
    override fun internalSendDataToServer(payload: StartJourneyPayload, callback: SessionCallback?, moduleInfo: ITSModuleInfo, session: CryptoSession?) {
        try {
            val startMobileApproveApiService = TSNetworkManager.create<MobileApproveJourneyApiService>(context, moduleInfo, serverUrl, null, MobileApproveJourneyApiService::class.java, false, null, false, null, session)

            // resourceUri and locale are nullable, and Retrofit leaves a @Query parameter out of
            // the URL when its value is null.
            val apiCall = startMobileApproveApiService?.sendStartMobileApprove(
                moduleInfo.tenantID(),
                appId,
                resourceUri,
                locale,
                payload
            )


            // If the service could not be created, apiCall is null, and the elvis below reports a
            // fixed error with a null code.
            apiCall?.enqueue(object : TSCallback<ResponseBody> {
                override fun success(response: TSNetworkResponse<out ResponseBody>) {
                    when (response) {
                        is TSNetworkResponse.Success -> {
                            val responseBody = response.body?.string()
                            TSLog.d(context, IdoSDKModule, "Server response: $responseBody")
                            // A non-null session sends the body, together with the session, to
                            // onSuccess2; a null session uses succeed. For example, the plain
                            // route (isCryptoSession false) passes null, so a 200 reply reaches
                            // succeed.
                            session?.run {
                                callback?.onSuccess2(responseBody, session)
                            } ?: run {
                                callback?.succeed(responseBody)
                            }
                        }
                        is TSNetworkResponse.ApiError -> {
                            // ApiError keeps its HTTP code so the callback can tell server
                            // rejections apart. Other variants arriving here report a null code.
                            callback?.onError2(response.code, response.body.string())
                        }
                        else -> callback?.onError2(null, response.toString())
                    }
                }

                // Only ApiError and UnknownError carry a code into onError2. Network and external
                // errors report null, and UnknownError falls back to toString when it has no
                // message.
                override fun error(response: TSNetworkResponse<*>) {
                    when (response) {
                        is TSNetworkResponse.ApiError -> {
                            callback?.onError2(response.code, response.body.string())
                        }
                        is TSNetworkResponse.TSNetworkError -> callback?.onError2(null, response.error.message)
                        is TSNetworkResponse.UnknownError -> callback?.onError2(
                            response.code,
                            response.error?.message ?: response.toString()
                        )
                        is TSNetworkResponse.TSExternalNetworkError -> callback?.onError2(null, response.error)
                        else -> callback?.onError2(null, response.toString())
                    }
                }
            }
            ) ?: callback?.onError2(null, "Mobile Approve service API error")


        } catch (t: Throwable) {
            // The throwable is logged with its stack before being reduced to toString text for the
            // callback.
            TSLog.e(context, IdoSDKModule, "Failed to send request", t)
            callback?.onError2(null, t.toString())
        }
    }

    @Keep
    private interface MobileApproveJourneyApiService {
        @POST("api/v2/auth/mobile_approve")
        @Headers("content-type: application/json; charset=UTF-8")
        fun sendStartMobileApprove(
            @Query("clientId") clientId: String,
            @Query("aid") appId: String,
            @Query("resource") resource: String?,
            @Query("locale") locale: String?,
            @Body data: StartJourneyPayload
        ): TSCall<ResponseBody>
    }

    open class ArrayOutOfBoundsException: RuntimeException()
}
