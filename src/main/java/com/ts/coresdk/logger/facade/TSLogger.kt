/*
 * Logging facade in which each log method may echo the message to logcat under the module's
 * subsystem tag and also passes it to writeEntry, which hands an entity to TelemetryLogger. The
 * two paths are gated independently: logcat by the process-wide enabled flag set through
 * setEnabled, and the entry by the module's own isLoggerEnabled check. Every public method catches
 * any Throwable, including one from writeEntry, and reports it under the TSLog tag, so logging
 * never throws into callers.
 */
package com.ts.coresdk.logger.facade

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.logger.db.TSLogEntity
import app.telemetry.TelemetryLogger
import text.truncate

@Keep
object TSLogger {

    /**
     * Controls only the logcat echo; entries are still written while this is false.
     */
    private var enabled = false

    fun setEnabled(isEnabled: Boolean) {
        enabled = isEnabled
    }

    private fun isEnabled() = enabled

    @Keep
    fun logDebug(context: Context, moduleInfo: ITSModuleInfo, message: String) {
        try {
            with(moduleInfo) {
                if (isEnabled()) {
                    Log.d(subSystemName(), message)
                }
                writeEntry(context, 1, moduleInfo, message)
            }
        } catch (e: Throwable) {
            Log.e("TSLog", e.toString())
        }
    }

    @Keep
    fun logVerbose(context: Context, moduleInfo: ITSModuleInfo, message: String) {
        try {
            with(moduleInfo) {
                if (isEnabled()) {
                    Log.v(subSystemName(), message)
                }
                writeEntry(context, Log.VERBOSE, moduleInfo, message)
            }
        } catch (e: Throwable) {
            Log.e("TSLog", e.toString())
        }
    }

    @Keep
    fun logWarning(context: Context, moduleInfo: ITSModuleInfo, message: String) {
        try {
            with(moduleInfo) {
                if (isEnabled()) {
                    Log.w(subSystemName(), message)
                }
                writeEntry(context, 4, moduleInfo, message)
            }
        } catch (e: Throwable) {
            Log.e("TSLog", e.toString())
        }
    }

    @Keep
    fun logInfo(context: Context, moduleInfo: ITSModuleInfo, message: String) {
        try {
            with(moduleInfo) {
                if (isEnabled()) {
                    Log.i(subSystemName(), message)
                }
                writeEntry(context, 3, moduleInfo, message)
            }

        } catch (e: Throwable) {
            Log.e("TSLog", e.toString())
        }
    }

    @Keep
    fun logError(context: Context, moduleInfo: ITSModuleInfo, message: String, error: Throwable?) {
        try {
            with(moduleInfo) {
                if (isEnabled()) {
                    // A null error leaves the message ending in ". " because the Elvis operator
                    // yields an empty string. Otherwise the throwable's toString is appended and
                    // its stack trace goes to logcat.
                    Log.e(subSystemName(), message + ". " + (error ?: ""), error)
                }
                writeEntry(context, 5, moduleInfo, message + ". " + (error ?: ""))
            }
        } catch (e: Throwable) {
            Log.e("TSLog", e.toString())
        }
    }

    private fun writeEntry(
        context: Context,
        priority: Int,
        moduleInfo: ITSModuleInfo,
        message: String
    ) {
        if (moduleInfo.isLoggerEnabled(context)) {
            val thread = Thread.currentThread()
            val stackTraceElement = thread.stackTrace
            // Index 5 is a fixed depth counted from here, so the recorded class and method depend
            // on how many frames sit between the public log method and this line. Adding a wrapper
            // shifts which frame is recorded, and a shorter stack throws, which the calling log
            // method catches.
            val className = stackTraceElement[5].className
            val methodName = stackTraceElement[5].methodName
            val msg = message.truncate(300)
            val moduleName = context.packageName
            val subSystem = moduleInfo.subSystemName()
            val date = System.currentTimeMillis()
            val entry = TSLogEntity(
                priority,
                className, methodName, msg, moduleName, subSystem, date
            )
            TelemetryLogger.get(context).log(moduleInfo, entry)
        }
    }
}
