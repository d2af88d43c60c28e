/*
 * Reports screenshots by watching for newly created files in the Screenshots folders under the
 * public Pictures and DCIM directories. Each file is reported as a screenshot interaction event
 * tagged with the activity's class name. startListening creates one FileObserver per folder that
 * exists at that moment and keeps it in a list. stopListening stops and clears every observer in
 * that list. Each startListening call adds its observers to those already held.
 */
package com.obridex.accountprotection.collection.dynamic

import android.app.Activity
import android.content.Context
import android.os.Environment
import android.os.FileObserver
import com.obridex.accountprotection.collection.core.Collector
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.TSLog
import java.io.File

internal class ScreenshotObserver {

    /**
     * Holds every started observer until stopListening stops them and empties the list.
     */
    private val fileObservers = arrayListOf<FileObserver>()

    fun startListening(activity: Activity, callback: Collector.CollectorCallback) {
        try {
            TSLog.d(activity.applicationContext, TSModuleInfoRiskIDImp, "startScreenshotObserverIfEnabled: screenshot observer - enabled")
            possiblePaths.forEach { path ->
                val dirPath = File(path, SCREENSHOTS_SUFFIX)
                // Folders missing when listening starts are skipped and are not watched later,
                // even if they are created afterwards.
                if (dirPath.exists()) {
                    val fileObserver = object : FileObserver(dirPath, CREATE) {
                        override fun onEvent(event: Int, path: String?) {
                            // The bit test keeps only creation events out of whatever event code
                            // arrives.
                            if (event and CREATE != 0) {
                                // The timestamp is when the event is delivered to the observer,
                                // not the file's own time.
                                val timestamp = System.currentTimeMillis()
                                // The path is the new file's name relative to the watched folder,
                                // and it can be null.
                                val message = "Screenshot was taken: $path"
                                TSLog.d(activity.applicationContext, TSModuleInfoRiskIDImp, message)
                                val screenshotEvent = InteractionCollector.ScreenshotEvent(
                                    "interaction",
                                    "screenshot",
                                    timestamp,
                                    activity.localClassName,
                                    path
                                )
                                callback.addToCollectionResult(screenshotEvent)
                            }
                        }
                    }
                    fileObserver.startWatching()
                    fileObservers.add(fileObserver)
                }
            }
        } catch (t: Throwable) {
            // Any throw aborts the loop, so later folders are not watched, while observers already
            // started stay in the list for stopListening.
            TSLog.e(activity.applicationContext, TSModuleInfoRiskIDImp, "startScreenshotObserverIfEnabled: screenshot observer - failed to start", t)
        }
    }

    fun stopListening(context: Context) {
        TSLog.d(context, TSModuleInfoRiskIDImp, "stopScreenshotObserver: screenshot observer - disabled")
        fileObservers.forEach {
            it.stopWatching()
        }
        fileObservers.clear()
    }

    companion object {
        /**
         * Appended to each base directory, so DCIM becomes DCIM/Screenshots.
         */
        private const val SCREENSHOTS_SUFFIX = "Screenshots"
        /**
         * Resolved once, when the companion object is initialized.
         */
        private val possiblePaths = listOf(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        )
    }
}
