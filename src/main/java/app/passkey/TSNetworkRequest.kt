package app.passkey

import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/**
 * One JSON request to the WebAuthn enrollment server: the url, the HTTP verb, the session it
 * belongs to (sent as the webauthn_session_id parameter when set) and the parameters that form the
 * JSON body.
 */
class TSNetworkRequest(val url: String, val verb: String, val requestId: String? = null) {

    private val params = LinkedHashMap<String, Any?>()

    fun addParam(name: String, value: Any?) {
        params[name] = value
    }

    fun addParams(values: Map<String, Any?>) {
        params.putAll(values)
    }

    /** Sends the request on the calling thread; a failed connection gives a response with code -1. */
    fun execute(): Response {
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = verb
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
            if (verb != "GET") {
                val body = JSONObject()
                if (!requestId.isNullOrEmpty()) body.put("webauthn_session_id", requestId)
                params.forEach { (name, value) -> body.put(name, value ?: JSONObject.NULL) }
                connection.doOutput = true
                connection.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
            }
            val code = connection.responseCode
            val stream = if (code in 200..299) connection.inputStream else connection.errorStream
            val text = stream?.bufferedReader()?.use { it.readText() }
            Response(requestId, code, if (code in 200..299) null else connection.responseMessage, text, null)
        } catch (e: Exception) {
            Response(requestId, -1, e.message, null, e)
        }
    }

    /**
     * The server's answer. [requestId] is the WebAuthn session the answer names, else the one the
     * request carried.
     */
    class Response(sentRequestId: String?, val errorCode: Int, val errorMessage: String?, val body: String?, val error: Throwable?) {

        fun succeeded(): Boolean = errorCode in 200..299

        fun json(): JSONObject? = try {
            body?.let { JSONObject(it) }
        } catch (e: Exception) {
            null
        }

        val jsonObject: JSONObject?
            get() = json()

        val requestId: String? = json()?.optString("webauthn_session_id")?.takeIf { it.isNotEmpty() } ?: sentRequestId
    }
}
