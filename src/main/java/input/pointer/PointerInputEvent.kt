/*
 * Wraps a MotionEvent with its timestamp, position and integer type as a PointerInput.
 */
package input.pointer

import android.view.MotionEvent

class PointerInputEvent(
    private val timestamp: Long,
    private val position: Long,
    private val type: Int,
    private val event: MotionEvent
) : PointerInput
