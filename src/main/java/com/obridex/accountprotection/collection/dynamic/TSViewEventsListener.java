/*
 * Sits in place of a view's own click and touch listeners and calls them on to the app while
 * noting each touch release. onTouch keeps a copy of the last up event. Android calls the touch
 * listener before the click, which fires on release, so onClick can hand that copy to
 * InteractionProcessor.onClick as the click's position. The original listeners must be supplied
 * through the setters.
 */
package com.obridex.accountprotection.collection.dynamic;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.obridex.accountprotection.collection.core.Collector;
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp;
import com.ts.coresdk.TSLog;

public class TSViewEventsListener implements View.OnTouchListener, View.OnClickListener {
    protected Context mContext;
    protected Collector.CollectorCallback mCollectorCallback;
    private View.OnClickListener mOriginalListener;
    private View.OnTouchListener mOriginalOnTouchListener;
    private MotionEvent mLastMotionEvent;
    private InteractionProcessor mInteractionProcessor;

    public TSViewEventsListener(Context context, InteractionProcessor interactionProcessor, Collector.CollectorCallback collectorCallback) {
        mContext = context;
        mCollectorCallback = collectorCallback;
        mInteractionProcessor = interactionProcessor;
    }

    public View.OnClickListener getOriginalClickListener() {
        return mOriginalListener;
    }

    public View.OnTouchListener getOriginalOnTouchListener() {
        return mOriginalOnTouchListener;
    }


    @Override
    public void onClick(View view) {
        try {
            long timeStamp = System.currentTimeMillis();
            // The app's own click runs first. If no original click listener was set, the resulting
            // exception is logged and no click event is recorded.
            mOriginalListener.onClick(view);

            String className = view.getAccessibilityClassName().toString();
            TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Received view click for: "
                    + className + " id: " + view.getId());

            if (mLastMotionEvent != null) {
                TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "touch x: " + mLastMotionEvent.getX()
                        + " y: " + mLastMotionEvent.getY());
                // A fresh copy is passed because InteractionProcessor.onClick recycles what it
                // receives, while this listener recycles its own copy right after.
                mInteractionProcessor.onClick(view, MotionEvent.obtain(mLastMotionEvent), timeStamp);
                mLastMotionEvent.recycle();
            }
            // Cleared so that a click with no preceding touch-up, such as one triggered from code,
            // sends no motion data.
            mLastMotionEvent = null;
        } catch (Throwable t) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Failed to process click event", t);
        }
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean result = false;
        try {
            // Only the up is kept, and the previous copy is recycled first, so at most one event
            // is held.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (mLastMotionEvent != null) {
                    mLastMotionEvent.recycle();
                }
                mLastMotionEvent = MotionEvent.obtain(motionEvent);
                // Falls back to the numeric id as text if the resource name can't be found.
                String viewName = "" + view.getId();
                try {
                    viewName = view.getResources().getResourceEntryName(view.getId());
                } catch(Exception exception) {
                    TSLog.w(mContext, TSModuleInfoRiskIDImp.INSTANCE, "could not get resourc entry name for view: " + viewName);
                }
                TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Received view touch up for: " + viewName + " time: "
                        + motionEvent.getEventTime() + " x: " + motionEvent.getX() + " y: " + motionEvent.getY());
            }

            // Returning false lets the view handle the event normally, including firing the click;
            // an exception also yields false.
            if (mOriginalOnTouchListener == null) {
                result = false;
            } else {
                result = mOriginalOnTouchListener.onTouch(view, motionEvent);
            }
        } catch (Throwable t) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Failed to process touch event", t);
        }
        return result;
    }

    public void setOriginalClickListener(View.OnClickListener listener) {
        mOriginalListener = listener;
    }

    public void setOriginalOnTouchListener(View.OnTouchListener listener) {
        mOriginalOnTouchListener = listener;
    }
}
