/*
 * Passes each touch event to a gesture detector and turns a mostly vertical fling into one of two
 * hooks; both hooks do nothing here, so a subclass overrides them to act.
 */
package com.elrifen.ezreceipts.ui.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns vertical swipes on a view into the wizard's moves: a swipe up goes on to the signature
 * (saveSignatureAndContinue), a swipe down goes back to the signed details (onSwipeDown).
 */
public class TouchHandler implements View.OnTouchListener {

    private static final int MIN_SWIPE_DISTANCE_DP = 50;

    private final GestureDetector detector;

    public TouchHandler(Context context) {
        // The 50dp threshold in pixels: on a screen of density 2.0 a fling must travel at least
        // 100px vertically.
        final float minDistance = MIN_SWIPE_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the rest of the gesture coming to this listener,
                // so onFling can be reached.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                // The detector can hand over no start event, and then no distance can be measured.
                if (start == null) {
                    return false;
                }
                float dx = end.getX() - start.getX();
                float dy = end.getY() - start.getY();
                // Short or mostly sideways flings are ignored: at density 1, dx 80 and dy -120
                // counts as a swipe up, while dx 150 and dy 120 is ignored.
                if (Math.abs(dy) < minDistance || Math.abs(dy) < Math.abs(dx)) {
                    return false;
                }
                if (dy < 0) {
                    saveSignatureAndContinue();
                } else {
                    onSwipeDown();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    /**
     * Swipe down.
     */
    public void onSwipeDown() {
    }

    /**
     * Swipe up.
     */
    public void saveSignatureAndContinue() {
    }
}
