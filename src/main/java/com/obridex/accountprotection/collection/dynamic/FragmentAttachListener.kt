/*
 * Logs each fragment attach, then reports it to the given ScanRequest.ScanOptions callback. The
 * report is a fragment_load event stamped with wall-clock time, whose value is the package name, a
 * dot, and the fragment's simple class name.
 */
package com.obridex.accountprotection.collection.dynamic

import android.app.Fragment
import android.app.FragmentManager
import android.content.Context
import app.passkey.ScanRequest
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.TSLog

class FragmentAttachListener(private val collectorCallback: ScanRequest.ScanOptions) : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentAttached(fm: FragmentManager, fragment: Fragment?, context: Context?) {
        super.onFragmentAttached(fm, fragment, context)
        val fragmentName = fragment?.javaClass?.simpleName
        val packageName = context?.applicationContext?.packageName
        context?.let { TSLog.d(it, TSModuleInfoRiskIDImp, "Fragment Attached - Name: $fragmentName") }
        // String templates print null as text, so a null context gives a value like
        // "null.HomeFragment", and a null fragment gives a null class part.
        collectorCallback?.onEvent(InteractionCollector.Event(
            name = "fragment_load",
            time = System.currentTimeMillis(),
            value = "$packageName.$fragmentName"
        ))
    }
}
