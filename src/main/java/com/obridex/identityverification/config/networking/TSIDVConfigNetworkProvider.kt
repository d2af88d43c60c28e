/*
 * Fetches the verification config from the server and copies the response body field by field into
 * TSIDVFetchConfig. initialize must run first to set the base URL and client id, because until
 * then both are empty and the request is built with them as they are. The device display language
 * is read again on every fetch and sent with the request.
 */
package com.obridex.identityverification.config.networking

import android.content.Context
import com.obridex.identityverification.config.TSIDVFetchConfig
import com.ts.coresdk.TSNetworkResponse
import java.util.Locale

internal object TSIDVConfigNetworkProvider {
    private var baseUrl = ""
    private var clientId = ""

    open class IOException : RuntimeException()

    /**
     * Because this is a getter with no backing field, a locale change between fetches is picked up
     * on the next request.
     */
    private val deviceLanguage: String
        get() = Locale.getDefault(Locale.Category.DISPLAY).language

    fun initialize(baseUrl: String, clientId: String) {
        this.baseUrl = baseUrl
        this.clientId = clientId
    }

    /**
     * Returns null for a non-success response, a success with no body, a null response from the
     * request, or any thrown error, so callers cannot tell these cases apart. A null response
     * falls through to the else branch, because null is never a Success.
     */
    fun fetchConfig(context: Context): TSIDVFetchConfig? {
        return try {
            when (
                val response = TSIDVConfigRequest.fetchConfig(
                    context = context,
                    baseUrl = baseUrl,
                    clientId = clientId,
                    language = deviceLanguage
                )
            ) {
                is TSNetworkResponse.Success -> response.body
                    ?.let { body ->
                        TSIDVFetchConfig(
                            body.sdkEnabled,
                            body.endpointIgnoreList,
                            body.isLoggerEnabled,
                            body.strings,
                            body.statusRequestCount,
                            body.statusRequestInterval,
                            body.consent,
                            body.branding,
                            body.icons,
                            body.introduction,
                        )
                    }
                else -> null
            }
        } catch (e: Throwable) {
            null
        }
    }
}
