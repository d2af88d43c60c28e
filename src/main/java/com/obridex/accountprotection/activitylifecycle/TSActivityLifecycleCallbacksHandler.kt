/*
 * Supplies empty default bodies for every Application.ActivityLifecycleCallbacks method, so an
 * implementing object overrides only the lifecycle events it needs and can still be registered
 * with an Application as a complete callback.
 */
package com.obridex.accountprotection.activitylifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal interface TSActivityLifecycleCallbacksHandler: Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // NA
    }

    override fun onActivityStarted(activity: Activity) {
        // NA
    }

    override fun onActivityResumed(activity: Activity) {
        // NA
    }

    override fun onActivityPaused(activity: Activity) {
        // NA
    }

    override fun onActivityStopped(activity: Activity) {
        // NA
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // NA
    }

    override fun onActivityDestroyed(activity: Activity) {
        // NA
    }

    class Exception : RuntimeException()

}
