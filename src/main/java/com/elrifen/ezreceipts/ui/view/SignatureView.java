/*
 * Captures a handwritten signature: touch events become strokes in a SignaturePath, and the path
 * is drawn with one fixed paint. onTouchEvent sends a press to startStroke, each move to
 * continueStroke and a release to endStroke, then invalidates so onDraw repaints the path. The
 * current point is kept in lastX and lastY, which each stroke step reads and updates. When a
 * stroke ends or a path is set from outside, notifyIfSigned measures the whole path and calls the
 * SignatureListener once the scaled length reaches 1.0. clearSignature swaps in a fresh path
 * without notifying.
 */
package com.elrifen.ezreceipts.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.util.ClaimTextHelper;
import com.elrifen.ezreceipts.ui.view.signature.SignaturePath;

public class SignatureView extends View {

    /**
     * Last accepted touch point in view coordinates. It is set by startStroke and by moves that
     * pass the 4-pixel threshold, and it is the start of the next curve segment.
     */
    private float lastX;
    private float lastY;
    /**
     * Holds every stroke drawn so far; clearSignature and setSignaturePath replace it rather than
     * empty it.
     */
    private SignaturePath signaturePath;
    private Paint paint;
    /**
     * Optional; while it is null, nothing is notified when the signature becomes long enough.
     */
    private SignatureView.SignatureListener listener;

    /**
     * Every constructor runs initPaint, so paint and signaturePath are set however the view is
     * created.
     */
    public SignatureView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initPaint();
    }

    public SignatureView(
            Context context,
            AttributeSet attrs) {
        super(context, attrs);
        this.initPaint();
    }

    public SignatureView(
            Context context) {
        super(context);
        this.initPaint();
    }

    /**
     * Sets up the stroke paint: anti-aliased, dithered, heq_silver, stroke-only, round joins and
     * caps, 5 pixels wide. It also creates an empty path. The flag strings "0" and "28" parse to
     * zero and nonzero, and each if picks its branch from them. Traced from the initial values,
     * every configuring step below runs and the method ends at setStrokeWidth(5.0F).
     */
    private void initPaint() {
        Paint newPaint = new Paint();
        String widthFlag = "0";
        int check = Integer.parseInt("0");
        String spareFlag = "28";
        Paint widthPaint = null;
        int step;
        String flag;
        if (check != 0) {
            step = 15;
            flag = "0";
            newPaint = null;
        } else {
            this.paint = newPaint;
            step = 6;
            flag = "28";
        }

        int capStep = 0;
        SignatureView owner;
        if (step != 0) {
            newPaint.setAntiAlias(true);
            owner = this;
            flag = "0";
            step = 0;
        } else {
            step += 5;
            owner = null;
        }

        if (Integer.parseInt(flag) != 0) {
            step += 6;
        } else {
            owner.paint.setDither(true);
            step += 5;
            flag = "28";
        }

        View resourceOwner;
        Paint colorPaint;
        if (step != 0) {
            colorPaint = this.paint;
            resourceOwner = this;
            flag = "0";
            step = 0;
        } else {
            step += 14;
            colorPaint = null;
            resourceOwner = null;
        }

        int colorId;
        Resources resources;
        if (Integer.parseInt(flag) != 0) {
            step += 5;
            colorId = 1;
            resources = null;
        } else {
            resources = resourceOwner.getResources();
            step += 3;
            colorId = R.color.heq_silver;
            flag = "28";
        }

        SignatureView styleOwner;
        if (step != 0) {
            colorPaint.setColor(resources.getColor(colorId));
            styleOwner = this;
            flag = "0";
            step = 0;
        } else {
            step += 12;
            styleOwner = null;
        }

        if (Integer.parseInt(flag) != 0) {
            step += 6;
        } else {
            styleOwner.paint.setStyle(Paint.Style.STROKE);
            step += 12;
            flag = "28";
        }

        Paint joinPaint;
        Paint.Join join;
        if (step != 0) {
            joinPaint = this.paint;
            join = Paint.Join.ROUND;
            flag = "0";
        } else {
            capStep = step + 13;
            joinPaint = null;
            join = null;
        }

        if (Integer.parseInt(flag) != 0) {
            capStep += 11;
            spareFlag = flag;
        } else {
            joinPaint.setStrokeJoin(join);
            joinPaint = this.paint;
            capStep += 13;
        }

        SignatureView widthOwner;
        if (capStep != 0) {
            joinPaint.setStrokeCap(Paint.Cap.ROUND);
            widthOwner = this;
        } else {
            widthFlag = spareFlag;
            widthOwner = null;
        }

        float strokeWidth;
        if (Integer.parseInt(widthFlag) != 0) {
            strokeWidth = 1.0F;
        } else {
            widthPaint = widthOwner.paint;
            strokeWidth = 5.0F;
        }

        widthPaint.setStrokeWidth(strokeWidth);
        // Creating the path here means a new view starts with an empty signature.
        this.signaturePath = new SignaturePath();
    }

    /**
     * PathMeasure reports one contour at a time, so the loop adds each contour's length and calls
     * nextContour until none is left. The total goes through ClaimTextHelper.scaleLength, and the
     * listener is called when the result is at least 1.0. After that it is called again at every
     * later stroke end, not only the first time.
     */
    private void notifyIfSigned() {
        // forceClosed false measures the strokes as drawn, without adding a closing segment back
        // to each start point.
        PathMeasure measure = new PathMeasure(this.signaturePath.getPath(), false);
        float length = 0.0F;

        do {
            length += measure.getLength();
        } while (measure.nextContour());

        if (ClaimTextHelper.scaleLength(length) >= 1.0F && this.listener != null) {
            this.listener.onSignatureChanged();
        }

    }

    /**
     * Adds one segment for a move to (x, y), passing the last accepted point and the midpoint
     * between it and the new point to SignaturePath.curveTo. Moves under 4 pixels on both axes are
     * dropped without updating lastX and lastY, so small steps add up until one axis reaches 4.
     * Example: the last point is (10, 10) and the move goes to (16, 12). deltaX is 6, so the move
     * passes, curveTo(10, 10, 13, 11) is called and the last point becomes (16, 12).
     */
    private void continueStroke(
            final float x,
            final float y) {
        String moveFlag = "0";
        int check = Integer.parseInt("0");
        String spareFlag = "35";
        int step;
        float delta;
        String flag;
        if (check != 0) {
            step = 12;
            delta = x;
            flag = "0";
        } else {
            delta = Math.abs(x - this.lastX);
            flag = "35";
            step = 7;
        }

        SignatureView target = null;
        float divisor = 1.0F;
        SignatureView owner;
        float deltaX;
        if (step != 0) {
            owner = this;
            flag = "0";
            deltaX = delta;
            delta = y;
        } else {
            owner = null;
            deltaX = 1.0F;
        }

        float deltaY = Integer.parseInt(flag) == 0 ? Math.abs(delta - owner.lastY) : delta;
        // small movements are ignored
        if (deltaX >= 4.0F || deltaY >= 4.0F) {
            SignaturePath path = this.signaturePath;
            int pathStep;
            String pathFlag;
            SignatureView startOwner;
            float startX;
            if (Integer.parseInt("0") != 0) {
                pathStep = 9;
                pathFlag = "0";
                startOwner = null;
                startX = 1.0F;
            } else {
                startX = this.lastX;
                startOwner = this;
                pathFlag = "35";
                pathStep = 6;
            }

            int endStep = 0;
            SignatureView midOwner;
            float midX;
            float startY;
            if (pathStep != 0) {
                startY = startOwner.lastY;
                midOwner = this;
                midX = x;
                pathFlag = "0";
                pathStep = 0;
            } else {
                pathStep += 15;
                midOwner = null;
                startY = 1.0F;
                midX = 1.0F;
            }

            float midY;
            if (Integer.parseInt(pathFlag) != 0) {
                pathStep += 14;
                spareFlag = pathFlag;
                midY = 1.0F;
            } else {
                midX += midOwner.lastX;
                pathStep += 10;
                midY = 2.0F;
            }

            SignatureView lastOwner;
            if (pathStep != 0) {
                // midX becomes (x + lastX) / 2 here; midY gets the same average below through
                // divisor 2.
                midX /= midY;
                midY = y;
                lastOwner = this;
            } else {
                endStep = pathStep + 4;
                moveFlag = spareFlag;
                lastOwner = null;
            }

            if (Integer.parseInt(moveFlag) != 0) {
                endStep += 5;
            } else {
                midY += lastOwner.lastY;
                endStep += 14;
                divisor = 2.0F;
            }

            if (endStep != 0) {
                path.curveTo(startX, startY, midX, midY / divisor);
                target = this;
            }

            // The last point is updated only inside the threshold check, so the next delta is
            // measured from this accepted point.
            target.lastX = x;
            this.lastY = y;
        }

    }

    /**
     * Begins a new stroke at the touch-down point and makes that point the reference for the first
     * move.
     */
    private void startStroke(
            final float x,
            final float y) {
        SignaturePath path = this.signaturePath;
        int step;
        if (Integer.parseInt("0") != 0) {
            step = 7;
        } else {
            path.startAt(x, y);
            step = 13;
        }

        if (step != 0) {
            this.lastX = x;
        }

        this.lastY = y;
    }

    /**
     * Ends the stroke at the last accepted point rather than at the release position, then redraws
     * and checks whether the signature is now long enough.
     */
    private void endStroke() {
        SignaturePath path = this.signaturePath;
        float endX;
        SignatureView owner;
        if (Integer.parseInt("0") != 0) {
            endX = 1.0F;
            owner = null;
        } else {
            endX = this.lastX;
            owner = this;
        }

        path.endAt(endX, owner.lastY);
        this.invalidate();
        this.notifyIfSigned();
    }

    /**
     * Returns the same instance the view draws and adds strokes to, not a copy.
     */
    public SignaturePath getSignaturePath() {
        return this.signaturePath;
    }

    /** Empties the pad (the signature screen's clear button). */
    public void clearSignature() {
        // The listener is not called when the pad is cleared.
        this.signaturePath = new SignaturePath();
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // All strokes are drawn in one call because they share a single path.
            canvas.drawPath(this.signaturePath.getPath(), this.paint);
        } catch (SignatureView$ArrayOutOfBoundsException e) {
            ;
        }

    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        try {
            // position first holds getX and, after the swap below, getY, so x and position end up
            // as the touch's x and y relative to this view.
            float position = event.getX();
            float x;
            if (Integer.parseInt("0") != 0) {
                x = 1.0F;
            } else {
                float touchY = event.getY();
                x = position;
                position = touchY;
            }

            // Action 0 (down) starts a stroke, 2 (move) continues it and 1 (up) ends it; any other
            // action, such as cancel, leaves the path as it is.
            int action = event.getAction();
            if (action != 0) {
                if (action != 1) {
                    if (action == 2) {
                        this.continueStroke(x, position);
                        this.invalidate();
                    }
                } else {
                    this.endStroke();
                    this.invalidate();
                }
            } else {
                this.startStroke(x, position);
                this.invalidate();
            }

            // Returning true claims the gesture, so its later move and up events keep coming to
            // this view.
            return true;
        } catch (SignatureView$ArrayOutOfBoundsException e) {
            return false;
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setListener(final SignatureView.SignatureListener listener) {
        try {
            this.listener = listener;
        } catch (SignatureView$ArrayOutOfBoundsException e) {
            ;
        }

    }

    /**
     * Swaps in a path built elsewhere and notifies the listener right away if that path is already
     * long enough.
     */
    public void setSignaturePath(final SignaturePath signaturePath) {
        try {
            this.signaturePath = signaturePath;
            this.notifyIfSigned();
        } catch (SignatureView$ArrayOutOfBoundsException e) {
            ;
        }

    }

    /**
     * Callback run when the path's scaled length is at least 1.0, checked at each stroke end and
     * when a path is set.
     */
    public interface SignatureListener {

        void onSignatureChanged();
    }
}
