/*
 * Shows a bitmap, scaled and panned, under a fixed overlay with a clear circle in the middle, and
 * lets the user drag and pinch to pick the square of the bitmap under that circle. Three fields
 * carry the shared state: cropSize is the circle's diameter in view pixels, scale is view pixels
 * per bitmap pixel, and center is the bitmap point shown at the view's middle. rebuildMask runs on
 * every global layout and sets cropSize, which the scale and clamping math depends on.
 * setBitmapAndSubset and touch moves change scale and center only through setDesiredScale and
 * setDesiredCenter, which clamp them, and then updateOcularSubset recomputes the region in bitmap
 * pixels. onDraw turns scale and center into a matrix.
 */
package com.elrifen.ezreceipts.ui.view;

import app.logging.LogManager;

import app.logging.Logger2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;

import com.elrifen.ezreceipts.ColorRes;
import com.elrifen.ezreceipts.DimenRes;

public class ZoomAndCropView extends View {

    private static final Logger2 logger = LogManager.getInstance().getLogger(ZoomAndCropView.class);

    /**
     * Flag 2 is Paint.FILTER_BITMAP_FLAG, so scaled bitmap drawing is filtered; the paint is
     * shared by all instances.
     */
    private static final Paint paint = new Paint(2);
    private Bitmap bitmap;
    private Bitmap maskBitmap;

    private int cropSize;

    /**
     * Never below getSmallestScale once set through setDesiredScale.
     */
    private float scale;
    private float pinchStartScale;
    private float pinchStartSpan;
    /**
     * In bitmap pixels, and clamped so the circle never reaches past the bitmap's edges.
     */
    private int[] center = new int[2];
    private Matrix matrix = new Matrix();

    private float[] touchPoint = new float[2];
    /**
     * Drag origin: the finger position in view pixels and the center at that moment; moves are
     * applied relative to both.
     */
    private int[] centerAtTouch = new int[2];

    private Rect ocularSubset;

    public ZoomAndCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLayoutListener();
    }

    /**
     * Recycles any old mask, fills a view-sized overlay with the cropOverlay color and punches the
     * circle out of it.
     */
    private void rebuildMask() {
        if (maskBitmap != null) {
            maskBitmap.recycle();
        }

        maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);

        Canvas c = new Canvas(maskBitmap);

        Paint transparent = new Paint();
        transparent.setColor(ContextCompat.getColor(getContext(), ColorRes.cropOverlay));

        c.drawRect(0, 0, c.getWidth(), c.getHeight(), transparent);

        Paint eraser = new Paint();
        eraser.setAntiAlias(true);
        eraser.setColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        // CLEAR zeroes every pixel under the circle whatever the paint color, leaving a
        // transparent hole.
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Crop circle diameter: the smaller view dimension minus a margin on each side.
        cropSize = (int) (Math.min(getWidth(), getHeight()) - getResources().getDimension(DimenRes.cropCircleMargin) * 2);

        float x = getWidth() / 2.0f;
        float y = getHeight() / 2.0f;
        c.drawCircle(x, y, cropSize / 2.0f, eraser);

        // cropSize may have changed, so scale and center are derived again; a current subset is
        // kept by centerOnBitmap.
        if (bitmap != null) {
            centerOnBitmap();
        }
    }

    /**
     * Distance between the first two pointers, e.g. (0,0) and (30,40) give 50; any other pointer
     * count gives 0.
     */
    private float pointerSpan(MotionEvent e) {

        float dx = 0;
        float dy = 0;
        if (e.getPointerCount() == 2) {
            float x1 = e.getX(0);
            float x2 = e.getX(1);
            float y1 = e.getY(0);
            float y2 = e.getY(1);
            dx = x1 - x2;
            dy = y1 - y2;
        }

        return (float) Math.sqrt((dx * dx) + (dy * dy));
    }

    private void updateOcularSubset() {
        // Half of the crop circle's diameter, in bitmap pixels.
        int radius = (int) (cropSize / scale / 2.0f);
        // Example: cropSize 800 and scale 2 give radius 200, so center (500,400) yields
        // Rect(300,200,700,600).
        ocularSubset = new Rect(center[0] - radius, center[1] - radius, center[0] + radius, center[1] + radius);
        // Radius truncates to 0 when scale exceeds cropSize; the rect becomes 1x1, pulled back by
        // one if it crosses the right or bottom edge.
        if (ocularSubset.isEmpty()) {
            ocularSubset.right = ocularSubset.left + 1;
            ocularSubset.bottom = ocularSubset.top + 1;
            if (ocularSubset.right > bitmap.getWidth()) {
                ocularSubset.offset(-1, 0);
            }
            if (ocularSubset.bottom > bitmap.getHeight()) {
                ocularSubset.offset(0, -1);
            }
        }
        logger.debug("ocular subset " + ocularSubset);
    }

    /**
     * With a subset, the scale makes its width fill the circle (800 / 400 gives 2). Otherwise the
     * whole shorter side fits and the bitmap's middle is centered. Scale is set before center
     * because clamping uses it.
     */
    private void centerOnBitmap() {
        if (ocularSubset != null) {
            float width = cropSize;
            width /= ocularSubset.width();
            setDesiredScale(width);
            setDesiredCenter(new int[]{ocularSubset.centerX(), ocularSubset.centerY()});
        } else {
            setDesiredScale(getSmallestScale());
            int[] iArr = new int[2];
            iArr[0] = bitmap.getWidth() / 2;
            iArr[1] = bitmap.getHeight() / 2;
            setDesiredCenter(iArr);
        }
        updateOcularSubset();
    }

    private void recordTouch(float x, float y) {
        System.arraycopy(center, 0, centerAtTouch, 0, 2);
        touchPoint[0] = x;
        touchPoint[1] = y;
    }

    /**
     * Makes the circle's diameter equal the bitmap's shorter side, e.g. 800 / 1200 ≈ 0.667 for a
     * 1600x1200 bitmap.
     */
    private float getSmallestScale() {
        int min = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return (float) cropSize / min;
    }

    private int getSmallestViewDimension() {
        try {
            return Math.min(getWidth(), getHeight());
        } catch (CropViewException e) {
            return 0;
        }
    }

    private void setupLayoutListener() {
        try {
            // Opts out of force dark so the overlay color is drawn as given.
            setForceDarkAllowed(false);
            getViewTreeObserver().addOnGlobalLayoutListener(() -> rebuildMask());
        } catch (CropViewException e) {
        }
    }

    /**
     * Each axis is clamped on its own. Example: width 1600, halfCrop 600, desired x 1200 gives
     * 1600 - 600 = 1000.
     */
    private void setDesiredCenter(int[] desiredCenterXY) {
        // Keeps the crop circle inside the bitmap.
        int halfCrop = (int) (cropSize / scale / 2.0f);
        if (desiredCenterXY[0] < halfCrop) {
            center[0] = halfCrop;
        } else if (desiredCenterXY[0] + halfCrop > bitmap.getWidth()) {
            center[0] = bitmap.getWidth() - halfCrop;
        } else {
            center[0] = desiredCenterXY[0];
        }
        if (desiredCenterXY[1] < halfCrop) {
            center[1] = halfCrop;
            return;
        }
        if (desiredCenterXY[1] + halfCrop > bitmap.getHeight()) {
            center[1] = bitmap.getHeight() - halfCrop;
            return;
        }
        center[1] = desiredCenterXY[1];
    }

    /**
     * Changing scale changes halfCrop, so the current center is clamped again.
     */
    private void setDesiredScale(float desiredScale) {
        scale = Math.max(getSmallestScale(), desiredScale);
        setDesiredCenter(center);
    }

    /**
     * Only the mask is recycled; the bitmap reference is dropped and ocularSubset is left as it
     * is.
     */
    public void recycleBitmap() {
        if (maskBitmap != null) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        bitmap = null;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Rect getOcularSubset() {
        return ocularSubset;
    }

    /**
     * A null subset fits the whole bitmap. With a null bitmap nothing is recomputed or redrawn.
     */
    public void setBitmapAndSubset(Bitmap bitmap, Rect ocularSubset) {
        this.bitmap = bitmap;
        this.ocularSubset = ocularSubset;
        if (bitmap != null) {
            centerOnBitmap();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);

            if (bitmap != null && maskBitmap != null) {

                // Scaling comes first, then the translation is in view pixels: view width 1080,
                // center x 500 and scale 2 give 540 - 1000 = -460.
                matrix.reset();
                matrix.preScale(scale, scale);

                // Translate so that the chosen center lands in the middle of the view.
                int translateX = getWidth() / 2 - (int) (center[0] * scale);
                int translateY = getHeight() / 2 - (int) (center[1] * scale);
                matrix.postTranslate(translateX, translateY);
                canvas.drawBitmap(bitmap, matrix, paint);
                // The mask is drawn last, unscaled, so the overlay stays fixed over the moving
                // bitmap.
                canvas.drawBitmap(maskBitmap, 0, 0, (Paint) null);
            }
        } catch (CropViewException e) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are consumed even with no bitmap, so the gesture stream keeps coming here.
        if (bitmap == null) {
            return true;
        }

        int pointerCount = event.getPointerCount();
        int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // One finger sets the drag origin; a second finger records the pinch's starting
                // scale and span.
                if (pointerCount == 1) {
                    recordTouch(event.getX(), event.getY());
                } else if (pointerCount == 2) {
                    pinchStartScale = scale;
                    pinchStartSpan = pointerSpan(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    // The finger's offset in view pixels is divided by scale to get bitmap pixels.
                    // Moving right by 100 at scale 2 raises center x by 50, so the image shifts
                    // left.
                    setDesiredCenter(new int[]{centerAtTouch[0] + (int) ((1.0f / scale) * (event.getX() - touchPoint[0])), centerAtTouch[1] + (int) ((1.0f / scale) * (event.getY() - touchPoint[1]))});
                    updateOcularSubset();
                    invalidate();
                    return true;
                } else if (event.getPointerCount() == 2) {
                    float s = pinchStartScale;
                    // The span change is taken relative to the smaller view side: start scale 1
                    // and the span growing by 540 on a 1080 view give 1.5.
                    setDesiredScale(s * ((pointerSpan(event) - pinchStartSpan) / getSmallestViewDimension() + 1.0f));
                    updateOcularSubset();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // The count still includes the lifting pointer, so 2 means one finger stays.
                // Re-anchoring keeps the next move from jumping.
                if (event.getPointerCount() == 2) {
                    // Continue dragging with the pointer that stays down.
                    int i = 0;
                    if (MotionEventCompat.getActionIndex(event) == 0) {
                        i = 1;
                    }
                    recordTouch(event.getX(i), event.getY(i));
                }
                return true;
            default:
                return true;
        }
    }
}
