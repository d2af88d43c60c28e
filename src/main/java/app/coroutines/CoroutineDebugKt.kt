package app.coroutines

import app.stacktrace.StackTraceElementProvider

private val artificialFrame: StackTraceElement = StackTraceElementProvider().createStackTraceElement()

/**
 * Resolved once when the file loads; any lookup failure gives the fixed fallback name instead of
 * throwing.
 */
private val baseContinuationClassName: String = runCatching {
    kotlin.coroutines.jvm.internal.a_2::class.java.canonicalName
}.getOrElse { "kotlin.coroutines.jvm.internal.a" }

// Canonical name of this file's own class, with a fallback if it cannot be resolved.
private val stackTraceRecoveryClassName: String = runCatching {
    Class.forName("app.coroutines.CoroutineDebugKtKt").canonicalName
}.getOrElse { "Id.B" }

/**
 * Returns the same throwable object unchanged.
 */
public fun passThroughException(exception: Throwable): Throwable {
    return exception
}
