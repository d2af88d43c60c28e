/*
 * Wraps the converted log entries as the body of one upload request.
 */
package com.ts.coresdk.logger.network

import androidx.annotation.Keep

@Keep
data class ServerLogs(
    val logEntries: List<ServerLogEntry>
) {

	open class NullPointerException : RuntimeException();
}
