/*
 * Describes one log line in an upload body: its severity, text, category and originating class and
 * method.
 */
package com.ts.coresdk.logger.network

import androidx.annotation.Keep

@Keep
data class ServerLogEntry(
    val severity: Int,
    val text: String,
    val category: String,
    val className: String,
    val methodName: String
) {

	open class Exception : RuntimeException();
}
