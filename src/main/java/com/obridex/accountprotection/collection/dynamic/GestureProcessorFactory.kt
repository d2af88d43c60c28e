/*
 * Chooses a gesture processor by view type: XML gets the general processor, and every other type
 * gets the Compose one. If construction throws anything, it falls back to the general processor.
 */
package com.obridex.accountprotection.collection.dynamic

import android.app.Activity
import android.content.Context
import com.obridex.accountprotection.collection.utils.ViewType

internal object GestureProcessorFactory {
    fun createProcessor(context: Context, activity: Activity, viewType: ViewType): GestureProcessor {
        return try {
            when (viewType) {
                ViewType.XML -> GeneralGestureProcessor(context)
                else -> ComposeGestureProcessor(context, activity)
            }
        } catch (t: Throwable) {
            GeneralGestureProcessor(context)
        }
    }
}
