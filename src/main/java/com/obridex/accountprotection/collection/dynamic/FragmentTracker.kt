/*
 * Detects whether an activity's view tree contains a fragment host and, if it does, attaches
 * lifecycle callbacks that receive collectorCallback to that activity's fragment manager.
 * unregisterFragmentDetection can only remove a callback object that registerFragmentDetection
 * created, so registration has to come first. Each callback object is created lazily and then
 * reused, so both calls refer to the same instance.
 */
package com.obridex.accountprotection.collection.dynamic

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentContainerView
import com.obridex.accountprotection.collection.core.Collector

class FragmentTracker(
    var collectorCallback: Collector.CollectorCallback
) {
    /**
     * Overwritten on each registerFragmentDetection call with the latest scan result.
     */
    var isFragmentExist = false

    private var supportCallbacks: AppCompactActivityFragmentLifecycleCallbacksAttach? = null
    private var platformCallbacks: ActivityFragmentLifecycleCallbacksAttach? = null

    class NullPointerException : RuntimeException()

    /**
     * Depth-first search over descendants only, so the passed view itself is not tested; returns
     * true at the first FragmentContainerView or FrameLayout, and a non-ViewGroup root yields
     * false.
     */
    private fun hasFragmentTag(view: View): Boolean {
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val childView = view.getChildAt(i)
                if (childView is FragmentContainerView || childView is FrameLayout) {
                    return true
                }
                if (childView is ViewGroup) {
                    if (hasFragmentTag(childView)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun registerFragmentDetection(view: View, activity: Activity) {
        isFragmentExist = hasFragmentTag(view)
        if (isFragmentExist) {
            // AppCompatActivity activities register on supportFragmentManager and return, so only one manager
            // gets callbacks.
            if (activity is AppCompatActivity) {
                // The true argument makes the callbacks recursive, so lifecycle events of child
                // fragments are delivered too.
                activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                    supportCallbacks
                        ?: AppCompactActivityFragmentLifecycleCallbacksAttach(collectorCallback)
                            .also { supportCallbacks = it },
                    true
                )
                return
            }

            @Suppress("DEPRECATION")
            activity.fragmentManager.registerFragmentLifecycleCallbacks(
                platformCallbacks
                    ?: ActivityFragmentLifecycleCallbacksAttach(collectorCallback)
                        .also { platformCallbacks = it },
                true
            )
        }
    }

    fun unregisterFragmentDetection(activity: Activity) {
        // If registration never created a callback for this activity type, nothing is
        // unregistered.
        if (activity is AppCompatActivity) {
            supportCallbacks?.let {
                activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(it)
            }
            return
        }

        @Suppress("DEPRECATION")
        platformCallbacks?.let {
            activity.fragmentManager.unregisterFragmentLifecycleCallbacks(it)
        }
    }
}
