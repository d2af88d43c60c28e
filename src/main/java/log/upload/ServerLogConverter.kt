/*
 * Converts a list of queued database log rows into server log entries, one entry per row and in
 * the same order. It logs the input list at debug level before converting.
 */
package log.upload

import android.content.Context
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.TSLog
import com.ts.coresdk.logger.db.TSLogEntity
import com.ts.coresdk.logger.network.ServerLogEntry

internal object ServerLogConverter {
    /**
     * 数据库队列中的日志转换为服务端的日志实体
     */
    fun convertLogs(context: Context, moduleInfo: ITSModuleInfo, dbLog: List<*>): List<ServerLogEntry> {
        val logEntries = mutableListOf<ServerLogEntry>()
        TSLog.d(
            context,
            moduleInfo,
            "convert db logs to server logs for  $dbLog"
        )
        // The unchecked cast does not check the elements. An element that is not a TSLogEntity
        // fails with ClassCastException when it is read in the loop. Each entry gets the fixed
        // value "all" in its third argument.
        for (log in (dbLog as List<TSLogEntity>)) {
            logEntries.add(
                ServerLogEntry(
                    log.severity,
                    log.text,
                    "all",
                    log.className,
                    log.methodName
                )
            )
        }
        return logEntries
    }
}
