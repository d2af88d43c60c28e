/*
 * Uploads batches of log entities to a log server. sendDataToServer hands the list to uploadLogs.
 * uploadLogs builds the API through TSNetworkManager, serializes app and device metadata to JSON
 * and signs the route with the current time in seconds. It then converts the entities and enqueues
 * one POST whose outcome is only logged. Exceptions thrown while building or enqueuing the request
 * are caught and dropped, so callers get no failure signal.
 */
package com.ts.coresdk.logger.network

import retrofit2.http.POST

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Path

import android.content.Context
import android.os.Build
import android.util.Base64

import androidx.annotation.Keep

import com.google.gson.Gson
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.TSCall
import com.ts.coresdk.TSCallback
import com.ts.coresdk.TSLog
import com.ts.coresdk.TSNetworkManager
import com.ts.coresdk.TSNetworkResponse
import com.ts.coresdk.logger.db.TSLogEntity

import log.upload.ServerLogConverter

import transport.DataSender

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

class TSLogServerProvider(val context: Context) : DataSender<TSLogEntity, Void?> {

	open class Exception : RuntimeException();

    companion object {
        /** The log server's address; a host that runs the app against another server points it there. */
        @JvmField
        var baseUrl = "https://telemetry.example"
    }

    @Keep
    interface TSLogApiService {

        @POST("/log/v{n}/client/{key-name}/{system}/{sub-system}")
        fun sendLogs(
            @Header("X-TSEC-Metadata") metadata: String,
            @Header("X-TSEC-Timestamp") timestamp: Long,
            @Header("X-TSEC-Signature") signature: String,
            @Body logs: ServerLogs,
            @Path("n") n: Int,
            @Path("key-name") keyName: String,
            @Path("system") system: String,
            @Path("sub-system") subSystem: String
        ): TSCall<Void>
    }

    override fun sendDataToServer(
        sendToServerData: List<TSLogEntity>,
        baseURL: Void?,
        moduleInfo: ITSModuleInfo
    ) {
        uploadLogs(sendToServerData, baseURL, moduleInfo)
    }

    private fun uploadLogs(sendToServerData: List<TSLogEntity>, baseURL: Void?, moduleInfo: ITSModuleInfo) {
        runCatching {
            // The signed route spells out the same version, key name, system and subsystem that
            // are passed as path values below. Changing one without the other makes the signature
            // cover a different path than the one requested.
            val route = "/log/v2/client/key1/mobile/${moduleInfo.subSystemName()}"
            val keyName = "key1"
            val system = "mobile"
            val subSystem = moduleInfo.subSystemName()

            // When create yields null, the let block is skipped and nothing is sent or logged.
            val config = TSNetworkManager.create(
                context,
                moduleInfo,
                baseUrl,
                moduleInfo.endpointIgnoreList(context),
                TSLogApiService::class.java
            )

            config?.let { apis ->

                val time: Long = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                val metadata = ServerLogsMetaData(
                    context.packageName,
                    moduleInfo.tenantID(),
                    Build.VERSION.SDK_INT,
                    "1.0.25",
                    moduleInfo.version(),
                    "android"
                )
                // If serialization throws, the metadata header is sent as an empty string rather
                // than aborting the upload.
                val metaJson = runCatching {
                    Gson().toJson(metadata) ?: ""
                }.getOrDefault("")

                val authKey = "LOG_SIGNING_KEY_PLACEHOLDER"

                val signature = buildSignature(
                    route,
                    authKey,
                    time
                )

                // ServerLogConverter turns the entities into ServerLogEntry values for the body.
                val convertedEntries = ServerLogConverter.convertLogs(context, moduleInfo, sendToServerData)

                val serverLogs = ServerLogs(convertedEntries)

                // The version argument 2 must stay equal to the v2 in the signed route.
                apis.sendLogs(
                    metaJson,
                    time,
                    signature,
                    serverLogs,
                    2,
                    keyName,
                    system,
                    subSystem
                ).enqueue(object :
                    TSCallback<Void> {
                    // Success and failure are only written to TSLog; no retry or result reaches
                    // the caller.
                    override fun success(call: TSNetworkResponse<Void>) {
                        TSLog.d(context, moduleInfo, call.toString())
                    }

                    override fun error(errorCall: TSNetworkResponse<*>) {
                        TSLog.e(
                            context,
                            moduleInfo,
                            errorCall.toString(),
                            null
                        )
                    }
                })
            }
        }
    }

    // Base64 of the hex SHA-256 over route, timestamp and key; empty on failure.
    private fun buildSignature(
        route: String,
        authKey: String,
        time: Long
    ): String {

        return runCatching {
            // The concatenation order is route, then the seconds value as decimal text, then the
            // key; reordering changes every signature.
            val digest = sha256Hex(
                route + time + authKey
            )

            base64Encode(digest)

        }.getOrDefault("")
    }

    private fun sha256Hex(value: String): String {

        val bytes = MessageDigest
            .getInstance("SHA-256")
            .digest(value.toByteArray())

        // Each byte becomes two lowercase hex digits, and a negative byte such as -1 becomes ff,
        // so 32 digest bytes give 64 characters.
        return bytes.joinToString(
            separator = "",
            prefix = "",
            postfix = ""
        ) { byte ->
            String.format("%02x", byte)
        }
    }

    private fun base64Encode(value: String): String {
        // NO_WRAP keeps the output on one line, as a header value needs; 64 hex characters encode
        // to 88 Base64 characters.
        return String(Base64.encode(value.toByteArray(), Base64.NO_WRAP), StandardCharsets.UTF_8)
    }
}
