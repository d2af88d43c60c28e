/*
 * Collects user interaction data under the collector name "interaction". Starting checks a feature
 * list from config; unless all six interaction kinds are listed, it builds a processor and
 * trackers, hands them with the callback to a lifecycle-aware monitor, and replays lifecycle steps
 * for the activity already current. Nested payload classes fill key-value sinks for scroll, touch,
 * click, input and screenshot data. Matching event classes wrap each payload with a timestamp.
 */
package com.obridex.accountprotection.collection.dynamic

import android.app.Application
import android.content.Context
import android.view.MotionEvent
import collector.CollectorBase
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.TSLog
import java.text.DecimalFormat
import org.json.JSONArray
import app.passkey.ScanRequest
import app.sync.ConfigHolder
import tracking.ChangePasswordRepository
import tracking.FragmentTracker

internal class InteractionCollector(context: Context) : CollectorBase() {

    /**
     * Keeps the application context rather than the one passed in, so the collector does not hold
     * on to a caller's activity.
     */
    private val context = context.applicationContext

    private val config = ConfigHolder.getInstance(this.context)


    /**
     * The monitor is created once and reused; its callback, processor and trackers are only
     * assigned when start runs with collection enabled.
     */
    private val touchListener = InteractionMonitor(this.context, config)

    // get name of this collector
    override fun getName(): String {
        return "interaction"
    }

    // collection is skipped when every interaction type is listed in the config
    override fun start(sink: CollectorBase.DataSink, callback: ScanRequest.ScanOptions): Boolean {
        // A null list counts as collection on, and a single missing kind also enables the whole
        // collector, e.g. a list with everything except "screenshot" still starts collecting.
        val enabledData = config.enabledFeatures

        if (enabledData != null
            && enabledData.contains("page_load")
            && enabledData.contains("fragment_load")
            && enabledData.contains("touch")
            && enabledData.contains("input")
            && enabledData.contains("click")
            && enabledData.contains("screenshot")
        ) {
            TSLog.d(
                context,
                TSModuleInfoRiskIDImp,
                "Interaction collector -> collection disabled"
            )
        } else {
            TSLog.d(
                context,
                TSModuleInfoRiskIDImp,
                "Interaction collector -> start collecting"
            )

            // One processor instance is shared by the monitor and the gesture callback, so both
            // feed the same processor.
            val processor = InteractionProcessor(touchListener.appContext, callback, touchListener.currentActivityRef)

            touchListener.eventCallback = callback
            touchListener.interactionProcessor = processor
            touchListener.gestureCallback = ChangePasswordRepository(touchListener.appContext, processor)
            touchListener.fragmentTracker = FragmentTracker(callback)
            touchListener.composeTracker = ComposeScreenTracker(touchListener.appContext, callback)

            // Lifecycle callbacks only report later transitions, so the activity current at start
            // is replayed through create, start and resume in that order, with no saved state.
            val activityRef = touchListener.currentActivityRef
            if (activityRef != null) {
                // If the reference no longer yields an activity, start returns true without
                // replaying; start reports true on every path.
                val activity = activityRef.get() ?: return true
                touchListener.onActivityCreated(activity, null)
                touchListener.onActivityStarted(activity)
                touchListener.onActivityResumed(activity)
            }
        }
        return true
    }

    /**
     * Casts the application context to Application, which throws if it is not one; the monitor
     * receives lifecycle callbacks from this registration on.
     */
    fun registerLifecycleCallbacks() {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(touchListener)
    }

    // payloads
    internal class ScrollPayload(
        interactionType: String,
        location: String
    ) : CollectorBase.DataSink() {
        init {
            this["interaction_type"] = interactionType
            this["location"] = location
        }
    }

    internal class TouchPayload(
        interactionType: String,
        trail: JSONArray,
        scrolled: Boolean?,
        isOverlayDetected: Boolean,
        keyboardHeight: Int,
    ) : CollectorBase.DataSink() {
        init {
            this["interaction_type"] = interactionType
            put("scrolled", scrolled)
            put("trail", trail)
            put("isOverlayDetected", isOverlayDetected)
            put("keyboardHeight", keyboardHeight)
        }
    }

    internal class ClickPayload(
        interactionType: String,
        targetId: String?,
        targetType: String?,
        motionEvent: MotionEvent?,
        isOverlayDetected: Boolean,
        keyboardHeight: Int,
    ) : CollectorBase.DataSink() {
        init {
            this["interaction_type"] = interactionType
            // A null target id or type leaves its key out rather than storing null.
            targetId?.let { this["target_id"] = it }
            targetType?.let { this["target_type"] = it }
            put("isOverlayDetected", isOverlayDetected)
            put("keyboardHeight", keyboardHeight)

            // Pressure and size are stored as strings with at most two decimals, e.g. 0.456
            // becomes "0.46" and 1.0 becomes "1"; coordinates stay unformatted.
            val decimalFormat = DecimalFormat("0.##")
            motionEvent?.let { event ->
                this["x"] = event.rawX
                this["y"] = event.rawY
                this["pressure"] = decimalFormat.format(event.pressure)
                this["size"] = decimalFormat.format(event.size)
                this["offsetX"] = event.x
                this["offsetY"] = event.y
            }
        }
    }

    internal class InputPayload(
        location: String?,
        length: Int?
    ) : CollectorBase.DataSink() {
        init {
            this["interaction_type"] = "input"
            // Location is omitted when null, but length is passed to put even when null.
            location?.let { this["location"] = it }
            put("length", length)
        }
    }

    internal class ScreenshotPayload(
        location: String,
        fileName: String
    ) : CollectorBase.DataSink() {
        init {
            this["interaction_type"] = "screenshot"
            this["location"] = location
            this["fileName"] = fileName
        }
    }

    //events
    internal class ScrollEvent(
        interactionType: String,
        timestamp: Long?,
        location: String
    ) : CollectorBase.Event(
        collector = "interaction",
        timestamp = timestamp,
        payload = ScrollPayload(
            interactionType,
            location
        )
    )

    /**
     * Every event class tags itself with collector "interaction", matching getName; this one
     * requires a non-null scrolled value though TouchPayload accepts null.
     */
    internal class TouchEvent(
        timestamp: Long?,
        gestureType: String,
        trail: JSONArray,
        scrolled: Boolean,
        isOverlayDetected: Boolean,
        keyboardHeight: Int,
    ) : CollectorBase.Event(
        collector = "interaction",
        timestamp = timestamp,
        payload = TouchPayload(gestureType, trail, scrolled, isOverlayDetected, keyboardHeight)
    )

    internal class ClickEvent(
        interactionType: String,
        timestamp: Long?,
        targetId: String?,
        targetType: String?,
        motionEvent: MotionEvent?,
        isOverlayDetected: Boolean,
        keyboardHeight: Int,
    ) : CollectorBase.Event(
        collector = "interaction",
        timestamp = timestamp,
        payload = ClickPayload(
            interactionType,
            targetId,
            targetType,
            motionEvent,
            isOverlayDetected,
            keyboardHeight
        )
    )

    /**
     * Length is non-null here, so InputPayload's nullable length is never null when built through
     * this event.
     */
    internal class InputEvent(
        timestamp: Long?,
        location: String?,
        length: Int
    ) : CollectorBase.Event(
        collector = "interaction",
        timestamp = timestamp,
        payload = InputPayload(location, length)
    )

    internal class ScreenshotEvent(
        timestamp: Long?,
        location: String,
        fileName: String
    ) : CollectorBase.Event(
        collector = "interaction",
        timestamp = timestamp,
        payload = ScreenshotPayload(location, fileName)
    )
}
