package app.queue

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.TSLog
import com.ts.coresdk.controllers.TSDataSource
import com.ts.coresdk.controllers.TSSendDataWorkerInfo
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import transport.DataSender

/**
 * Buffers a module's items in [dataSource] and sends them through [sender]: as soon as
 * [bufferSize] items are waiting, every [bufferInterval] ms, and when [sendData] is called. With a
 * [workerInfo], [sendData] hands the sending to that background worker, which calls [flush].
 * A size or interval of 0 or less turns that trigger off.
 */
class EventQueue(
    private val context: Context,
    private val dataSource: TSDataSource<*>,
    private val sender: DataSender<*, *>,
    private var bufferSize: Int,
    private var bufferInterval: Long,
    private val workerInfo: TSSendDataWorkerInfo?,
) {
    private val executor = Executors.newSingleThreadScheduledExecutor()
    private var timer: ScheduledFuture<*>? = null

    /** Stores [entity] and sends the buffer once it is full. */
    fun addLog(entity: Any, info: ITSModuleInfo) {
        executor.execute {
            runCatching {
                @Suppress("UNCHECKED_CAST")
                (dataSource as TSDataSource<Any>).addData(entity, info)
                startTimer(info)
                if (bufferSize > 0 && dataSource.size(info) >= bufferSize) send(info, null)
            }.onFailure { TSLog.e(context, info, "Failed buffering item", it) }
        }
    }

    /**
     * Sends what is buffered now, through the worker when there is one; [payload] items are added
     * first and [callback] gets the sender's answer.
     */
    fun sendData(payload: Any?, callback: Any?, info: ITSModuleInfo) {
        if (payload != null) addLog(payload, info)
        if (workerInfo != null && callback == null) {
            queues[info.subSystemName()] = this to info
            val request = OneTimeWorkRequest.Builder(workerInfo.worker)
                .setInputData(workDataOf((workerInfo.keyForWorker ?: KEY_MODULE) to info.subSystemName()))
                .build()
            runCatching { WorkManager.getInstance(context).enqueue(request) }
                .onFailure { executor.execute { send(info, null) } }
        } else {
            executor.execute { send(info, callback) }
        }
    }

    /** Sends the buffer now, on the queue's thread. */
    fun flush(info: ITSModuleInfo) {
        executor.submit { send(info, null) }.get()
    }

    /** New size and interval triggers; a negative value keeps the current one. */
    fun updateBufferConfig(size: Int, interval: Long, info: ITSModuleInfo) {
        executor.execute {
            if (size >= 0) bufferSize = size
            if (interval >= 0) {
                bufferInterval = interval
                timer?.cancel(false)
                timer = null
                startTimer(info)
            }
        }
    }

    private fun startTimer(info: ITSModuleInfo) {
        if (timer == null && bufferInterval > 0) {
            timer = executor.scheduleWithFixedDelay({ send(info, null) }, bufferInterval, bufferInterval, TimeUnit.MILLISECONDS)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun send(info: ITSModuleInfo, callback: Any?) {
        runCatching {
            if (callback == null && dataSource.isEmpty(info)) return
            val items = dataSource.fetchAndRemove(info) as List<Any?>
            (sender as DataSender<Any?, Any?>).sendDataToServer(items, callback, info)
        }.onFailure { TSLog.e(context, info, "Failed sending buffered items", it) }
    }

    companion object {
        /** Input key of the worker when [TSSendDataWorkerInfo.keyForWorker] is null. */
        const val KEY_MODULE = "module"

        private val queues = ConcurrentHashMap<String, Pair<EventQueue, ITSModuleInfo>>()

        /** Sends the buffer of the module whose subsystem name is [subSystemName]; false when none is waiting. */
        fun flush(subSystemName: String): Boolean {
            val (queue, info) = queues.remove(subSystemName) ?: return false
            queue.flush(info)
            return true
        }
    }
}
