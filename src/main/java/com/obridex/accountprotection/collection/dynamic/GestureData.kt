/*
 * Models the three kinds of gesture the dispatcher consumes, each fixing its own gesture type
 * string: raw touch trails, Compose clicks carrying the hit node and motion event, and Compose
 * input on a node.
 */
package com.obridex.accountprotection.collection.dynamic

import android.view.MotionEvent
import org.json.JSONArray
import tracking.CompositionNode

sealed class GestureData(open val gestureType: String) {
    data class TouchGestureData(
        val timestamp: Long,
        val trail: JSONArray,
        val scrolled: Boolean? = null
    ) : GestureData("touch")

    data class ComposeClickGestureData(
        val timestamp: Long,
        val node: CompositionNode?,
        val motionEvent: MotionEvent,
    ) : GestureData("click")

    data class ComposeInputGestureData(
        val timestamp: Long,
        val node: CompositionNode?,
    ) : GestureData("input")
}
