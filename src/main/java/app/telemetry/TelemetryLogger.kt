/*
 * Forwards module log entries into one shared `EventQueue` and asks that queue to send data for a
 * module. `get` creates the single instance lazily with double-checked locking, passing the
 * application context so the long-lived queue holds no Activity.
 */
package app.telemetry

import android.content.Context
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.controllers.TSSendDataWorkerInfo
import com.ts.coresdk.logger.d.a_2
import com.ts.coresdk.logger.db.TSLogEntity
import com.ts.coresdk.logger.network.TSLogServerProvider
import app.logger.LogDataSource
import app.queue.EventQueue

class TelemetryLogger private constructor(context: Context) {

    private val logger = EventQueue(
        context,
        LogDataSource(context),
        TSLogServerProvider(context),
        100,
        15_000L,
        TSSendDataWorkerInfo(
            a_2::class.java,
            "modulesInfo"
        )
    )

    fun log(info: ITSModuleInfo, entity: TSLogEntity) {
        logger.addLog(entity, info)
    }

    fun reportModuleInfo(info: ITSModuleInfo) {
        logger.sendData(null, null, info)
    }

    companion object {
        /**
         * `Volatile` so the unlocked first read in `get` sees an instance that another thread has
         * fully published.
         */
        @Volatile
        private var cachedInstance: TelemetryLogger? = null

        fun get(context: Context): TelemetryLogger =
            cachedInstance ?: synchronized(this) {
                cachedInstance ?: TelemetryLogger(context.applicationContext).also {
                    cachedInstance = it
                }
            }

    }

}
