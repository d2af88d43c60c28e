/*
 * Sends a location event through TSAppLifecycleObserver; the holder's context must be an
 * Application.
 */
package app.sync

import android.app.Application
import com.obridex.accountprotection.collection.dynamic.TSAppLifecycleObserver

suspend fun ConfigHolder.sendLocationEvent() {
    TSAppLifecycleObserver.a(context as Application)
        .sendLocationEvent()
}
