/*
 * Static logging facade in which each level method hands the context, module info and message
 * unchanged to TSLogger, while setLoggingEnabled flips TSLogger's enabled flag, so what gets
 * written depends on that shared state.
 */
package com.ts.coresdk

import android.content.Context
import androidx.annotation.Keep
import com.ts.coresdk.logger.facade.TSLogger

@Keep
object TSLog {

    @JvmStatic
    fun d(context: Context, info: ITSModuleInfo, msg: String) {
        TSLogger.logDebug(context, info, msg)
    }

    @JvmStatic
    fun e(context: Context, info: ITSModuleInfo, msg: String, throwable: Throwable? = null) {
        TSLogger.logError(context, info, msg, throwable)
    }

    @JvmStatic
    fun i(context: Context, info: ITSModuleInfo, msg: String) {
        TSLogger.logInfo(context, info, msg)
    }

    @JvmStatic
    fun setLoggingEnabled(isEnabled: Boolean) {
        TSLogger.setEnabled(isEnabled)
    }

    @JvmStatic
    fun v(context: Context, info: ITSModuleInfo, msg: String) {
        TSLogger.logVerbose(context, info, msg)
    }

    @JvmStatic
    fun w(context: Context, info: ITSModuleInfo, msg: String) {
        TSLogger.logWarning(context, info, msg)
    }

}
