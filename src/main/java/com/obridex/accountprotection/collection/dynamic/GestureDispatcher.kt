/*
 * Turns each captured gesture into collector output. Touch and click gestures become interaction
 * events passed to the callback, combined with overlay, scrolling and keyboard state supplied by
 * the caller. Input gestures instead start monitoring of their target node through one input
 * handler kept for the dispatcher's lifetime.
 */
package com.obridex.accountprotection.collection.dynamic

import android.content.Context
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.passkey.ScanRequest

internal class GestureDispatcher(
    context: Context,
    private val callback: ScanRequest.ScanOptions,
) {
    private val inputHandler = ComposeInputHandler(context, callback)

    fun dispatch(
        gesture: GestureData,
        isOverlayDetected: Boolean,
        isScrolling: Boolean,
        keyboardHeight: Int
    ) {
        when (gesture) {
            is GestureData.TouchGestureData -> {
                // The gesture's own scrolled flag wins, and the caller's isScrolling is used only
                // when it is null, so scrolled=null with isScrolling=true yields true.
                val event = InteractionCollector.TouchEvent(
                    timestamp = gesture.timestamp,
                    gestureType = gesture.gestureType,
                    trail = gesture.trail,
                    scrolled = gesture.scrolled ?: isScrolling,
                    isOverlayDetected = isOverlayDetected,
                    keyboardHeight = keyboardHeight
                )
                callback.onEvent(event)
            }

            is GestureData.ComposeClickGestureData -> {
                // Several text entries are joined with the default comma separator, e.g. ["Log",
                // "in"] gives "Log, in"; a null node or missing text property leaves targetId
                // null.
                val nodeText =
                    gesture.node?.config?.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }
                val nodeRole =
                    gesture.node?.config?.getOrNull(SemanticsProperties.Role)?.toString()

                val event = InteractionCollector.ClickEvent(
                    interactionType = gesture.gestureType,
                    timestamp = gesture.timestamp,
                    targetId = nodeText,
                    targetType = nodeRole,
                    motionEvent = gesture.motionEvent,
                    isOverlayDetected = isOverlayDetected,
                    keyboardHeight = keyboardHeight
                )
                callback.onEvent(event)
            }

            is GestureData.ComposeInputGestureData -> {
                // No event is built here; the node, possibly null, goes to the handler shared by
                // all input gestures of this dispatcher.
                inputHandler.startMonitoring(gesture.node)
            }
        }
    }
}
