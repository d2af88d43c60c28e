/*
 * Helpers about activities and the app process: classifying an activity's UI as Compose, combined
 * or XML, and checking whether the app's own process is in the foreground.
 */
package com.obridex.accountprotection.collection.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import com.obridex.accountprotection.collection.dynamic.ComposeHelper

internal object ActivityUtils {

    fun getViewType(activity: Activity): ViewType {
        // Order matters: an activity that passes the composable check is COMPOSE even if it would
        // also pass the combined check, and XML is the fallback.
        return when {
            ComposeHelper.isComposableActivity(activity) -> ViewType.COMPOSE
            ComposeHelper.isCombinedActivity(activity) -> ViewType.COMBINED
            else -> ViewType.XML
        }
    }

    @Suppress("DEPRECATION")
    fun isTheAppInForeground(context: Context): Boolean {
        val manager = context.getSystemService(Activity.ACTIVITY_SERVICE) as ActivityManager
        val taskList = manager.runningAppProcesses
        val appPackageName = context.packageName
        if (taskList != null) {
            for (appProcess in taskList) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName == appPackageName) {
                    return true
                }
            }
        }

        return false
    }
}
