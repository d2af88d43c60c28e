/*
 * Turns each fragment attachment seen by the FragmentManager it is registered with into a
 * fragment_load navigation event, logs the fragment's simple class name and passes the event to
 * the collector callback.
 */
package com.obridex.accountprotection.collection.dynamic

import android.content.Context
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.obridex.accountprotection.collection.core.Collector
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.TSLog

@Keep
class AppCompactActivityFragmentLifecycleCallbacksAttach(
    var collectorCallback: Collector.CollectorCallback
) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentAttached(fm: FragmentManager, fragment: Fragment, context: Context) {
        super.onFragmentAttached(fm, fragment, context)

        val simpleName = fragment.javaClass.simpleName
        val packageName = context.applicationContext.packageName

        TSLog.d(context, TSModuleInfoRiskIDImp, "Fragment is Attached, Fragment Name: $simpleName")

        // The target joins the application package name and the fragment's simple class name, so
        // fragment class LoginFragment in app a.b becomes a.b.LoginFragment.
        val finalFragmentLoad = InteractionCollector.NavigationEvent("interaction", "fragment_load", System.currentTimeMillis(), "$packageName.$simpleName")

        collectorCallback.addToCollectionResult(finalFragmentLoad)
    }
}
