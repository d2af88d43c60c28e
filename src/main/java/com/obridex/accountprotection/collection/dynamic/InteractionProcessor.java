/*
 * Turns raw touches and clicks into collected interaction events. onTouch builds a TSGesture from
 * each down, move and up sequence, creating a GestureProcessor on the down. On the up it stores
 * the gesture in a map keyed by a copy of the up event, then schedules processing 100 ms later on
 * the main thread. A click that reaches onClick within that window records a click event and
 * removes the matching entry, so the delayed task skips that gesture. register, unregister and
 * updateViewType set the activity and view type that decide which processor gets created.
 */
package com.obridex.accountprotection.collection.dynamic;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager;
import com.obridex.accountprotection.collection.core.Collector;
import com.obridex.accountprotection.collection.utils.ActivityUtils;
import com.obridex.accountprotection.collection.utils.KeyboardService;
import com.obridex.accountprotection.collection.utils.OverlayDetectionService;
import com.obridex.accountprotection.collection.utils.ViewType;
import com.obridex.accountprotection.collection.utils.ViewUtilsService;
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp;
import com.ts.coresdk.TSLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Processes user interactions such as touches, clicks, scrolls, and gestures.
 * Handles activity-based events and overlay detection.
 */
class InteractionProcessor {
    /**
     * Event count above which the current gesture is thinned with TSGesture.reduce. With 1001
     * events the step is ceil(1001/50) = 21, so indices 0, 21, …, 987 are kept, which is 48
     * events.
     */
    private static int MAX_GESTURE_SIZE = 1000;
    private static final String KEY_OVERLAY_DETECTED = "isOverlayDetected";
    private static final String KEYBOARD_HEIGHT = "keyboardHeight";
    private Context mContext;
    private WeakReference<Activity> mActivity;
    private TSRiskIDConfigurationManager mConfigManager;
    private Collector.CollectorCallback mCollectorCallback;
    private GestureDataHandler mGestureDataHandler;
    private GestureProcessor mGestureProcessor;

    /**
     * Pending gestures, keyed by a copy of their up event; a null value means an up arrived with
     * no gesture started. onClick and the delayed task both lock on this map, and a click that
     * removes an entry first stops that gesture from being processed.
     */
    private HashMap<MotionEvent, TSGesture> mAccumulatedGesturesMap = new HashMap<>();
    private ViewType mViewType;
    /**
     * Set by onScroll and cleared on each down. The delayed task reads it when it runs, so a
     * scroll reported before then still counts, unless a new down has reset it.
     */
    private boolean mScrolled;
    /**
     * Null outside a down-to-up span, so moves or cancels with no preceding down are dropped.
     */
    private TSGesture mCurrentGesture;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public InteractionProcessor(Context context, Collector.CollectorCallback collectorCallback, WeakReference<Activity> weakReference) {
        mContext = context;
        mCollectorCallback = collectorCallback;
        mActivity = weakReference;
        mConfigManager = TSRiskIDConfigurationManager.getInstance(context);
        mGestureDataHandler = new GestureDataHandler(context, collectorCallback);
    }

    /**
     * Takes ownership of motionEvent and recycles it after use, so callers pass a copy. With a
     * null event nothing is recorded and any pending gesture stays.
     */
    public void onClick(View view, MotionEvent motionEvent, long timeStamp) {
        try {
            synchronized (mAccumulatedGesturesMap) {
                String className = view.getAccessibilityClassName().toString();
                String viewName;
                try {
                    // When the id can't be resolved to a resource name, the click is recorded with
                    // a null view name.
                    viewName = view.getResources().getResourceEntryName(view.getId());
                } catch (Exception exception) {
                    viewName = null;
                    TSLog.w(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Couldn't get view entry name of " + className + " id: " + view.getId());
                }
                if (motionEvent != null) {
                    TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "touch x: " + motionEvent.getRawX()
                            + " y: " + motionEvent.getRawY());
                    boolean isOverlayDetected = collectOverlayAttribute(motionEvent);
                    int keyboardHeight = collectKeyboardHeightAttribute(view);
                    InteractionCollector.UserInteractionEvent interactionClickEvent = new InteractionCollector.UserInteractionEvent("interaction",
                            InteractionType.CLICK, timeStamp, viewName, className, motionEvent, isOverlayDetected, keyboardHeight);
                    mCollectorCallback.addToCollectionResult(interactionClickEvent);
                    // Cancels the pending gesture for the same touch, so its up is reported as a
                    // click instead, provided the delayed task hasn't run yet.
                    removeGesture(motionEvent);
                    motionEvent.recycle();
                }
            }
        } catch (Throwable t) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Failed to process click event", t);
        }
    }

    /**
     * Removes a gesture from the accumulated map based on its event data.
     *
     * @param motionEvent The {@link MotionEvent} to identify the gesture to remove.
     */
    private void removeGesture(MotionEvent motionEvent) {
        // Matches on raw coordinates and event time rather than identity, because the click's
        // event is a separate copy of the same up. Removing through the iterator avoids a
        // ConcurrentModificationException; the caller holds the map's lock.
        Iterator<MotionEvent> iterator = mAccumulatedGesturesMap.keySet().iterator();
        while (iterator.hasNext()) {
            MotionEvent event = iterator.next();
            if (event.getRawX() == motionEvent.getRawX() && event.getRawY() == motionEvent.getRawY() &&
                    event.getEventTime() == motionEvent.getEventTime()) {
                iterator.remove();
            }
        }
    }

    public void onScroll() {
        mScrolled = true;
    }

    public void onTouch(MotionEvent motionEvent) {
        try {
            switch (motionEvent.getAction()) {
                // Each down starts a fresh gesture and scroll flag and picks the processor for the
                // view type current at that moment; any unfinished earlier gesture is discarded.
                case MotionEvent.ACTION_DOWN: {
                    initGesture();
                    mGestureProcessor = createGestureProcessor();
                    // Copies are stored because the framework reuses the delivered event once this
                    // call returns.
                    mCurrentGesture.add(MotionEvent.obtain(motionEvent));
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    final MotionEvent event = MotionEvent.obtain(motionEvent);
                    if (mCurrentGesture != null) {
                        mCurrentGesture.add(event);
                    }
                    // Registered even when no gesture was started, storing null so the delayed
                    // task finds nothing to process.
                    mAccumulatedGesturesMap.put(event, mCurrentGesture);

                    motionEvent.getPointerId(0);
                    // Captured into locals because the next down resets the fields, which can
                    // happen before the delayed task runs.
                    final TSGesture currentGesture = mCurrentGesture;
                    final GestureProcessor currentProcessor = mGestureProcessor;

                    TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "@# scrolled: " + mScrolled);
                    final boolean isOverlay = collectOverlayAttribute(event);
                    // Height comes from the activity's content view. With collection disabled,
                    // findContentView returns null and collectKeyboardHeightAttribute returns -1
                    // without using it.
                    final int keyboardHeight = collectKeyboardHeightAttribute(findContentView());
                    mCurrentGesture = null;

                    // the gesture is processed after a short delay on the main thread
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (mAccumulatedGesturesMap) {
                                try {
                                    // A missing or null entry means onClick already claimed this
                                    // touch or no gesture was started.
                                    if (mAccumulatedGesturesMap.get(event) != null) {
                                        TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "@## scrolled: " + mScrolled);
                                        GestureData gestureData = currentProcessor.processGesture(currentGesture);
                                        mGestureDataHandler.handle(gestureData, isOverlay, mScrolled, keyboardHeight);
                                        mAccumulatedGesturesMap.remove(event);
                                    }
                                } catch (Exception e) {
                                    TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Failed to process gesture", e);
                                } finally {
                                    // Removed again so that a failed or skipped gesture does not
                                    // stay in the map.
                                    mAccumulatedGesturesMap.remove(event);
                                    if (currentGesture == null) {
                                        event.recycle();
                                    }
                                }
                            }
                        }
                    }, 100);
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                // Cancel is handled like a move; only an up schedules the gesture for processing.
                case MotionEvent.ACTION_CANCEL: {
                    if (mCurrentGesture != null) {
                        MotionEvent event = MotionEvent.obtain(motionEvent);
                        mCurrentGesture.add(event);
                        // After thinning, moves keep being added until the size crosses the limit
                        // again.
                        if (mCurrentGesture.getGestureSize() > MAX_GESTURE_SIZE) {
                            // reduce if more data than should be collected
                            mCurrentGesture.reduce();
                        }
                    }
                    break;
                }
            }
        } catch (Throwable t) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Failed to process touch event", t);
        }
    }

    public void register(Activity activity) {
        mActivity = new WeakReference<>(activity);
        mGestureDataHandler.register(activity);
    }

    /**
     * Leaves mViewType as it was, and clears the Compose scroll map held statically on
     * ComposeGestureProcessor's companion.
     */
    public void unregister() {
        mActivity = null;
        mGestureDataHandler.unregister();
        ComposeGestureProcessor.Companion.getComposeScrollMap().clear();
    }

    public void updateViewType() {
        if (mActivity != null) {
            mViewType = ActivityUtils.INSTANCE.getViewType(mActivity.get());
        }
    }

    public boolean containsCompose() {
        // False until updateViewType has run with an activity reference set.
        return mViewType != null && (mViewType == ViewType.COMPOSE || mViewType == ViewType.COMBINED);
    }

    /**
     * Collects overlay information of {@link MotionEvent}
     *
     * @param event {@link MotionEvent} to collect the overlay information of.
     * @return true if an overlay was detected for the event, otherwise false.
     */
    private boolean collectOverlayAttribute(MotionEvent event) {
        if (mConfigManager.isDeviceEventCollectableKeyDisabled(KEY_OVERLAY_DETECTED)) {
            return false;
        }
        return OverlayDetectionService.isOverlayDetected(event);
    }

    private View findContentView() {
        if (mConfigManager.isDeviceEventCollectableKeyDisabled(KEYBOARD_HEIGHT)) {
            return null;
        }
        return ViewUtilsService.findContentView(mActivity);
    }

    /**
     * Collects the current keyboard height from the given view.
     *
     * @param view The view to check keyboard visibility against.
     * @return The keyboard height, or -1 if its collection is disabled.
     */
    private int collectKeyboardHeightAttribute(View view) {
        if (mConfigManager.isDeviceEventCollectableKeyDisabled(KEYBOARD_HEIGHT)) {
            return -1;
        }
        return KeyboardService.calculateKeyboardHeight(view);
    }

    /**
     * Uses wall-clock time at the down, not the event's own uptime-based time.
     */
    private void initGesture() {
        mCurrentGesture = new TSGesture(System.currentTimeMillis());
        mScrolled = false;
    }

    private GestureProcessor createGestureProcessor() {
        ViewType viewType = mViewType;
        Activity activity = mActivity.get();

        return GestureProcessorFactory.INSTANCE.createProcessor(mContext, activity, viewType);
    }
}
