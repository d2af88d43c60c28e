package com.obridex.accountprotection.collection.dynamic

import android.app.Activity
import android.content.Context
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.TSLog
import kotlin.math.ceil
import org.json.JSONArray

/**
 * Builds a touch trail from one gesture's motion events. history is cleared at the start of each
 * call.
 */
internal class TouchHistoryCollector(
    private val mContext: Context
) : GestureProcessor {
    override fun getMContext(): Context = mContext
    override fun getMActivity(): Activity? = null

    private val history = mutableListOf<TrailPoint>()

    override fun processGesture(event: TSGesture): GestureData {
        val touchEvents = event.gestures
        val touchEventTSTime = event.getTimeStamp().toLong()
        history.clear()

        // With 25 or more events, the batched historical samples are dropped and only each event's
        // current position is kept.
        val skipHistory = touchEvents.size >= 25

        if (skipHistory) {
            TSLog.d(mContext, TSModuleInfoRiskIDImp, "Skipping history")
        }

        // For long gestures only about 50 events are sampled
        var xGap = 1
        if (touchEvents.size >= 50) {
            // Example: 120 events gives ceil(120 / 50) = 3, so indices 0, 3, …, 117 are sampled
            // (40 events). The last event is included only when end is a multiple of xGap.
            xGap = ceil(touchEvents.size / 50.toDouble()).toInt()
        }
        val end = touchEvents.size - 1

        for (i in 0..end step xGap) {
            // Get the start time of this touch gesture.
            val startTime = touchEvents[0].eventTime
            // Store the events in our history - both present and historical.
            val touchEvent = touchEvents[i]
            // Get the amount of historical data for this event, so we can reconstruct the partial gesture paths.
            val historicalItemCount = touchEvent.historySize
            // Get how many pointers there are.
            val pointerCount = touchEvent.pointerCount

            if (!skipHistory) {
                // Add every second historical point to the gesture path.
                val range: IntProgression = 0 until historicalItemCount step 2
                val first: Int = range.first
                val last: Int = range.last
                val step: Int = range.step

                // With historySize 0, the range is empty (first 0 > last -1), and this guard skips
                // the loop.
                if (step > 0 && first <= last || step < 0 && last <= first) {
                    var historicalIndex = first
                    while (true) {
                        for (pointerIndex in 0 until pointerCount) {
                            // In practice, the order of the pointers is often stable,
                            // but there are no guarantees, so we use getPointerId to track the "true" id.
                            val id: Int = touchEvent.getPointerId(pointerIndex)
                            val x: Float = touchEvent.getHistoricalX(pointerIndex, historicalIndex)
                            val y: Float = touchEvent.getHistoricalY(pointerIndex, historicalIndex)
                            val size: Float = touchEvent.getHistoricalSize(pointerIndex, historicalIndex)
                            val pressure: Float = touchEvent.getHistoricalPressure(pointerIndex, historicalIndex)
                            // Timing: offset from the gesture start, added to the gesture timestamp.
                            val timestamp = touchEvent.getHistoricalEventTime(historicalIndex) - startTime + touchEventTSTime
                            // Turn this data into a gesture point.
                            val point =
                                TrailPoint(id, x, y, size, pressure, timestamp)
                            // Save this gesture point, ignoring any duplicates that may be received.
                            val previousPoint = history.lastOrNull()
                            // Only a point equal to the one just before it is dropped, compared by
                            // x and y only, even when it comes from another pointer.
                            if (previousPoint == null ||
                                previousPoint.x != point.x ||
                                previousPoint.y != point.y
                            ) {
                                history.add(point)
                            }
                        }
                        if (historicalIndex == last) {
                            break
                        }
                        historicalIndex += step
                    }
                }
            }

            // Add current points to the gesture path.
            for (pointerIndex in 0 until pointerCount) {
                // In practice, the order of the pointers is often stable,
                // but there are no guarantees, so we use getPointerId to track the "true" id.
                val id: Int = touchEvent.getPointerId(pointerIndex)
                val x: Float = touchEvent.getX(pointerIndex)
                val y: Float = touchEvent.getY(pointerIndex)
                // Without a pointer index, size and pressure are those of pointer 0 and are
                // applied to every pointer.
                val size: Float = touchEvent.size
                val pressure: Float = touchEvent.pressure

                // Timing: offset from the gesture start, added to the gesture timestamp.
                val timestamp = touchEvent.eventTime - startTime + touchEventTSTime
                // Turn this data into a gesture point.
                val point =
                    TrailPoint(id, x, y, size, pressure, timestamp)
                // Save this gesture point, ignoring any duplicates that may be received.
                val previousPoint = history.lastOrNull()
                if (previousPoint == null || previousPoint.x != point.x || previousPoint.y != point.y) {
                    history.add(point)
                }
            }
        }
        // The trail lists every point in history in insertion order, each converted to JSON.
        return GestureData.TouchGestureData(
            timestamp = touchEventTSTime,
            trail = history.map { it.toJSON() }
                .fold(JSONArray()) { jsonArray, jsonObject -> jsonArray.put(jsonObject) }
        )
    }
}
