/*
 * Detects navigation between Compose screens in an activity whose content root is a ComposeView,
 * by sampling the ids of the root semantics node's direct children. startTracking stores the
 * activity and, only when the content view's first child is a ComposeView, checks once at once and
 * then schedules further checks on the timer. Each check runs in a coroutine, reads the ids on the
 * main thread, and emits a composable_load event when the id list changes other than by additions.
 * stopTracking cancels the timer and clears the stored activity and ids.
 */
package com.obridex.accountprotection.collection.dynamic

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.compose.ui.platform.ComposeView
import com.obridex.accountprotection.collection.core.Collector
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.TSLog
import com.ts.coresdk.TSTimer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tracking.ComposeViewFinder

@Keep
class ComposeScreenTracker(private val mContext: Context, private val mCollectorCallback: Collector.CollectorCallback): TSTimer.Task {
    private var mActivity: Activity? = null
    private val timer = TSTimer()
    /**
     * Child ids of the last reported screen. Empty until a screen is seen and again after
     * clearActivity.
     */
    private var lastComposableView: List<Int> = emptyList()

    companion object {
        private const val DELAY_TIME = 1000L
    }

    private suspend fun getCurrentNodes(): List<Int> {
        return withContext(Dispatchers.Main) {
            val activity = mActivity
            // A missing, destroyed or finishing activity yields an empty list, which the
            // comparison treats like a screen with no children.
            if (activity == null || activity.isDestroyed || activity.isFinishing) {
                return@withContext emptyList()
            }
            val composeView = ComposeViewFinder.findComposeViewInActivity(activity) ?: return@withContext emptyList()
            val rootSemanticsNode = ComposeViewFinder.getSemanticsOwner(composeView)?.unmergedRootSemanticsNode ?: return@withContext emptyList()
            val nodes = rootSemanticsNode.children.map { node -> node.id }
            if (nodes.isEmpty()) emptyList() else nodes
        }
    }

    private fun clearActivity() {
        mActivity = null
        lastComposableView = emptyList()
    }

    private suspend fun trackComposableScreen() = withContext(Dispatchers.Main) {
        val currentComposableView = getCurrentNodes()
        // Worked example: [] to [3, 7] fires; [3, 7] to [3, 7, 9] does not, since every old id
        // remains; [3, 7] to [3, 8] fires because 7 is gone, and [3, 7] to [] fires too. The
        // baseline changes only when an event fires, so after the growth to [3, 7, 9] it stays [3,
        // 7].
        if ((lastComposableView.isEmpty() && currentComposableView.isNotEmpty())
            || (currentComposableView != lastComposableView
                    && (!currentComposableView.containsAll(lastComposableView)))
        ) {
            TSLog.i(mContext, TSModuleInfoRiskIDImp,"Compose screen has changed")
            lastComposableView = currentComposableView
            val finalComposableLoad =
                InteractionCollector.NavigationEvent("interaction", "composable_load", System.currentTimeMillis(), "")
            mCollectorCallback.addToCollectionResult(finalComposableLoad)
        }
        Unit
    }

    private fun launchTracking() {
        TSLog.i(mContext, TSModuleInfoRiskIDImp,"Start tracking Compose screens navigation")
        // Runs one check immediately, so the first screen is detected without waiting for the
        // timer delay.
        doTask()
        timer.scheduleTask(DELAY_TIME, this)
    }

    private fun trackingTask() {
        CoroutineScope(Dispatchers.Default).launch {
            try {
                val activity = mActivity
                // Skips this check when the activity is gone. Only stopTracking cancels the timer.
                if (activity == null || activity.isDestroyed || activity.isFinishing) {
                    TSLog.d(mContext, TSModuleInfoRiskIDImp,"ComposeScreenTracker: Activity is destroyed, stopping tracking")
                    return@launch
                }
                trackComposableScreen()
            } catch (e: Throwable) {
                TSLog.e(mContext, TSModuleInfoRiskIDImp,"Error while tracking screen: $e")
            }
        }
    }

    override fun doTask() {
        trackingTask()
    }

    fun startTracking(activity: Activity) {
        // Nothing is started when ComposeViewFinder.isComposeTrackingEnabled returns true for this
        // activity.
        if (ComposeViewFinder.isComposeTrackingEnabled(activity)) return
        // Cancels checks left over from a previous activity before the new one is stored.
        timer.cancel()
        mActivity = activity
        val decorView = mActivity!!.window?.decorView
        val composeViewer = decorView?.findViewById<ViewGroup>(android.R.id.content)
        composeViewer?.let { view ->
            if (view.getChildAt(0) is ComposeView) {
                launchTracking()
            }
        }
    }

    fun stopTracking() {
        timer.cancel()
        clearActivity()
    }

}
