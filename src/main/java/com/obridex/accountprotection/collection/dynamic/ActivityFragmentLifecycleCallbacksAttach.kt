/*
 * Records each fragment attach as a navigation event: the platform FragmentManager calls
 * onFragmentAttached, which logs the fragment's class name and passes an interaction/fragment_load
 * event, stamped with the current time and tagged package.class, to the collector callback given
 * at construction.
 */
package com.obridex.accountprotection.collection.dynamic

import android.app.Fragment
import android.app.FragmentManager
import android.content.Context

import com.obridex.accountprotection.collection.core.Collector
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.TSLog

class ActivityFragmentLifecycleCallbacksAttach(
    var collectorCallback: Collector.CollectorCallback
) :
    FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentAttached(
        fm: FragmentManager?,
        f: Fragment?,
        context: Context?
    ) {
        super.onFragmentAttached(fm, f, context)

        val applicationId = context?.applicationContext?.packageName
        val className = f?.javaClass?.simpleName
        context?.let {
            TSLog.d(it, TSModuleInfoRiskIDImp, "Fragment Attached - Name: $className")
        }
        // A null context or fragment still yields an event, because the template prints "null",
        // e.g. "null.LoginFragment".
        val event = InteractionCollector.NavigationEvent(
            "interaction",
            "fragment_load",
            System.currentTimeMillis(),
            "$applicationId.$className"
        )
        collectorCallback?.addToCollectionResult(event)
    }
}
