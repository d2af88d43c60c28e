/*
 * Turns a recorded touch gesture into a JSON trail of pointer samples with position, size,
 * pressure and timestamp. processGesture chooses which MotionEvents to read and whether to include
 * their batched history. addMotionEventToTrail converts those samples into TrailPoint entries in
 * mTrail, and getTrailJSON serialises that list into the returned TouchGestureData. mTrail belongs
 * to the instance, and each call appends to it.
 */
package com.obridex.accountprotection.collection.dynamic

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp
import com.ts.coresdk.TSLog
import org.json.JSONArray
import kotlin.math.ceil

internal class GeneralGestureProcessor(
    private val mContext: Context,
    private val mActivity: Activity? = null
) : GestureProcessor {
    override fun getMContext(): Context = mContext
    override fun getMActivity(): Activity? = mActivity
    companion object {
        private const val MAX_TRAIL_SIZE = 50
    }

    class IOException : RuntimeException()

    private val mTrail: MutableList<TrailPoint> = mutableListOf()

    private fun addMotionEventToTrail(
        event: MotionEvent,
        firstEventTime: Long,
        timeStamp: Long,
        skipHistory: Boolean
    ) {
        val historySize = event.historySize
        val pointerCount = event.pointerCount
        if (!skipHistory) {
            // MAX_TRAIL_SIZE / 25 is 2, so every second historical sample is read.
            for (h in 0 until historySize step MAX_TRAIL_SIZE / 25) {
                for (p in 0 until pointerCount) {
                    val trailPoint = TrailPoint(
                        event.getPointerId(p),
                        event.getHistoricalX(p, h),
                        event.getHistoricalY(p, h),
                        event.getHistoricalSize(p, h),
                        event.getHistoricalPressure(p, h),
                        timeStamp + (event.getHistoricalEventTime(h) - firstEventTime)
                    )

                    // A point is appended only when its x or y differs from the last stored point,
                    // whichever pointer that came from, so repeated positions collapse into one
                    // entry.
                    when(mTrail.isNotEmpty()) {
                        true -> {
                            if (mTrail.last().x != trailPoint.x || mTrail.last().y != trailPoint.y) {
                                mTrail.add(trailPoint)
                            }
                        }
                        else -> mTrail.add(trailPoint)
                    }
                }
            }
        }

        for (p in 0 until pointerCount) {
            // Times are shifted so the gesture's first event maps to timeStamp, and each later
            // point is offset by its delay in milliseconds from that event.
            val trailPoint = TrailPoint(
                event.getPointerId(p),
                event.getX(p),
                event.getY(p),
                event.size,
                event.pressure,
                timeStamp + (event.eventTime - firstEventTime)
            )

            when(mTrail.isNotEmpty()) {
                true -> {
                    if (mTrail.last().x != trailPoint.x || mTrail.last().y != trailPoint.y) {
                        mTrail.add(trailPoint)
                    }
                }
                else -> mTrail.add(trailPoint)
            }
        }
    }

    private fun getTrailJSON(): JSONArray {
        val trailJSON = JSONArray()
        for (point in mTrail) {
            trailJSON.put(point.toJSON())
        }
        return trailJSON
    }

    override fun processGesture(gesture: TSGesture): GestureData {
        // History is dropped once the gesture holds 25 or more events.
        val skipHistory = gesture.gestures.size >= MAX_TRAIL_SIZE / 2
        if (skipHistory) {
            TSLog.d(mContext, TSModuleInfoRiskIDImp, "Skipping history")
        }
        // Long gestures are sampled so that about MAX_TRAIL_SIZE events are processed
        var step = 1
        // Example: 120 events give step ceil(2.4) = 3, reading indices 0, 3, ..., 117, which is 40
        // events; exactly 50 events give step 1.
        if (gesture.gestures.size >= MAX_TRAIL_SIZE) step = ceil (gesture.gestures.size.toDouble() / MAX_TRAIL_SIZE).toInt()
        val lastIndex = gesture.gestures.size - 1
        for (index in 0..lastIndex step step) {
            addMotionEventToTrail(
                gesture.gestures[index],
                gesture.gestures[0].eventTime,
                gesture.timeStamp,
                skipHistory
            )
        }
        return GestureData.TouchGestureData(gesture.timeStamp, getTrailJSON())
    }
}
