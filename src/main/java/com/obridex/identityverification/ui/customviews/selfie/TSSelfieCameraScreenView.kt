package com.obridex.identityverification.ui.customviews.selfie

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import com.obridex.identityverification.ui.toPx
import com.obridex.idv.R

/**
 * On this view we display selfie camera layout with shape, that user's head should be placed
 *
 * [TSSelfieCameraScreenView] depends on the width of the screen, because we want to display the shape always whole, not
 * depending on the aspect ratio, that are different for different devices.
 *
 * That's why onMeasure() make sure, that this [TSSelfieCameraScreenView] should takes full width of the screen and only
 * height should be different.
 */
internal class TSSelfieCameraScreenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val fillPaint = Paint()
    private val mPath = Path()
    private val mTransparentPaint = Paint()
    private val mStrokePaint = Paint()
    private val mSemiBlackPaint = Paint()

    companion object {
        // Oval height as a multiple of the width left after horizontal padding. onMeasure and
        // onDraw both use it, so their heights stay in step.
        const val SHAPE_RATIO = 1.2346153f
        const val HORIZONTAL_PADDING = 58
        const val MARGIN_TOP = 0
    }

    init {
        fillPaint.color = Color.WHITE
        fillPaint.strokeWidth = 4f
        fillPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        fillPaint.isAntiAlias = true

        mTransparentPaint.color = Color.TRANSPARENT

        mStrokePaint.color = Color.WHITE
        mStrokePaint.style = Paint.Style.STROKE
        mStrokePaint.strokeWidth = 10f

        mSemiBlackPaint.color = Color.TRANSPARENT
        mSemiBlackPaint.strokeWidth = 10f

        // FrameLayout skips onDraw by default; without this the oval and background are never
        // drawn.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val marginStart: Float = MARGIN_TOP.toPx.toFloat()
        // Despite its name, this is the oval height. Example: width 1080 px with padding
        // converting to 174 px gives (1080 - 348) * 1.2346 ≈ 903.7.
        val viewWith = (canvas.width.toFloat() - 2 * HORIZONTAL_PADDING.toPx) * SHAPE_RATIO
        // Capped so the oval never reaches past the bottom of the canvas.
        val viewHeight = viewWith.toInt().coerceAtMost(canvas.height)
        // Uncapped, the height/width ratio is just under 1 and the inset stays about equal to the
        // padding. Once capped, the ratio drops below 1, the inset grows and the oval narrows.
        val oval = RectF(
            HORIZONTAL_PADDING.toPx / (viewHeight / viewWith),
            marginStart,
            canvas.width - HORIZONTAL_PADDING.toPx / (viewHeight / viewWith),
            marginStart + viewHeight
        )

        mPath.reset()
        mPath.addOval(oval, Path.Direction.CW)
        // The inverse fill makes the path cover everything outside the oval, so the clip below
        // limits drawing to that outer area.
        mPath.fillType = Path.FillType.INVERSE_EVEN_ODD
        canvas.drawOval(oval, mStrokePaint)
        canvas.drawPath(mPath, mSemiBlackPaint)
        canvas.clipPath(mPath)
        // Paints the background only around the oval, leaving its inside clear for the camera
        // image. This also covers the outer half of the stroke drawn above.
        canvas.drawColor(ResourcesCompat.getColor(resources, R.color.camera_background_color, null))
    }

    /**
     * On this [TSSelfieCameraScreenView] we display selfie camera layout with shape, that user's head should be placed
     * This [TSSelfieCameraScreenView] depends on the width of the screen, because we want to display the shape always whole, not
     * depending on the aspect ratio, that are different for different devices.
     *
     * That's why onMeasure() make sure, that this [TSSelfieCameraScreenView] should takes full width of the screen and only
     * height should be different.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Uses the system display width rather than the parent's width spec, so the view is always
        // full screen width.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        var desiredWidth = screenWidth
        desiredWidth = MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY)
        // Same height formula as onDraw, capped at the size in the parent's height spec.
        val desiredHeight = ((screenWidth - 2 * HORIZONTAL_PADDING.toPx) * SHAPE_RATIO).toInt()
            .coerceAtMost(MeasureSpec.getSize(heightMeasureSpec))
        val desiredSpec = MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY)
        super.onMeasure(desiredWidth, desiredSpec)
    }
}
