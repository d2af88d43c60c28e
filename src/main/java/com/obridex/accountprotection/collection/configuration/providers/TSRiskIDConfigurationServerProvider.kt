/*
 * Fetches the risk configuration model from the server and returns it, or null on any failure.
 * fetchRiskIDConfiguration builds an API service through TSNetworkManager from the runtime base
 * URL and the configured endpoint ignore list, then calls the conf endpoint with the device's
 * ANDROID_ID as a header and the tenant, package, SDK level, platform, model and manufacturer as
 * query parameters. Only a Success response with a non-null body is returned. A null service, any
 * other response and thrown errors all end in null.
 */
package com.obridex.accountprotection.collection.configuration.providers

import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.annotation.Keep
import com.obridex.accountprotection.collection.configuration.providers.models.TSRiskIDConfigurationModel
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.obridex.accountprotection.userdetails.TSRuntimeParamsManager
import com.ts.coresdk.TSCall
import com.ts.coresdk.TSLog
import com.ts.coresdk.TSNetworkManager
import com.ts.coresdk.TSNetworkResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager as ConfigHolder

object TSRiskIDConfigurationServerProvider {

    fun fetchRiskIDConfiguration(
        context: Context,
        tenantId: String
    ): TSRiskIDConfigurationModel? {
        try {
            val baseUrl = TSRuntimeParamsManager.baseUrl
            // The endpoint ignore list from the configuration manager is passed in the
            // interceptors position of create.
            val interceptors = ConfigHolder.getInstance(context).endpointIgnoreList()
            // create may give null, and a null service skips the request so the method returns
            // null.
            val configApi = TSNetworkManager.create(
                context,
                TSModuleInfoRiskIDImp,
                baseUrl,
                interceptors,
                TSConfigApiService::class.java
            )

            TSLog.d(context, TSModuleInfoRiskIDImp, "@@@ fetch config from server")
            val packageName: String = context.packageName
            val deviceId = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            TSLog.d(context, TSModuleInfoRiskIDImp, "@@@ configApi is $configApi")
            // Sends the fixed platform type "android" with the SDK level, model and manufacturer
            // taken from Build.
            val fetchApi = configApi?.fetchConfig(
                deviceId,
                tenantId,
                packageName,
                Build.VERSION.SDK_INT,
                "android",
                Build.MODEL,
                Build.MANUFACTURER
            )
            if (fetchApi != null) {
                TSLog.d(context, TSModuleInfoRiskIDImp, "@@@ after creating fetchApi")
                val configResponse = fetchApi.execute()
                TSLog.d(context, TSModuleInfoRiskIDImp, "@@@ fetchConfig 1")
                // Only a TSNetworkResponse.Success yields a body, and any other response type is
                // turned into null.
                val configModel: TSRiskIDConfigurationModel? =
                    if (configResponse is TSNetworkResponse.Success) {
                        TSLog.d(context, TSModuleInfoRiskIDImp, "@@@ fetchConfig 2")
                        configResponse.body
                    } else {
                        TSLog.d(context, TSModuleInfoRiskIDImp, "@@@ fetchConfig 3")
                        null
                    }
                // A Success whose body is null falls through to the final null return just like a
                // failed response.
                if (configModel != null) {
                    return configModel
                }


            }
            TSLog.d(context, TSModuleInfoRiskIDImp, "@@@ fetchConfig 4")
        } catch (e: Throwable) {
            // A throwable with no message is swallowed without logging, and the method still
            // returns null.
            e.message?.let {
                TSLog.e(context, TSModuleInfoRiskIDImp, it, e)
            }
        }
        return null
    }

    @Keep
    interface TSConfigApiService {

        /**
         * The relative path conf is resolved against the base URL given to
         * TSNetworkManager.create, and the query keys are sent exactly as spelled, including
         * "manufacture".
         */
        @GET("conf")
        fun fetchConfig(
            @Header("Android_Id") androidId: String,
            @Query("clientId")
            clientId: String,
            @Query("package")
            packageName: String,
            @Query("build")
            build: Int,
            @Query("type")
            type: String,
            @Query("model")
            model: String,
            @Query("manufacture")
            manufacture: String
        ): TSCall<TSRiskIDConfigurationModel>

    }
}
