/*
 * Turns gesture records from a gesture processor into collection events. Touch gestures and
 * Compose clicks become interaction events that are passed straight to the collector callback.
 * Compose input gestures instead hand their node to one shared ComposeInputHandler, which starts
 * monitoring it. The caller supplies the orientation-change flag, a default scroll flag and a
 * screen counter on each handle call. register and unregister only forward the activity lifecycle
 * to that input handler.
 */
package com.obridex.accountprotection.collection.dynamic

import android.app.Activity
import android.content.Context
import com.obridex.accountprotection.collection.core.Collector

/**
 * Handler class for processing gesture data from a certain gesture processor, like [GeneralGestureProcessor]
 */
internal class GestureDataHandler(private val mContext: Context, private val mCallback: Collector.CollectorCallback) {

    /**
     * One input handler per instance, shared by every input gesture handled here and by register
     * and unregister.
     */
    private val mComposeInputHandler = ComposeInputHandler(mContext, mCallback)

    private fun handleComposeClick(gestureData: GestureData.ComposeClickGestureData, isOrientationChanged: Boolean, screenCounter: Int) {
        // Content description and role are read only when the gesture carries a node; a null node
        // leaves both fields null in the event.
        val clickEvent =
            InteractionCollector.UserInteractionEvent(
                "interaction",
                gestureData.gestureType,
                gestureData.timestamp,
                gestureData.node?.let { ComposeHelper.getContentDescription(it) },
                gestureData.node?.let { ComposeHelper.getRole(it) },
                gestureData.motionEvent,
                isOrientationChanged,
                screenCounter
            )

        mCallback.addToCollectionResult(clickEvent)
    }

    /**
     * Input gestures add no event to the collection result here; they only pass the node on for
     * monitoring.
     */
    private fun handleComposeInput(gestureData: GestureData.ComposeInputGestureData) {
        mComposeInputHandler.startMonitoring(gestureData.node)
    }

    fun handle(
        gestureData: GestureData,
        isOrientationChanged: Boolean,
        scrolledByDefault: Boolean,
        screenCounter: Int
    ) {
        when (gestureData) {
            is GestureData.TouchGestureData -> {
                // A null scrolled value on the gesture falls back to the caller's default, e.g.
                // scrolled = null with scrolledByDefault = true records the gesture as scrolled.
                val gestureEvent =
                    InteractionCollector.UserGestureEvent(
                        "interaction",
                        gestureData.timestamp,
                        gestureData.gestureType,
                        gestureData.trail,
                        gestureData.scrolled ?: scrolledByDefault,
                        isOrientationChanged,
                        screenCounter
                    )
                mCallback.addToCollectionResult(gestureEvent)
            }

            is GestureData.ComposeClickGestureData -> {
                handleComposeClick(gestureData, isOrientationChanged, screenCounter)
            }

            is GestureData.ComposeInputGestureData -> {
                handleComposeInput(gestureData)
            }
        }
    }

    fun register(activity: Activity) {
        mComposeInputHandler.register(activity)
    }

    fun unregister() {
        mComposeInputHandler.unregister()
    }
}
