/*
 * An OkHttp interceptor that, when given a CryptoSession, encrypts each outgoing JSON request body
 * and decrypts each response body. intercept runs encryptBody, proceeds down the chain with the
 * new request, then runs decryptBody on the reply; with no session both steps hand back their
 * input, so traffic passes unchanged. The request body must be a JSON object with a "headers"
 * array and a "data" object, and any failure surfaces to the caller as an IOException.
 */
package network.interceptor

import android.content.Context
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.JsonStringConvertor
import com.ts.coresdk.TSLog
import com.ts.coresdk.crypto.session.CryptoSession
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.json.JSONObject

class CryptoInterceptor constructor(
    private val context: Context,
    private val moduleInfo: ITSModuleInfo,
    private val cryptoSession: CryptoSession?
) : Interceptor {

    /**
     * Replaces the JSON body (a "headers" array and a "data" object) with its encrypted form.
     */
    @Throws(IOException::class)
    private fun encryptBody(request: Request): Request {
        if (cryptoSession == null) {
            TSLog.d(context, moduleInfo, "CryptoSession is null, proceed without de")
            return request;
        }

        // The body is copied into a buffer and read as UTF-8; a request with no body leaves it
        // empty, so the JSON parse fails and the call fails.
        val recursiveBuffer = Buffer()
        request.body?.writeTo(recursiveBuffer)
        val originalRecursiveJSON = try {
            JSONObject(recursiveBuffer.readUtf8())
        } catch (e: Exception) {
            TSLog.e(context, moduleInfo, "Failed to parse original JSON", e)
            throw e
        }
        // For {"headers":["a","b"],"data":{"x":1}} the session receives ["a","b"] and the string
        // {"x":1}; a missing key throws from getJSONArray or getJSONObject.
        val cypherRecursiveRequest = cryptoSession.encryptRequest(
            originalRecursiveJSON.getJSONArray("headers").run {
                val inluding = mutableListOf<String>()

                val len = this.length()
                for (i in 0 until len) {
                    inluding.add(this.get(i).toString())
                }

                inluding
            }, originalRecursiveJSON.getJSONObject("data").toString())
        // The serialized cipher model becomes an application/json body and is logged; a null
        // result from the converter throws IOException.
        val recursiveRequestBody: RequestBody? =
            JsonStringConvertor.convertModelToJsonString(cypherRecursiveRequest).also {
                TSLog.d(context, moduleInfo, "Encrypted request: $it")
            }?.toRequestBody(
                "application/json".toMediaTypeOrNull()
            )
            ?: run {
                TSLog.e(context, moduleInfo, "Failed to encrypt request")
                throw IOException("Failed to encrypt request")
            }

        val recursiveRequest = request.newBuilder()
            .method(request.method, recursiveRequestBody)
            .build()
        return recursiveRequest
    }

    @Throws(IOException::class)
    private fun decryptBody(response: Response): Response {
        if (cryptoSession == null) return response
        var respBody: ResponseBody = response.body ?: throw IOException("Response body is null")
        val mediaType = respBody.contentType()
        // string() reads and closes the original body, so the decrypted text is wrapped in a new
        // body with the original content type.
        val recursiveResponse = cryptoSession.decryptResponse(respBody.string())
        respBody = recursiveResponse.toResponseBody(mediaType)
        return response.newBuilder()
            .body(respBody)
            .build()

    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            if (cryptoSession == null) {
                TSLog.d(context, moduleInfo, "CryptoSession is null!!!!!!!!")
            }
            decryptBody(chain.proceed(encryptBody(chain.request())))
        } catch (e: Throwable) {
            TSLog.e(context, moduleInfo, "Failed to intercept request", e)
            throw IOException(e)
        }
    }
}
