/*
 * Draws a fixed-size capture button that shows a camera bitmap when idle and, after a click, a
 * rotating ring of three white arcs. A click sets buttonState to Loading; the observable delegate
 * cancels the timer and schedules doTask on TSTimer with an interval of 25. Each tick of doTask
 * runs on the main thread through the view's lifecycle scope, changes the arc gap and rotation,
 * and invalidates, so onDraw redraws according to the state. reset returns to the idle image and
 * re-enables clicks, and detaching from the window cancels the timer.
 */
package com.obridex.identityverification.ui.buttons

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.obridex.identityverification.ui.toPx
import com.obridex.idv.R
import com.ts.coresdk.TSTimer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.properties.Delegates

class TSTakePictureButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(
    context, attrs, defStyleAttr
), TSTimer.Task {
    private val timer = TSTimer()
    private val mLoadingPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    //drawNone
    private val backgroundBitmap: Bitmap? =
        context.getDrawable(R.drawable.ts_camera_button)?.let { it.toBitmap() }

    //drawLoading
    private var startAngel: Int = -90
    /**
     * Degrees removed from each arc's sweep; doTask moves it between 10 and 115 in steps of 5, and
     * exact float equality works because each value is a whole number.
     */
    private var spaceBetweenParts: Float = 115f
    private var spaceDirection: SpaceDirectionTypes = SpaceDirectionTypes.Down
    /**
     * Ticks spent holding at one end of the gap range; set back to 0 when the direction flips.
     */
    private var count = 0
    /**
     * The arc oval is inset PADDING dp from each edge of the BUTTON_SIZE dp square, e.g. 10 to 70
     * dp on both axes, converted with toPx.
     */
    private val leftSideLoading = PADDING.toPx
    private val topSideLoading = PADDING.toPx
    private val rightSideLoading = BUTTON_SIZE.toPx - PADDING.toPx
    private val bottomSideLoading = BUTTON_SIZE.toPx - PADDING.toPx
    private val ovalLoading =
        RectF(leftSideLoading, topSideLoading, rightSideLoading, bottomSideLoading)

    private var shouldClearCanvas = false

    companion object {
        const val BUTTON_SIZE = 80 //dp
        const val PADDING = 10.0f //dp
        const val DIVIDER_ANGLE = 7
        const val DEGREES_IN_CIRCLE = 360
        const val TOTAL_SECTIONS = 3
    }

    // Whether the gap between the loading arcs is growing, shrinking or held
    private enum class SpaceDirectionTypes {
        Up,
        Down,
        SaveState
    }

    /**
     * Only a change of state class acts: the timer is cancelled first so just one schedule runs,
     * and assigning Loading while already loading does not reschedule.
     */
    private var buttonState: ButtonState by Delegates.observable<ButtonState>(ButtonState.None) { _, oldValue, newValue ->
        if (oldValue::class != newValue::class) {
            cancel()
            when (newValue) {
                is ButtonState.None -> {
                    prepareNoneState()
                }
                is ButtonState.Loading -> {
                    prepareLoadingState(25)
                }
            }
        }
    }

    init {
        //drawLoading
        mLoadingPaint.apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = 10f
            strokeCap = Paint.Cap.ROUND
        }
        // None is already the initial value, so the observer does not fire here; this call only
        // enables the view.
        reset()
    }

    private fun cancel() {
        timer.cancel()
    }

    private fun drawLoading(canvas: Canvas) {
        for (i in 0..TOTAL_SECTIONS - 1) {
            // Integer division makes DIVIDER_ANGLE / 2 equal 3, so with startAngel -90 the three
            // arcs start at -87, 33 and 153 degrees.
            val startAngle = (startAngel + i * (DEGREES_IN_CIRCLE / TOTAL_SECTIONS) + DIVIDER_ANGLE / 2).toFloat()
            // Sweep is 120 - 7 - spaceBetweenParts, e.g. 103 degrees per arc when the gap is 10.
            canvas.drawArc(
                ovalLoading, startAngle, DEGREES_IN_CIRCLE / TOTAL_SECTIONS.toFloat() - DIVIDER_ANGLE - spaceBetweenParts, false, mLoadingPaint
            )
        }
    }

    private fun drawNone(canvas: Canvas) {
        backgroundBitmap?.let {
            canvas.drawBitmap(
                it, null, RectF(0f, 0f, BUTTON_SIZE.toPx, BUTTON_SIZE.toPx), null
            )
        }
    }

    private fun prepareLoadingState(interval: Long) {
        // Disabled views ignore touch clicks, so no new click arrives until reset.
        isEnabled = false
        timer.scheduleTask(interval, this@TSTakePictureButton)
    }

    private fun prepareNoneState() {
        invalidate()
    }

    override fun doTask() {
        // With no lifecycle owner in the view tree, this tick is skipped.
        val lifecycleOwner = findViewTreeLifecycleOwner()
        lifecycleOwner?.lifecycleScope?.launch(Dispatchers.Main) {
            // Holding at 115: ticks raise count to 9 and only even counts go on to redraw; on the
            // next tick, with count at 9, the direction turns Down, count resets and the gap
            // starts shrinking on that same tick.
            if (spaceBetweenParts == 115f && (spaceDirection == SpaceDirectionTypes.Up || spaceDirection == SpaceDirectionTypes.SaveState)) {
                if (count < 9) {
                    spaceDirection = SpaceDirectionTypes.SaveState
                    count += 1
                    if (count % 2 != 0) {
                        return@launch
                    }
                } else {
                    spaceDirection = SpaceDirectionTypes.Down
                    count = 0
                }
            }
            // Same hold at the narrow end, after which the gap grows again; the first run starts
            // Down from 115, so it shrinks before any hold.
            if (spaceBetweenParts == 10f && (spaceDirection == SpaceDirectionTypes.Down || spaceDirection == SpaceDirectionTypes.SaveState)) {
                if (count < 9) {
                    spaceDirection = SpaceDirectionTypes.SaveState
                    count += 1
                    if (count % 2 != 0) {
                        return@launch
                    }
                } else {
                    spaceDirection = SpaceDirectionTypes.Up
                    count = 0
                }
            }
            spaceBetweenParts = when (spaceDirection) {
                SpaceDirectionTypes.Up -> spaceBetweenParts + 5
                SpaceDirectionTypes.Down -> spaceBetweenParts - 5
                SpaceDirectionTypes.SaveState -> spaceBetweenParts
            }
            // Turns the ring 10 degrees on each tick that passes the hold checks, so during a hold
            // it turns on every other tick.
            startAngel += 10
            withContext(Dispatchers.Main){
                invalidate()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the timer stops; buttonState stays as it is until reset.
        cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (shouldClearCanvas) {
            shouldClearCanvas = false
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        }

        when (buttonState) {
            ButtonState.Loading -> {
                drawLoading(canvas)
                return
            }
            ButtonState.None -> {
                drawNone(canvas)
                return
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Requested sizes are ignored and both sides are forced to BUTTON_SIZE dp in pixels,
        // matching the bitmap rect and the arc oval.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(BUTTON_SIZE.toPx.toInt(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(BUTTON_SIZE.toPx.toInt(), MeasureSpec.EXACTLY)
        )
    }

    override fun performClick(): Boolean {
        // The parent call runs any click listener before the switch to Loading; returning true
        // marks the click handled.
        super.performClick()
        buttonState = ButtonState.Loading
        return true
    }

    /**
     * Re-enables clicks and, if loading, cancels the timer and redraws the camera image.
     */
    fun reset() {
        isEnabled = true
        buttonState = ButtonState.None
    }
}
