/*
 * Classifies a finished gesture on a Jetpack Compose screen as a click, a text input or a plain
 * touch, and builds the matching GestureData. At construction it copies the activity's semantics
 * tree into a ComposeRoot. processGesture hit-tests the first, last and every other motion event
 * against that tree through ComposeViewFinder, reads semantics flags from the first hit node, and
 * dispatches to one of three builders. Each builder checks the configured ignore list: an ignored
 * click or input falls back to a touch, and an ignored touch yields null. Touch gestures reuse
 * TouchHistoryCollector for the trail and use a shared per-node scroll map to flag scrolling.
 */
package com.obridex.accountprotection.collection.dynamic

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager as ConfigHolder
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.TSLog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import tracking.ComposeViewFinder
import tracking.CompositionNode

internal class ComposeGestureProcessor(private val mContext: Context, activity: Activity?) : GestureProcessor {
    override fun getMContext(): Context = mContext
    override fun getMActivity(): Activity? = activity

    private var activity: Activity? = activity
    /**
     * Null when there is no activity, no ComposeView in it, or no semantics owner. In that case it
     * is passed as null to findNodeAtTouch, and the scroll check is skipped.
     */
    private var scrollTracker: ComposeRoot?
    private val configuration: ConfigHolder = ConfigHolder.getInstance(getContext())
    /**
     * Only ever null or true, so the touch data reports scrolled as true or null, never false.
     */
    private var composeFlag: Boolean? = null

    init {
        // Built once, from the activity given to the constructor; every later gesture is
        // hit-tested against this same tree rather than a fresh one.
        scrollTracker = ComposeRoot.TreeFactory.fromView(
            getActivity()?.let {
                ComposeViewFinder.findComposeViewInActivity(
                    it
                )
            }
        )
    }

    private fun getActivity(): Activity? {
        return activity
    }

    private fun getContext(): Context {
        return mContext
    }

    companion object{
        /**
         * Last seen scroll position per semantics node id. It lives in the companion, so it
         * outlives this processor and is shared by every instance; ComposeRoot reads and writes it
         * to tell whether a scrollable node moved.
         */
        val composeScrollMap = mutableMapOf<Int, Float>()
    }

    private enum class GestureKind {
        Click,
        Touch,
        Input
    }

    private fun resolveGestureType(touchEvents: List<MotionEvent>): Pair<GestureKind, CompositionNode?> {
        val firstTouchNode = ComposeViewFinder.findNodeAtTouch(touchEvents.first(), scrollTracker)
        val lastTouchNode = ComposeViewFinder.findNodeAtTouch(touchEvents.last(), scrollTracker)
        // Two misses compare null to null and count as the same node. With no first node every
        // flag below is false, so such a gesture ends up as Touch.
        val sameStartAndEndTouchNode: Boolean = firstTouchNode?.id == lastTouchNode?.id
        val sameProcessingTouchNodes =
            if (firstTouchNode == null || touchEvents.isEmpty()) true else {
                touchEvents.all { touchEvent ->
                    val matched = ComposeViewFinder.findNodeAtTouch(touchEvent, scrollTracker)
                    matched?.id == firstTouchNode.id
                }
            }

        val isClickAction =
            firstTouchNode?.config
                ?.contains(SemanticsActions.OnClick)
                ?: false
        val isTextInputAction = firstTouchNode?.config?.contains(SemanticsProperties.EditableText) ?: false
        val isFocusedAction = firstTouchNode?.config?.contains(SemanticsActions.SetText) ?: false
        val isInputActionWithFocus = isTextInputAction && isFocusedAction
        val isEditTextFlag = firstTouchNode?.config?.contains(SemanticsProperties.Focused) ?: false

        val gestureKind = when {
            // When first and last touch point in the same component
            // and it has EditText flag, consider this as an Input gesture
            sameStartAndEndTouchNode && sameProcessingTouchNodes
                    && isInputActionWithFocus
                    && isEditTextFlag -> GestureKind.Input

            // Reached only when the Input conditions fail, so a focused editable field that also
            // has OnClick is still Input. A press that leaves the clickable node before the last
            // event becomes Touch.
            sameStartAndEndTouchNode && sameProcessingTouchNodes && isClickAction -> GestureKind.Click

            else -> GestureKind.Touch
        }

        return gestureKind to firstTouchNode
    }

    private fun buildInputGesture(event: TSGesture, composeNode: CompositionNode?): GestureData? {

        // Elvis binds tighter than ||, so each lookup defaults to false on its own. Either the
        // generic or the Compose-specific key turns this input into a touch gesture, which may
        // itself be ignored and give null.
        val configGesture =
            configuration.deviceEventDataCollectionIgnoreList()?.contains("input") ?: false ||
                    configuration.deviceEventDataCollectionIgnoreList()?.contains("composeInput") ?: false
        if (!configGesture) {
            return GestureData.ComposeInputGestureData(
                timestamp = event.timeStamp,
                node = composeNode
            )
        } else {
            return buildTouchGesture(event)
        }

    }

    private fun buildClickGesture(event: TSGesture, composeNode: CompositionNode?, touchUpEvent: MotionEvent): GestureData? {

        // Same ignore rule as input, with the keys click and composeClick; the gesture's last
        // motion event is passed along with the node.
        val configGesture =
            configuration.deviceEventDataCollectionIgnoreList()?.contains("click") ?: false ||
                    configuration.deviceEventDataCollectionIgnoreList()?.contains("composeClick") ?: false

        if (!configGesture) {
            return GestureData.ComposeClickGestureData(
                timestamp = event.timeStamp,
                node = composeNode,
                motionEvent = touchUpEvent
            )
        } else {
            return buildTouchGesture(event)
        }
    }

    private fun buildTouchGesture(event: TSGesture): GestureData? {

        val configGesture =
            configuration.deviceEventDataCollectionIgnoreList()?.contains("touch") ?: false ||
                    configuration.deviceEventDataCollectionIgnoreList()?.contains("composeTouch") ?: false

        if (!configGesture) {
            // Runs before the trail is built; its callback may set composeFlag, which is then
            // copied into scrolled.
            scrollTracker?.checkScroll(mContext, onScroll = {
                composeFlag = true
            })
            //TouchHistory Collector as a Helper
            val touchData =
                TouchHistoryCollector(mContext).processGesture(event) as GestureData.TouchGestureData
            // Rebuilt so the collector's trail is kept while scrolled comes from composeFlag.
            return GestureData.TouchGestureData(
                timestamp = event.timeStamp,
                trail = touchData.trail,
                scrolled = composeFlag
            )
        } else {
            return null
        }

    }

    override fun processGesture(event: TSGesture): GestureData? {
        // Classifies the gesture on the Compose semantics tree as a click, an input or a plain touch.
        // Any error falls back to a touch gesture.

        return try {
            val currentActivity = activity
            // A missing, destroyed or finishing activity yields no gesture at all, not even the
            // touch fallback.
            if (currentActivity == null || currentActivity.isDestroyed || currentActivity.isFinishing) return null
            if (ComposeViewFinder.isComposeTrackingEnabled(mContext)) return null

            // Cleared so a scroll seen during an earlier gesture cannot carry over into this one.
            composeFlag = null
            val touchEvents = event.gestures

            val (gestureType, rawTouchNode) = resolveGestureType(touchEvents)
            val touchNode = rawTouchNode
            when (gestureType) {
                GestureKind.Click -> buildClickGesture(
                    event = event,
                    composeNode = touchNode,
                    touchUpEvent = touchEvents.last()
                )

                GestureKind.Input -> buildInputGesture(
                    event = event,
                    composeNode = touchNode,
                )

                GestureKind.Touch -> buildTouchGesture(
                    event = event,
                )
            }
        } catch (t: Throwable) {
            TSLog.e(
                mContext, TSModuleInfoRiskIDImp, "Error in compose processGesture, t:" + t
            )
            // Any failure in classification or in a builder is logged and retried as a plain
            // touch; if this call also throws, the exception leaves the method.
            buildTouchGesture(event)
        }
    }
}
