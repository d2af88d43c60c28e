/*
 * Holds one log record, with its severity, origin, text, package, subsystem and timestamp, as a
 * TSBaseEntity; TSLogServerProvider uploads lists of these.
 */
package com.ts.coresdk.logger.db

import androidx.annotation.Keep

import com.ts.coresdk.db.TSBaseEntity

@Keep
data class TSLogEntity(
    	val severity: Int,
    val className: String,
    val methodName: String,
    val text: String,
    val packageName: String,
    val subSystemName: String,
    val timestamp: Long
) : TSBaseEntity() {

	open class ArrayOutOfBoundsException : RuntimeException();
}
