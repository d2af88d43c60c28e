/*
 * Builds an API service through TSIDVNetworkManager and runs the settings GET, returning the raw
 * network response. TSFetchConfigResponse maps the snake_case JSON fields onto Kotlin properties
 * through Gson's SerializedName, and TSFetchConfigApiService declares the endpoint and its query
 * parameters. The caller supplies the base URL, client id and language, and the package name and
 * logo format are filled in here.
 */
package com.obridex.identityverification.config.networking

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import com.google.gson.annotations.SerializedName
import android.content.Context
import androidx.annotation.Keep
import com.obridex.identityverification.config.TSBrandingFetchConfig
import com.obridex.identityverification.config.TSConsentFetchConfig
import com.obridex.identityverification.config.TSIDVTextIcon
import com.obridex.identityverification.logic.TSVerifyIDModuleInfo
import com.obridex.identityverification.logic.imagedetction.imp.networking.manager.TSIDVNetworkManager
import com.ts.coresdk.TSCall
import com.ts.coresdk.TSLog
import com.ts.coresdk.TSNetworkResponse

internal object TSIDVConfigRequest {
    open class NullPointerException : RuntimeException()

    /**
     * Gson matches these fields by reflection. Gson does not run Kotlin constructor defaults, so
     * the required non-null properties can still end up null when the server omits them.
     */
    @Keep
    data class TSFetchConfigResponse(
        @SerializedName("sdk_enabled")
        val sdkEnabled: Boolean,
        @SerializedName("endpoint_ignore_list")
        val endpointIgnoreList: List<String>,
        @SerializedName("is_logger_enabled")
        val isLoggerEnabled: Boolean,
        @SerializedName("strings")
        val strings: Map<String, String>,
        @SerializedName("status_request_count")
        val statusRequestCount: Int,
        @SerializedName("status_request_interval")
        val statusRequestInterval: Int,
        @SerializedName("consent")
        val consent: TSConsentFetchConfig? = null,
        @SerializedName("branding")
        val branding: TSBrandingFetchConfig? = null,
        @SerializedName("icons")
        val icons: Map<String, String>? = null,
        @SerializedName("introduction")
        val introduction: List<TSIDVTextIcon>? = null,
    )

    fun fetchConfig(
        context: Context,
        baseUrl: String,
        clientId: String,
        language: String,
    ): TSNetworkResponse<TSFetchConfigResponse>? {
        // Any failure while building or executing the request yields no response
        return try {
            // The manager may be null; the safe call below then skips the request and the function
            // returns null.
            val manager = TSIDVNetworkManager.create(
                context,
                TSVerifyIDModuleInfo,
                baseUrl,
                TSVerifyIDModuleInfo.endpointIgnoreList(context),
                TSFetchConfigApiService::class.java
            )

            TSLog.d(context, TSVerifyIDModuleInfo, "fetchConfig")

            // The app is identified by the context's package name, and the logo format is always
            // png.
            manager?.fetchConfig(
                clientId,
                language,
                context.packageName,
                "png"
            )?.execute()
        } catch (e: Throwable) {
            null
        }
    }

    @Keep
    interface TSFetchConfigApiService {

        /**
         * This is a relative path, resolved against the base URL that the manager was created
         * with.
         */
        @GET("api/v1/sdk-settings")
        @Headers("Content-Type: application/json")
        fun fetchConfig(
            @Query("clientId") clientId: String,
            @Query("lang") language: String,
            @Query("appBundle") packageName: String,
            @Query("logoFormat") logoFormat: String,
        ): TSCall<TSFetchConfigResponse>
    }
}
