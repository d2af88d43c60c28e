package com.obridex.accountprotection.collection.dynamic;

import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * Holds the motion events recorded for a single gesture.
 */
class TSGesture {
    private long mTimestamp;
    /**
     * getGestures returns this live list. reduce swaps in a new list, so a reference taken earlier
     * keeps the old events.
     */
    private ArrayList<MotionEvent> mGesture;
    private static final int MAX_TRAIL_SIZE = 50;
    private static final int SWIPE_THRESHOsLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    public TSGesture(long timestamp) {
        mTimestamp = timestamp;
        mGesture = new ArrayList<>();
    }

    public void add(MotionEvent event) {
        mGesture.add(event);
    }

    public int getGestureSize() {
        return mGesture.size();
    }

    public ArrayList<MotionEvent> getGestures() {
        return mGesture;
    }

    public Long getTimeStamp() {
        return mTimestamp;
    }

    /**
     * Reduces the gesture list by selecting a subset of events from the original list.
     * The step for selecting events is determined by the total number of events and the
     * constant `MAX_TRAIL_SIZE`. The reduced list is stored in `mGesture`.
     */
    public void reduce() {
        ArrayList<MotionEvent> newMotionEvents = new ArrayList<>();

        // The step is the ceiling of size/50, so at most 50 events remain. For example, 1001
        // events give a step of 21 and keep 48 events. The first event is always kept. An empty
        // list gives a step of 0, and the loop does not run.
        int step = (int)Math.ceil(mGesture.size()/((double)MAX_TRAIL_SIZE));
        for (int i = 0; i < mGesture.size(); i = i+step) {
            newMotionEvents.add(mGesture.get(i));
        }
        mGesture = newMotionEvents;
    }
}
