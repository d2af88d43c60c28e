package com.ts.coresdk.logger.d

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.queue.EventQueue

/**
 * Background worker that sends the buffered log entries of the module named in its input
 * ("modulesInfo").
 */
class a_2(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val module = inputData.getString("modulesInfo") ?: return Result.failure()
        return try {
            EventQueue.flush(module)
            Result.success()
        } catch (e: Exception) {
            Result.retry()
        }
    }
}
