package network.interceptor

import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import okio.GzipSink
import okio.buffer

/**
 * Adds [additionalHeaders] to every request and, when [gzipEnabled] is true, sends request bodies
 * gzip-compressed with "Content-Encoding: gzip".
 */
class HeaderInterceptor(
    private val gzipEnabled: Boolean?,
    private val additionalHeaders: Map<String, String>?,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val builder = original.newBuilder()
        additionalHeaders?.forEach { (name, value) -> builder.header(name, value) }
        val body = original.body
        if (gzipEnabled == true && body != null && original.header("Content-Encoding") == null) {
            val compressed = gzip(body)
            builder.header("Content-Encoding", "gzip")
                .header("Content-Length", compressed.contentLength().toString())
                .method(original.method, compressed)
        }
        return chain.proceed(builder.build())
    }

    /** Compressed up front, so that the length is known (this runs as a network interceptor). */
    private fun gzip(body: RequestBody): RequestBody {
        val buffer = Buffer()
        GzipSink(buffer).buffer().use { body.writeTo(it) }
        return buffer.readByteString().toRequestBody(body.contentType())
    }
}
