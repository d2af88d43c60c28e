package network.interceptor

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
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
            builder.header("Content-Encoding", "gzip")
                .method(original.method, gzip(body))
        }
        return chain.proceed(builder.build())
    }

    private fun gzip(body: RequestBody): RequestBody = object : RequestBody() {
        override fun contentType(): MediaType? = body.contentType()

        override fun contentLength(): Long = -1

        override fun writeTo(sink: BufferedSink) {
            val gzipSink = GzipSink(sink).buffer()
            body.writeTo(gzipSink)
            gzipSink.close()
        }
    }
}
