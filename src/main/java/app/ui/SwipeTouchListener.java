package app.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.logging.Logger2;
import app.logging.LogManager;
import com.elrifen.ezreceipts.ui.util.OnSwipeTouchListener$IOException;

/**
 * Base touch listener that passes every touch event to a GestureDetector and turns qualifying
 * flings into one of three swipe callbacks: down, up or right. Subclasses override the hooks they
 * need; the defaults do nothing. Because the inner gesture listener claims each down event,
 * onTouch reports the start of a gesture as handled and the view keeps receiving the rest of it.
 */
public abstract class SwipeTouchListener implements View.OnTouchListener {
    private Logger2 log = LogManager.getInstance().getLogger(this.getClass());

    static Logger2 getLog(SwipeTouchListener listener) {
        return listener.log;
    }

    protected GestureDetector gestureDetector;

    public SwipeTouchListener(Context context) {
        // Protected so subclasses can reuse or replace the detector.
        this.gestureDetector = new GestureDetector(context, new SwipeGestureListener());
    }

    public boolean onTouch(View view, MotionEvent event) {
        try {
            // Returns the detector's verdict: true for the down event, since onDown claims it, and
            // false for a fling, since onFling returns false.
            return this.gestureDetector.onTouchEvent(event);
        } catch (OnSwipeTouchListener$IOException e) {
            return false;
        }
    }


    public void onSwipeDown() {
    }


    public void onSwipeUp() {
    }

    /** A mostly horizontal fling to the right (the signature pad's way back). */
    public void onSwipeRight() {
    }
    protected final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        public boolean onDown(MotionEvent event) {
            return true;
        }

        public boolean onFling(MotionEvent start, MotionEvent end, float vX, float vY) {
            try {
                float diffY = end.getY() - start.getY();
                float diffX = end.getX() - start.getX();
                // Only mostly vertical flings past the distance and speed thresholds count as swipes.
                if (Math.abs(diffX) < Math.abs(diffY)) {
                    // Both the distance and the speed must exceed 100. For example, a fling from
                    // (0,0) to (30,-150) at vY -800 passes both checks, and its negative diffY
                    // calls onSwipeUp.
                    if (Math.abs(diffY) > 100.0F && Math.abs(vY) > 100.0F) {
                        if (diffY > 0.0F) {
                            SwipeTouchListener.this.onSwipeDown();
                        } else {
                            SwipeTouchListener.this.onSwipeUp();
                        }
                    }
                } else if (diffX > 100.0F && Math.abs(vX) > 100.0F) {
                    // Reached when the horizontal distance is at least the vertical one, ties
                    // included. Only rightward flings fire; leftward flings of any size are
                    // ignored.
                    SwipeTouchListener.this.onSwipeRight();
                }
            } catch (Exception e) {
                Logger2 logger = SwipeTouchListener.getLog(SwipeTouchListener.this);
                logger.error(e, true);
            }

            // Always false, so a fling is never reported as consumed, even when a swipe hook ran.
            return false;
        }
    }
}
