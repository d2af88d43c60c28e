/*
 * Watches the host app's activities and view trees to feed user-interaction signals into the risk
 * pipeline, filtering every callback first by a screen ignore list and then by an optional allow
 * list. On an activity's first resume it wraps click listeners, adds text watchers across the
 * whole decor-view tree and registers itself as each group's hierarchy listener, so views added or
 * removed later are wrapped or restored through onChildViewAdded and onChildViewRemoved. Each
 * resume also installs the gesture window callback, screenshot file observers and compose
 * tracking. Pause undoes those but deliberately leaves view listeners in place, and destroy
 * removes the scroll listener. Every feature is gated by name against the configured
 * disabled-feature list, and currentActivityRef, injectedActivities and scrollListener carry state
 * between the lifecycle and hierarchy callbacks.
 */
package com.obridex.accountprotection.collection.dynamic

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.TextView
import app.passkey.ScanRequest
import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager as ConfigHolder
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.TSLog
import java.io.File
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.util.WeakHashMap
import kotlin.concurrent.withLock
import tracking.ChangePasswordRepository
import tracking.CommuterRepository
import tracking.InteractionClickListener
import tracking.LayoutMetrics
import tracking.ScreenshotObserver

/**
 * One instance serves as both the lifecycle callback and the hierarchy listener set on every
 * ViewGroup it visits, so child additions anywhere in a monitored tree route back here.
 */
internal class ActivityInteractionMonitor
    constructor(
        context: Context,
        val configManager: ConfigHolder
    ) : Application.ActivityLifecycleCallbacks, ViewGroup.OnHierarchyChangeListener {
        // Application context, used for logging and handed to watchers, so the monitor itself
        // holds no strong reference to an activity.
        val appContext: Context = context.applicationContext
        // Kept so onActivityDestroyed can remove the exact instance it registered; the field holds
        // only the most recently installed listener.
        var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null
        var composeTracker: ComposeScreenTracker? = null
        // While null, the start and resume event work, input watchers and screenshot observing are
        // all skipped.
        var eventCallback: ScanRequest.ScanOptions? = null
        // Weak keys let destroyed activities be collected; a present key means that activity's
        // view tree was already wrapped, so later resumes skip reinjection. The value is always
        // true.
        val injectedActivities: MutableMap<Activity, Boolean> = WeakHashMap()
        var fragmentTracker: LayoutMetrics? = null
        var gestureCallback: ChangePasswordRepository? = null
        var interactionProcessor: InteractionProcessor? = null
        // Set on every resume and cleared on pause; the hierarchy callbacks read it to apply the
        // same screen filters as the lifecycle callbacks.
        var currentActivityRef: WeakReference<Activity>? = null

        // Created lazily and holds the started file observers so pause can stop and clear them.
        var screenshotObserver: ScreenshotObserver? = null

        open class ParseException : RuntimeException()

        // A missing or empty allow list admits every screen; otherwise the activity's full name
        // must match an entry exactly. For example, allow list ["com.app.ui.Login"] admits package
        // com.app with localClassName ui.Login.
        fun isScreenAllowed(activity: Activity?): Boolean {
            if (!configManager
                    .riskIdConfig
                    ?.mobileScreensConfig
                    ?.screensAllowList
                    .isNullOrEmpty()
            ) {
                return configManager
                    .riskIdConfig
                    ?.mobileScreensConfig
                    ?.screensAllowList
                    ?.contains(getActivityName(activity)) ?: false
            }
            return true
        }

        // Needs an interaction processor and at least one of the click or input features. The
        // scroll listener only flags the processor, so scroll handling is deferred to it, and then
        // the whole decor tree is walked to attach listeners.
        fun startClickAndInputMonitoring(activity: Activity) {
            val processor = interactionProcessor ?: return
            val clickFeatureEnabled = isFeatureEnabled("click")
            val inputFeatureEnabled = isFeatureEnabled("input")

            if (!clickFeatureEnabled && !inputFeatureEnabled) {
                TSLog.d(
                    appContext,
                    TSModuleInfoRiskIDImp,
                    "startClickAndInputMonitoringIfEnabled: click monitoring - disabled"
                )
                return
            }
            TSLog.d(
                appContext,
                TSModuleInfoRiskIDImp,
                "startClickAndInputMonitoringIfEnabled: click monitoring: " +
                    isFeatureEnabled("click")
            )
            TSLog.d(
                appContext,
                TSModuleInfoRiskIDImp,
                "startClickAndInputMonitoringIfEnabled: input monitoring: " +
                    isFeatureEnabled("input")
            )

            val window = activity.window
            // Without a window, neither the scroll listener nor any view listener is installed.
            if (window != null) {
                val decorView = window.decorView as ViewGroup
                val listener = ViewTreeObserver.OnScrollChangedListener { processor.scrollPending = true }
                scrollListener = listener
                decorView.viewTreeObserver.addOnScrollChangedListener(listener)
                attachListenersToTree(decorView, false)
            }
        }

        // Mutually recursive with applyInputAndClickListeners, this covers the entire subtree.
        // forceDetach true restores the original listeners instead of wrapping them.
        fun attachListenersToTree(
            viewGroup: ViewGroup,
            forceDetach: Boolean
        ) {
            // A ViewGroup holds a single hierarchy listener, so this replaces any listener the app
            // had set on the group.
            viewGroup.setOnHierarchyChangeListener(this)
            for (i in 0 until viewGroup.childCount) {
                applyInputAndClickListeners(viewGroup.getChildAt(i), forceDetach)
            }
        }

        // Matching is by substring of the class name, not strictly by prefix. For example,
        // "com.facebook.react.views.text.ReactTextView" contains the built-in entry, so it is
        // ignored before the configured list is consulted.
        fun isViewIgnored(view: View): Boolean {
            // canonicalName is null for anonymous and local classes, so the binary name is used
            // instead.
            val viewClassName =
                view.javaClass.canonicalName?.takeIf { it.isNotEmpty() }
                    ?: view.javaClass.name
            when {
                ActivityInteractionMonitor.matchesAnyPrefix(viewClassName, ignoredViewPackages) -> {
                    TSLog.d(
                        appContext,
                        TSModuleInfoRiskIDImp,
                        "Ignoring view: $viewClassName"
                    )
                    return true
                }
                ActivityInteractionMonitor.matchesAnyPrefix(
                    viewClassName,
                    configManager.ignoredViewConfig()
                ) -> {
                    TSLog.d(
                        appContext,
                        TSModuleInfoRiskIDImp,
                        "Ignoring view config: $viewClassName"
                    )
                    return true
                }
                else -> {
                    TSLog.d(
                        appContext,
                        TSModuleInfoRiskIDImp,
                        "Added: $viewClassName"
                    )
                }
            }
            return false
        }

        // An ignored view returns before the recursion at the end, so an ignored ViewGroup also
        // shields all of its descendants from wrapping and restoring.
        fun applyInputAndClickListeners(
            targetView: View,
            forceDetach: Boolean
        ) {
            if (isViewIgnored(targetView)) {
                return
            }
            // Only views that already have a click listener and are not EditText get wrapped;
            // EditText is handled by the input branch below.
            if (isFeatureEnabled("click") &&
                targetView.hasOnClickListeners() &&
                targetView !is EditText
            ) {
                val currentClickListener = CommuterRepository.getClickListener(targetView)
                val isAlreadyMonitored = currentClickListener is InteractionClickListener
                // Views with id -1 are never wrapped or restored. Wrapping happens only when the
                // view is not yet wrapped and restoring only when it is, so repeated passes in the
                // same direction change nothing.
                if (!isAlreadyMonitored && !forceDetach && targetView.id != -1) {
                    replaceClickListener(targetView, currentClickListener)
                } else if (isAlreadyMonitored && forceDetach && targetView.id != -1) {
                    // Restore the listeners that were wrapped when monitoring started
                    val listener = currentClickListener as InteractionClickListener
                    // Puts back the touch and click listeners saved inside the wrapper by
                    // replaceClickListener.
                    targetView.setOnTouchListener(listener.touchListener)
                    targetView.setOnClickListener(listener.clickListener)
                }
            }
            if (isFeatureEnabled("input") && targetView is EditText) {
                // A null result means the watcher list could not be read, and the view is left
                // untouched; an empty list still allows a watcher to be added.
                val listeners = readListeners(targetView)?.toList()
                if (listeners != null) {
                    // Only the first InputTextWatcher found is considered, which keeps at most one
                    // watcher per field when attaching.
                    val existingWatcher = listeners.firstOrNull { it is InputTextWatcher } as? InputTextWatcher
                    when {
                        forceDetach && existingWatcher != null && targetView.id != -1 -> {
                            targetView.removeTextChangedListener(existingWatcher)
                        }
                        !forceDetach && existingWatcher == null && targetView.id != -1 -> {
                            targetView.addTextChangedListener(
                                InputTextWatcher(
                                    appContext,
                                    eventCallback,
                                    targetView.id
                                )
                            )
                        }
                    }
                }
            }
            // Recursing also registers this monitor on nested groups, so later additions deep in
            // the tree are seen too.
            if (targetView is ViewGroup) {
                attachListenersToTree(targetView, forceDetach)
            }
        }

        // Reads the TextView's private text watcher list via reflection; null when unavailable
        private fun readListeners(textView: TextView): Collection<*>? {
            return try {
                val field =
                    CommuterRepository.listenersField
                        ?: synchronized(CommuterRepository) {
                            CommuterRepository.listenersField
                                ?: run {
                                    try {
                                        Class
                                            .forName("android.widget.TextView")
                                            .getDeclaredField("mListeners")
                                            .apply { isAccessible = true }
                                            .also { CommuterRepository.listenersField = it }
                                    } catch (_: Exception) {
                                        null
                                    }
                                }
                        } ?: return null
                (field[textView] as? ArrayList<*>) ?: emptyList<Any?>()
            } catch (_: Exception) {
                null
            }
        }

        // Runs on every resume of an allowed activity. For each base directory D in
        // ScreenshotObserver.directories that has an existing D/Screenshots, it starts one
        // observer and keeps it in the holder. Pause clears that list, so resumes do not pile up
        // stale observers.
        fun startScreenshotObserver(activity: Activity) {
            if (!isFeatureEnabled("screenshot")) {
                TSLog.d(
                    appContext,
                    TSModuleInfoRiskIDImp,
                    "startScreenshotObserver: screenshot observer - is disabled"
                )
                return
            }
            TSLog.d(
                appContext,
                TSModuleInfoRiskIDImp,
                "startScreenshotObserver: screenshot observer - enabled"
            )

            if (screenshotObserver == null) {
                screenshotObserver = ScreenshotObserver()
            }
            // Without an event callback there is nowhere to report screenshots, so no observers
            // start, though the holder already exists.
            val screenshotCallback = eventCallback ?: return
            // Shadows the appContext field for the rest of this method.
            val appContext = activity.applicationContext
            val activityClassName = activity.localClassName
            val observerHolder = screenshotObserver ?: return

            try {
                TSLog.d(
                    appContext,
                    TSModuleInfoRiskIDImp,
                    "startScreenshotObserverIfEnabled: screenshot observer - enabled"
                )
                for (screenshotDirectory in ScreenshotObserver.directories) {
                    val screenshotsDirectory = File(screenshotDirectory, "Screenshots")
                    if (screenshotsDirectory.exists()) {
                        val fileObserver =
                            ScreenshotFileObserver(
                                watchDirectory = screenshotsDirectory,
                                appContext = appContext,
                                className = activityClassName,
                                eventCallback = screenshotCallback
                            )
                        fileObserver.startWatching()
                        observerHolder.observers.add(fileObserver)
                    }
                }
            } catch (throwable: Throwable) {
                TSLog.e(
                    appContext,
                    TSModuleInfoRiskIDImp,
                    "startScreenshotObserverIfEnabled: screenshot observer - failed to start",
                    throwable
                )
            }
        }

        // Features are on unless named in the disabled list, and a null list enables everything.
        // For example, disabled ["touch"] gives true for "click" and false for "touch".
        fun isFeatureEnabled(feature: String): Boolean = configManager.disabledFeatures()?.contains(feature) != true

        // Wraps the view's click listener and keeps its existing touch listener inside the wrapper
        fun replaceClickListener(
            view: View,
            listener: View.OnClickListener?
        ) {
            val wrapper = InteractionClickListener(appContext, interactionProcessor)
            wrapper.clickListener = listener
            view.setOnClickListener(wrapper)
            val touchListener =
                try {
                    // The existing touch listener lives in the View's private listener-info
                    // object. If that object or either reflected field is unavailable, the wrapper
                    // just holds no touch listener.
                    val listenerInfoField = CommuterRepository.listenerInfoField
                    val listenerInfo = listenerInfoField?.get(view)
                    if (listenerInfo != null) {
                        (
                            CommuterRepository.onTouchListenerField
                                ?: synchronized(CommuterRepository) {
                                    // Same double-checked caching as readListeners, here for the
                                    // ListenerInfo touch field.
                                    CommuterRepository.onTouchListenerField
                                        ?: findOnTouchListenerField()
                                            ?.also { CommuterRepository.onTouchListenerField = it }
                                }
                        )?.get(listenerInfo) as? View.OnTouchListener
                    } else {
                        null
                    }
                } catch (_: Exception) {
                    null
                }

            // The original touch listener must be read before the next line overwrites it, or it
            // would be lost.
            wrapper.touchListener = touchListener
            view.setOnTouchListener(wrapper)
        }

        // An ignored screen clears the current-activity reference and returns. An allowed one
        // stops gesture, screenshot, compose and processor work. An activity that is neither keeps
        // its reference.
        override fun onActivityPaused(activity: Activity) {
            if (isScreenIgnored(activity)) {
                TSLog.d(
                    appContext,
                    TSModuleInfoRiskIDImp,
                    "Ignore onActivityPaused [${getActivityName(activity)}]"
                )
                currentActivityRef = null
                return
            }
            // Views keep their wrapped listeners while paused; only gesture, screenshot, compose
            // and processor work stops.
            if (isScreenAllowed(activity)) {
                TSLog.d(
                    appContext,
                    TSModuleInfoRiskIDImp,
                    "onActivityPaused: ${activity.packageName}.${activity.localClassName} - keeping listeners"
                )

                TSLog.d(
                    appContext,
                    TSModuleInfoRiskIDImp,
                    "Stop gesture monitoring"
                )
                gestureCallback?.let { callback ->
                    val window = activity.window
                    // The state check and update happen under the callback's own lock.
                    callback.lock.withLock {
                        // State 2: attached to the window, state 3: stopped
                        if (callback.state == 2 && window != null) {
                            if (callback.originalCallback != null) {
                                window.callback = callback.originalCallback
                                callback.originalCallback = null
                            }
                        }
                        callback.state = 3
                    }
                }

                TSLog.d(
                    appContext,
                    TSModuleInfoRiskIDImp,
                    "Stop screenshot observation"
                )
                screenshotObserver?.let { observerHolder ->
                    TSLog.d(
                        appContext,
                        TSModuleInfoRiskIDImp,
                        "stopScreenshotObserver: screenshot observer - disabled"
                    )
                    for (screenshotObserverFile in observerHolder.observers) {
                        screenshotObserverFile.stopWatching()
                    }
                    // Clearing the list lets the next resume register fresh observers instead of
                    // keeping stopped ones.
                    observerHolder.observers.clear()
                }
                composeTracker?.stopTracking()
                interactionProcessor?.stop()
                currentActivityRef = null
            }
        }

        // Looks up the private touch-listener field on View's nested ListenerInfo class and
        // returns null on any failure; callers cache the result.
        private fun findOnTouchListenerField(): Field? =
            try {
                Class
                    .forName("android.view.View\$ListenerInfo")
                    .getDeclaredField("mOnTouchListener")
                    .apply { isAccessible = true }
            } catch (_: Exception) {
                null
            }

        // Exact full-name match against the ignore list; missing config means nothing is ignored.
        // Every callback checks this before the allow list, so ignoring wins over allowing.
        fun isScreenIgnored(activity: Activity?): Boolean =
            configManager
                .riskIdConfig
                ?.mobileScreensConfig
                ?.screensIgnoreList
                ?.contains(getActivityName(activity)) ?: false

        // Only logs here; all setup waits until resume.
        override fun onActivityCreated(
            activity: Activity,
            savedInstanceState: Bundle?
        ) {
            if (isScreenIgnored(activity)) {
                TSLog.d(
                    appContext,
                    TSModuleInfoRiskIDImp,
                    "Ignore onActivityCreated [${getActivityName(activity )}]"
                )
            } else {
                if (!isScreenAllowed(activity) || eventCallback == null) {
                    return
                }
                TSLog.d(
                    appContext,
                    TSModuleInfoRiskIDImp,
                    "activity created: ${activity.localClassName}"
                )
            }
        }

        // Records a page_load event stamped with the current time and the activity's full name,
        // then hands the root view to the fragment tracker.
        override fun onActivityStarted(activity: Activity) {
            if (isScreenIgnored(activity)) {
                TSLog.d(
                    appContext,
                    TSModuleInfoRiskIDImp,
                    "Ignore onActivityStarted [${getActivityName(activity)}]")
                return
            }
            if (!isScreenAllowed(activity)) {
                return
            }
            val callback = eventCallback ?: return
            TSLog.d(
                appContext,
                TSModuleInfoRiskIDImp,
                "onActivityStarted: ${activity.packageName}.${activity.localClassName}"
            )
            if (isFeatureEnabled("page_load")) {
                callback.record(
                    TrackedEvent.InteractionEvent(
                        "page_load",
                        System.currentTimeMillis(),
                        "${activity.packageName}.${activity.localClassName}"
                    )
                )
            }

            if (isFeatureEnabled("fragment_load")) {
                fragmentTracker?.let { tracker ->
                    val rootView = activity.findViewById<View>(android.R.id.content).rootView
                    tracker.track(rootView, activity)
                }
            }
        }

        override fun onActivityResumed(activity: Activity) {
            // Set before filtering so hierarchy callbacks for an ignored or disallowed activity
            // find it and skip their work.
            currentActivityRef = WeakReference(activity)
            if (isScreenIgnored(activity)) {
                TSLog.d(
                    appContext,
                    TSModuleInfoRiskIDImp,
                    "Ignore onActivityResumed [${getActivityName(activity)}]")
                return
            }
            if (!isScreenAllowed(activity)) {
                return
            }
            // The processor is attached and refreshed even when there is no event callback.
            interactionProcessor?.let { processor ->
                processor.attach(activity)
                processor.refresh()
            }
            if (eventCallback == null) {
                return
            }
            TSLog.d(
                appContext,
                TSModuleInfoRiskIDImp,
                "onActivityResumed: ${activity.packageName}.${activity.localClassName}"
            )
            if (isFeatureEnabled("composable_load")) {
                composeTracker?.startTracking(activity)
            }
            // Gesture capture turns on when touch is enabled, or when click or input is enabled
            // while the processor is active.
            gestureCallback?.let { callback ->
                var shouldEnableGestureMonitoring = false
                if (isFeatureEnabled("click") && interactionProcessor?.isActive() == true) {
                    shouldEnableGestureMonitoring = true
                }
                if (isFeatureEnabled("input") && interactionProcessor?.isActive() == true) {
                    shouldEnableGestureMonitoring = true
                }
                if (isFeatureEnabled("touch")) {
                    shouldEnableGestureMonitoring = true
                }
                if (!shouldEnableGestureMonitoring) {
                    TSLog.d(
                        appContext,
                        TSModuleInfoRiskIDImp,
                        "startGestureMonitoringIfEnabled: gesture monitoring - is disabled"
                    )
                } else {
                    TSLog.d(
                        appContext,
                        TSModuleInfoRiskIDImp,
                        "startGestureMonitoringIfEnabled: gesture monitoring - enabled"
                    )
                    val window = activity.window
                    // Install the interaction callback in front of the window's own callback
                    if (callback.state != 2) {
                        if (window.callback !== callback) {
                            callback.originalCallback = window.callback
                            window.callback = callback
                            callback.state = 2
                        } else {
                            TSLog.w(
                                callback.context,
                                TSModuleInfoRiskIDImp,
                                "InteractionCallback is already attached to this window"
                            )
                        }
                    }
                }
            }
            // View listeners are injected once per activity instance, but screenshot observers
            // restart on every resume because pause stops them.
            if (injectedActivities.containsKey(activity)) {
                TSLog.d(
                    appContext,
                    TSModuleInfoRiskIDImp,
                    "Subsequent resume - listeners already present: ${activity.packageName}.${activity.localClassName}"
                )
                try {
                    startScreenshotObserver(activity)
                } catch (_: Throwable) {
                    TSLog.d(appContext, TSModuleInfoRiskIDImp, "Screenshot observer error")
                }
            } else {
                TSLog.d(
                    appContext,
                    TSModuleInfoRiskIDImp,
                    "First resume - injecting listeners: ${activity.localClassName}"
                )
                startClickAndInputMonitoring(activity)
                try {
                    startScreenshotObserver(activity)
                } catch (_: Throwable) {
                    TSLog.d(appContext, TSModuleInfoRiskIDImp, "Screenshot observer error")
                }
                // Marked only after injection has been attempted, so a later resume is treated as
                // a subsequent one.
                injectedActivities[activity] = true
            }
        }

        override fun onActivityStopped(activity: Activity) {
            if (isScreenIgnored(activity)) {
                TSLog.d(
                    appContext,
                    TSModuleInfoRiskIDImp,
                    "Ignore onActivityStopped [${ActivityInteractionMonitor.getActivityName(activity)}]"
                )
            } else {
                if (!isScreenAllowed(activity)) {
                    return
                }
                TSLog.d(
                    appContext,
                    TSModuleInfoRiskIDImp,
                    "onActivityStopped: ${activity.packageName}.${activity.localClassName}"
                )
                // Fragment tracking stops on stop, mirroring its start in onActivityStarted.
                fragmentTracker?.stop(activity)
            }
        }

        // Forgets the activity so a recreated instance is injected afresh, then detaches the
        // stored scroll listener from this activity's decor view.
        override fun onActivityDestroyed(activity: Activity) {
            if (isScreenIgnored(activity)) {
                TSLog.d(
                    appContext,
                    TSModuleInfoRiskIDImp,
                    "Ignore onActivityDestroyed [${getActivityName(activity)}]"
                )
                return
            }
            if (!isScreenAllowed(activity)) {
                return
            }
            TSLog.d(
                appContext,
                TSModuleInfoRiskIDImp,
                "onActivityDestroyed: ${activity.packageName}.${activity.localClassName}"
            )
            injectedActivities.remove(activity)

            val window = activity.window ?: return
            (window.decorView as ViewGroup)
                .viewTreeObserver
                .removeOnScrollChangedListener(scrollListener)
            scrollListener = null
        }

        // No state is saved and outState is left unchanged; ignored screens only log here.
        override fun onActivitySaveInstanceState(
            activity: Activity,
            outState: Bundle
        ) {
            if (isScreenIgnored(activity)) {
                TSLog.d(
                    appContext,
                    TSModuleInfoRiskIDImp,
                    "Ignore onActivitySaveInstanceState [${getActivityName(activity)}]"
                )
            } else {
                isScreenAllowed(activity)
            }
        }

        // Children added under any monitored group are wrapped, including their subtrees, and then
        // the processor is refreshed so it sees the new views.
        override fun onChildViewAdded(
            parent: View,
            child: View
        ) {
            val activity = currentActivityRef?.get()
            if (isScreenIgnored(activity)) {
                TSLog.d(
                    appContext,
                    TSModuleInfoRiskIDImp,
                    "Ignore onChildViewAdded [${getActivityName(activity)}]"
                )
                return
            }
            if (isScreenAllowed(activity)) {
                applyInputAndClickListeners(child, false)
                interactionProcessor?.refresh()
            }
        }

        // The processor is refreshed first, then the removed subtree gets its original listeners
        // back, so a detached view keeps no wrappers if it is reused elsewhere.
        override fun onChildViewRemoved(
            parent: View,
            child: View
        ) {
            val activity = currentActivityRef?.get()
            if (isScreenIgnored(activity)) {
                TSLog.d(
                    appContext,
                    TSModuleInfoRiskIDImp,
                    "Ignore onChildViewRemoved [${getActivityName(activity)}]"
                )
                return
            }
            if (isScreenAllowed(activity)) {
                interactionProcessor?.refresh()
                applyInputAndClickListeners(child, true)
            }
        }

        companion object {
            /**
             * Matched as substrings of view class names by isViewIgnored.
             */
            val ignoredViewPackages = listOf("com.facebook.react.views")

            /**
             * localClassName is relative to the package. For example, package com.app with class
             * com.app.ui.Login gives "com.app.ui.Login".
             */
            fun getActivityName(activity: Activity?): String = if (activity != null) "${activity.packageName}.${activity.localClassName}" else ""

            /**
             * Despite the name, this returns true when any entry appears anywhere in the value,
             * and false for a null or empty list. For example, value "a.b.Foo" matches entry
             * "b.F".
             */
            fun matchesAnyPrefix(
                value: String,
                prefixes: List<String>?
            ): Boolean {
                if (prefixes.isNullOrEmpty()) {
                    return false
                }
                for (prefix in prefixes) {
                    if (value.contains(prefix)) {
                        return true
                    }
                }
                return false
            }
        }
    }
