/*
 * Sends a start-journey payload to the anonymous-invoke endpoint and reports the result through a
 * SessionCallback. Calls come in through sendDataToServer. That method either passes the payload
 * and its headers to the inherited startCryptoSession, or goes straight to
 * internalSendDataToServer with no session. internalSendDataToServer builds a client for
 * StartJourneyApiService and enqueues the POST. It then turns each kind of success or failure it
 * handles into an onSuccess2 or onError2 call.
 */
package com.obridex.idosdk.network.startjourney

import android.content.Context

import androidx.annotation.Keep

import app.riskid.signing.CryptoSessionSender

import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.TSCall
import com.ts.coresdk.TSCallback
import com.ts.coresdk.TSLog
import com.ts.coresdk.TSNetworkManager
import com.ts.coresdk.TSNetworkResponse
import com.ts.coresdk.crypto.session.CryptoSession

import java.io.IOException

import transport.DataSender

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * locale is the only constructor value not passed to CryptoSessionSender, and it is used only as
 * the locale query parameter.
 */
@Keep class StartJourneyServerProvider(
    override val context: Context,
    override val serverUrl: String,
    override val appId: String,
    override val resourceUri: String? = null,
    val locale: String? = null,
) : CryptoSessionSender<StartJourneyPayload>(context, serverUrl, appId, resourceUri), DataSender<StartJourneyPayload, CryptoSessionSender.SessionCallback?>
{
    override fun sendDataToServer(payload: StartJourneyPayload, callback: SessionCallback?, moduleInfo: ITSModuleInfo)
    {
        // Delegates with isCryptoSession set to false, so this entry point never opens a crypto
        // session.
        sendDataToServer(payload, callback, moduleInfo, false)
    }

    override fun sendDataToServer(payload: StartJourneyPayload, callback: SessionCallback?, moduleInfo: ITSModuleInfo, isCryptoSession: Boolean, cryptoSession: CryptoSession?)
    {
        // The cryptoSession argument is not used here. The crypto branch hands the payload and its
        // headers to startCryptoSession, and the plain branch passes null explicitly.
        if (isCryptoSession) {
            startCryptoSession(payload, payload.headers, callback, moduleInfo)
        }
        else
        {
            internalSendDataToServer(payload, callback, moduleInfo, null)
        }
    }

     override fun internalSendDataToServer(payload: StartJourneyPayload, callback: SessionCallback?, moduleInfo: ITSModuleInfo, cryptoSession: CryptoSession?)
     {
        try
        {
            // Any session passed in is given to the network manager. Because create can return
            // null, networking and therefore call may both be null.
            val networking = TSNetworkManager.create(
                context = context,
                info = moduleInfo,
                baseUrl = serverUrl,
                names = null,
                serviceClass = StartJourneyApiService::class.java,
                session = cryptoSession
            )
            // The tenant id goes out as clientId and appId goes out as aid. Retrofit leaves a null
            // resourceUri or locale out of the URL.
            val call: TSCall<ResponseBody>? = networking?.sendStartJourney(moduleInfo.tenantID(), appId, resourceUri, locale, payload)
            call?.enqueue(object : TSCallback<ResponseBody>
            {
                override fun success(response: TSNetworkResponse<out ResponseBody>)
                {
                    try
                    {
                        handleSucessResponse(response, callback, cryptoSession)
                    }
                    catch (t: Throwable)
                    {
                        // A throw while reading or dispatching the body, such as an IOException
                        // from string(), is reported with code 0 instead of null.
                        TSLog.e(context, moduleInfo, "Failed to handle server response", t)
                        callback?.onError2(0, t.toString())
                    }
                }
                override fun error(response: TSNetworkResponse<*>)
                {
                    TSLog.e(context, moduleInfo, "Server response: $response")
                    // API errors carry the HTTP code and the body text. Network and external
                    // errors have no code. Unknown errors fall back to the response's string form
                    // when there is no message.
                    when (response)
                    {
                        is TSNetworkResponse.ApiError -> callback?.onError2(response.code, response.body.string())
                        is TSNetworkResponse.TSNetworkError -> callback?.onError2(null, response.error.message)
                        is TSNetworkResponse.UnknownError -> callback?.onError2(response.code, response.error?.message ?: response.toString())
                        is TSNetworkResponse.TSExternalNetworkError -> callback?.onError2(null, response.error)
                        else -> { callback?.onError2(null, response.toString()) }
                    }
                }
            }) ?: run {
                // Runs when call is null, so the caller still receives an error instead of no
                // reply.
                callback?.onError2(null, "Start journey service API error")
            }
        }
        catch (t: Throwable)
        {
            // Setup failures that are thrown before or during enqueue are logged and reported with
            // a null code.
            TSLog.e(context, moduleInfo, "Failed to send request", t)
            callback?.onError2(null, t.toString())
        }
    }

    override fun sendDataToServer(dataList: List<StartJourneyPayload>, callback: SessionCallback?, moduleInfo: ITSModuleInfo)
    {
        TODO("Not yet implemented")
    }

    @Throws(IOException::class)
    private fun handleSucessResponse(response: TSNetworkResponse<out ResponseBody>, callback: SessionCallback?, cryptoSession: CryptoSession?)
    {
        when (response)
        {
            is TSNetworkResponse.Success -> {
                // string() reads the whole body and closes it, so the body is read only once, and
                // a null body gives a null string.
                val body = (response.body as ResponseBody?)?.string()
                // onSuccess2 receives the session that carried the request, or null on the plain
                // path.
                cryptoSession?.let {
                    callback?.onSuccess2(body, it)
                } ?: run {
                    callback?.onSuccess2(body, null)
                }
            }
            is TSNetworkResponse.ApiError -> callback?.onError2(response.code, response.body.string())
            else -> callback?.onError2(null, response.toString())
        }
    }

    /**
     * Declares the single POST that internalSendDataToServer calls, with the payload serialized as
     * a JSON body.
     */
    @Keep interface StartJourneyApiService
    {
        @Headers("content-type: application/json; charset=UTF-8")
        @POST("api/v2/auth/anonymous_invoke")
        fun sendStartJourney(
            @Query("clientId") tenantID: String?,
            @Query("aid") appId: String?,
            @Query("resource") resource: String?,
            @Query("locale") locale: String?,
            @Body data: StartJourneyPayload,
        ): TSCall<ResponseBody>
    }
}
