/*
 * Watches the Android activity lifecycle and instruments the current screen's views so interaction
 * events reach a collector callback. Screens pass only if they are not in the configured ignore
 * list and, when an allow list exists, appear in it. On resume it registers the interaction
 * processor, gesture callback, click and text wrappers, screenshot observer and compose tracker.
 * On start it emits a page_load event and registers fragment detection, and pause removes most of
 * this again. Click capture reads each view's existing click and touch listeners through
 * reflection and swaps in a wrapper that keeps the originals, while EditText fields get an extra
 * TextWatcher. Nothing is collected until setCollectorCallback supplies the callback and builds
 * the helpers.
 */
package com.obridex.accountprotection.collection.dynamic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager;
import com.obridex.accountprotection.collection.configuration.providers.models.MobileScreensConfigModel;
import com.obridex.accountprotection.collection.core.Collector;
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp;
import com.ts.coresdk.TSLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ActivityLifecycleCallbacksHandler implements Application.ActivityLifecycleCallbacks,
        ViewGroup.OnHierarchyChangeListener {
    /**
     * Class-name prefixes that are never instrumented; matching uses startsWith, so a whole
     * package subtree is skipped.
     */
    private static final List<String> VIEWS_IGNORE_LIST = List.of(
            "com.facebook.react.views"
    );
    /**
     * Only the application context is held, so this field keeps no activity alive.
     */
    private Context mContext;
    private TSRiskIDConfigurationManager mConfigManager;
    /**
     * Holds the last resumed activity weakly; it is cleared on pause and read by
     * setCollectorCallback and unregister.
     */
    private WeakReference<Activity> mCurrentActivity;
    /**
     * Stays null until setCollectorCallback runs and becomes null again after unregister; most
     * lifecycle hooks do nothing while it is null.
     */
    private Collector.CollectorCallback mCallback;
    private InteractionCallback mInteractionCallback;
    /**
     * Kept so that pause and stopClickMonitoring can remove the exact instance that was added.
     */
    private ViewTreeObserver.OnScrollChangedListener mOnScrollListener;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    private FragmentTracker fragmentTracker;
    private ScreenshotObserver screenshotObserver;
    private InteractionProcessor mInteractionProcessor;
    private ComposeScreenTracker mComposeScreenTracker;

    public ActivityLifecycleCallbacksHandler(Context context, TSRiskIDConfigurationManager configManager) {
        mContext = context.getApplicationContext();
        mConfigManager = configManager;
    }

    /**
     * Reads View's private listener-info object, then its click-listener field. The result is null
     * when the view has no listener info or when any reflective step throws, and
     * injectViewListener then treats the view as having nothing to wrap.
     */
    private View.OnClickListener getOnClickListener(View view) {
        try {
            Class classView = Class.forName("android.view.View");
            Field mListenerInfoField = classView.getDeclaredField("mListenerInfo");
            mListenerInfoField.setAccessible(true);
            Object mListenerInfo = mListenerInfoField.get(view);
            mListenerInfoField.setAccessible(true);
            mListenerInfo = mListenerInfoField.get(view);
            if (mListenerInfo != null) {
                Class classListenerInfo =
                        Class.forName("android.view.View$ListenerInfo");
                Field mOnClickListenerField = classListenerInfo.getDeclaredField("mOnClickListener");
                return (View.OnClickListener) mOnClickListenerField.get(mListenerInfo);
            }
        } catch (Throwable e) {

        }
        return null;
    }

    /**
     * Same reflective path as getOnClickListener, but for the touch listener. Here the field is
     * made accessible first, and a null result means the wrapper stores a null original touch
     * listener.
     */
    private View.OnTouchListener getOnTouchListener(View view) {
        try {
            Class classView = Class.forName("android.view.View");
            Field mListenerInfoField = classView.getDeclaredField("mListenerInfo");
            mListenerInfoField.setAccessible(true);
            Object mListenerInfo = mListenerInfoField.get(view);
            mListenerInfoField.setAccessible(true);
            mListenerInfo = mListenerInfoField.get(view);
            if (mListenerInfo != null) {
                Class classListenerInfo = Class.forName("android.view.View$ListenerInfo");

                Field mOnTouchListenerField = classListenerInfo.getDeclaredField("mOnTouchListener");
                mOnTouchListenerField.setAccessible(true);
                return (View.OnTouchListener) mOnTouchListenerField.get(mListenerInfo);
            }
        } catch (Exception e) {
        }
        return null;
    }

    //get the listeners associated with the common view that extend text view
    private ArrayList<TextWatcher> getTextChangeListener(TextView view) {
        // Returns null on failure; a view without watchers gives an empty list.
        try {
            Class classView = Class.forName("android.widget.TextView");
            Field mTextWatcherListenerField = classView.getDeclaredField("mListeners");
            mTextWatcherListenerField.setAccessible(true);
            // This is the view's own watcher list object, not a copy.
            ArrayList<TextWatcher> listeners = (ArrayList<TextWatcher>) mTextWatcherListenerField.get(view);
            return listeners != null ? listeners : new ArrayList<>();
        } catch (Exception e) {
            TSLog.w(mContext, TSModuleInfoRiskIDImp.INSTANCE, "getTextChangeListener: failed to retrieve onTextChangeListener for a view");
        }
        return null;
    }

    private void injectClickListeners(ViewGroup rootView, boolean remove) {
        // Registering this handler on every ViewGroup it walks means children added or removed
        // later reach onChildViewAdded and onChildViewRemoved. A removal walk clears it again.
        rootView.setOnHierarchyChangeListener(remove ? null : this);
        // injectViewListener calls back into this method for nested ViewGroups, so the whole
        // subtree is walked depth-first.
        for (int i = 0; i < rootView.getChildCount(); i++) {
            injectViewListener(rootView.getChildAt(i), remove);
        }
    }

    /**
     * Either instruments one view or restores it. With remove false, it wraps the click listener
     * of a non-EditText view that has one, and adds a TSTextWatcher to an EditText. With remove
     * true, it puts back the originals saved in the wrapper, or drops the watcher. Views whose id
     * is -1 are left untouched in both directions, and child views are handled by recursion at the
     * end.
     */
    private void injectViewListener(View view, boolean remove) {
        if (shouldIgnoreView(view)) return;
        // A null ignore list means click capture is on; only the key click turns it off.
        if (!(mConfigManager.deviceEventDataCollectionIgnoreList() != null && mConfigManager.deviceEventDataCollectionIgnoreList().contains("click"))) {
            if (view.hasOnClickListeners() && !(view instanceof android.widget.EditText)) {
                View.OnClickListener listener = getOnClickListener(view);
                // Because of this check, a view that already carries a wrapper is never wrapped
                // again. That matters because every scroll re-walks the tree. A null listener also
                // fails instanceof, but the listener != null test then skips it.
                if (!(listener instanceof TSViewEventsListener)) {
                    if (!remove && view.getId() != -1 && listener != null) {
                        replaceClickListener(view, listener);
                    }
                } else if (remove && view.getId() != -1) {
                    // The wrapper remembers both original listeners, so a removal walk restores
                    // the view exactly as it was before wrapping.
                    View.OnTouchListener oldlistener = ((TSViewEventsListener) (listener)).getOriginalOnTouchListener();
                    view.setOnTouchListener(oldlistener);
                    View.OnClickListener oldclicklistener = ((TSViewEventsListener) (listener)).getOriginalClickListener();
                    view.setOnClickListener(oldclicklistener);
                }
            }
        }
        // The key input turns off watcher handling, independently of the click setting.
        if (!(mConfigManager.deviceEventDataCollectionIgnoreList() != null && mConfigManager.deviceEventDataCollectionIgnoreList().contains("input"))) {
            if (view instanceof EditText) {
                ArrayList<TextWatcher> listeners = getTextChangeListener((TextView) view);
                // Nothing is added or removed when the watcher list cannot be read.
                if (listeners != null) {
                    // Scans a copy of the list for a TSTextWatcher of our own; if there are
                    // several, the last one found is used.
                    TSTextWatcher mTSWatcherAlreadyAttached = null;
                    for (TextWatcher watcher : new ArrayList<>(listeners)) {
                        if (watcher instanceof TSTextWatcher) {
                            mTSWatcherAlreadyAttached = (TSTextWatcher) watcher;
                        }
                    }
                    // A removal walk detaches only the watcher found here; an adding walk attaches
                    // a new one only when none is found, so repeated walks never stack watchers.
                    if (remove) {
                        if (mTSWatcherAlreadyAttached != null && view.getId() != -1) {
                            ((EditText) view).removeTextChangedListener(mTSWatcherAlreadyAttached);
                        }
                    } else if (mTSWatcherAlreadyAttached == null && view.getId() != -1) {
                        // The watcher is given the field's id so that its events can name the
                        // field they came from.
                        TSTextWatcher textWatcher = new TSTextWatcher(mContext, mCallback, view.getId());
                        ((EditText) view).addTextChangedListener(textWatcher);
                    }
                }
            }
        }
        // Containers are walked after their own listeners are handled, and the walk also sets or
        // clears their hierarchy listener.
        if (view instanceof ViewGroup) {
            injectClickListeners(((ViewGroup) view), remove);
        }
    }

    /**
     * Joins the package name and the local class name; for example, package com.example.app and
     * local name ui.LoginActivity give com.example.app.ui.LoginActivity. A null activity gives an
     * empty string. This string is the key the screen lists are matched against.
     */
    static String getActivityName(Activity activity) {
        return activity != null ? activity.getPackageName() + "." + activity.getLocalClassName() : "";
    }

    private boolean isScreenIgnored(Activity activity) {
        // Matches only exact full names; a missing configuration or a missing list ignores
        // nothing.
        MobileScreensConfigModel screens = mConfigManager.getConfiguration() != null ? mConfigManager.getConfiguration().getMobileScreensConfig() : null;
        return screens != null && screens.getScreensIgnoreList() != null && screens.getScreensIgnoreList().contains(getActivityName(activity));
    }

    private boolean isScreenAllowed(Activity activity) {
        MobileScreensConfigModel screens = mConfigManager.getConfiguration() != null ? mConfigManager.getConfiguration().getMobileScreensConfig() : null;
        // A missing or empty allow list allows every screen; otherwise only the names listed pass.
        if (screens != null && screens.getScreensAllowList() != null && !screens.getScreensAllowList().isEmpty()) {
            return screens.getScreensAllowList().contains(getActivityName(activity));
        }
        return true;
    }

    /**
     * Matches by prefix, so an entry can cover a package; a null list matches nothing.
     */
    private boolean isClassNameInList(String className, List<String> list) {
        if (list == null) return false;
        return list.stream().anyMatch(className::startsWith);
    }

    /**
     * Installs one wrapper as both the click listener and the touch listener, and stores both
     * originals in it for later restoring.
     */
    private void replaceClickListener(View view, View.OnClickListener listener) {
        TSViewEventsListener clickListener =
                new TSViewEventsListener(mContext, mInteractionProcessor, mCallback);
        clickListener.setOriginalClickListener(listener);
        view.setOnClickListener(clickListener);

        View.OnTouchListener oldTouchListener = getOnTouchListener(view);
        clickListener.setOriginalOnTouchListener(oldTouchListener);
        view.setOnTouchListener(clickListener);
    }

    private boolean shouldIgnoreView(View view) {
        // getCanonicalName is null for anonymous and local classes, so the binary name such as
        // Outer$1 is used instead.
        String className = view.getClass().getCanonicalName();
        if (className == null || className.isEmpty()) {
            className = view.getClass().getName();
        }

        // The built-in list is checked first, then the configured list; each outcome is logged at
        // debug level for every view walked.
        if (isClassNameInList(className, VIEWS_IGNORE_LIST)) {
            TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Ignoring view: " + className);
            return true;
        }
        if (isClassNameInList(className, mConfigManager.viewsIgnoreList())) {
            TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Ignoring view config: " + className);
            return true;
        }
        TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Added: " + className);
        return false;
    }

    private void startClickMonitoringIfEnabled(Activity activity) {
        // mInteractionProcessor is set only by setCollectorCallback, so nothing is instrumented
        // before then.
        if (mInteractionProcessor == null) return;
        List<String> ignoreList = mConfigManager.deviceEventDataCollectionIgnoreList();
        // The walk serves both click and input capture, so it is skipped only when both keys are
        // ignored.
        if (ignoreList != null && ignoreList.contains("click") && ignoreList.contains("input")) {
            TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "startClickMonitoringIfEnabled: click monitoring - disabled");
            return;
        }
        if (ignoreList != null) {
            TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "startClickMonitoringIfEnabled: click monitoring: " + !ignoreList.contains("click"));
            TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "startClickMonitoringIfEnabled: input monitoring: " + !ignoreList.contains("input"));
        }
        if (activity.getWindow() == null) return;
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        ViewTreeObserver observer = rootView.getViewTreeObserver();
        if (observer != null) {
            // Each scroll reports to the processor and re-walks the decor view, so views that
            // appear while scrolling are also instrumented. The guards in injectViewListener keep
            // repeated walks from adding wrappers twice.
            mOnScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    mInteractionProcessor.onScroll();
                    injectClickListeners((ViewGroup) activity.getWindow().getDecorView(), false);
                }
            };
            observer.addOnScrollChangedListener(mOnScrollListener);
        }
        injectClickListeners(rootView, false);
    }

    private void startGestureMonitoringIfEnabled(Activity activity) {
        // The processor is read below without its own null check; both it and mInteractionCallback
        // are created together in setCollectorCallback.
        if (mInteractionCallback == null) return;
        List<String> ignoreList = mConfigManager.deviceEventDataCollectionIgnoreList();
        boolean isTouchEventOff = ignoreList != null && ignoreList.contains("touch");
        // Without compose content, click and input count as off here. For example, with ignore
        // list [touch] and no compose content, all three flags are true and the gesture callback
        // is not attached. With compose content present, the same list still attaches it.
        boolean isClickEventOff = (ignoreList != null && ignoreList.contains("click")) || !mInteractionProcessor.containsCompose();
        boolean isInputEventOff = (ignoreList != null && ignoreList.contains("input")) || !mInteractionProcessor.containsCompose();

        // A null ignore list always attaches the callback.
        if (!(ignoreList != null && isTouchEventOff && isClickEventOff && isInputEventOff)) {
            TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "startGesterMonitoringIfEnabled: gesture monitoring - enabled");
            mInteractionCallback.attachToActivity(activity);
        } else {
            TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "startGesterMonitoringIfEnabled: gesture monitoring - is disabled");
        }
    }

    private void startScreenshotObserverIfEnabled(Activity activity) {
        if (mConfigManager.deviceEventDataCollectionIgnoreList() != null && mConfigManager.deviceEventDataCollectionIgnoreList().contains("screenshot")) {
            TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "startScreenshotObserver: screenshot observer - is disabled");
        } else {
            TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "startScreenshotObserver: screenshot observer - enabled");
            // Created once and reused across activities; the current callback is passed on each
            // start.
            if (screenshotObserver == null)
                screenshotObserver = new ScreenshotObserver();
            screenshotObserver.startListening(activity, mCallback);
        }
    }

    /**
     * Undoes startClickMonitoringIfEnabled: it removes the scroll listener and walks the tree with
     * remove set to true. That walk restores the original listeners, drops the watchers and clears
     * the hierarchy listeners.
     */
    private void stopClickMonitoring(Activity activity) {
        if (activity.getWindow() == null) {
            TSLog.w(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Could not stop click monitoring");
            return;
        }
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        ViewTreeObserver observer = rootView.getViewTreeObserver();
        if (observer != null) {
            observer.removeOnScrollChangedListener(mOnScrollListener);
            observer.removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
        injectClickListeners(rootView, true);
    }

    private void stopGestureMonitoring(Activity activity) {
        if (mInteractionCallback != null) {
            mInteractionCallback.unregister(activity);
        }
    }

    private void stopScreenshotObserver() {
        if (screenshotObserver != null)
            screenshotObserver.stopListening(mContext);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Only logs, and only once collection has started.
        if (mCallback != null) {
            TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "activity created: " + activity.getLocalClassName());
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (mInteractionCallback != null) {
            TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "onActivityPaused: " + activity.getLocalClassName());
            mInteractionCallback.unregister(activity);
        }
        if (mOnScrollListener != null && activity.getWindow() != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(mOnScrollListener);
        }
        if (mComposeScreenTracker != null) {
            mComposeScreenTracker.stopTracking();
        }
        mCurrentActivity = null;
        if (mInteractionProcessor != null) {
            mInteractionProcessor.unregister();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Stored before the screen checks, so even an ignored screen becomes the activity that
        // setCollectorCallback replays.
        mCurrentActivity = new WeakReference<>(activity);
        if (isScreenIgnored(activity)) {
            TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Ignore onActivityResumed [" + getActivityName(activity) + "]");
            return;
        }
        if (!isScreenAllowed(activity)) {
            return;
        }
        // The processor is registered and its view type refreshed before
        // startGestureMonitoringIfEnabled asks it about compose content.
        if (mInteractionProcessor != null) {
            mInteractionProcessor.register(activity);
            mInteractionProcessor.updateViewType();
        }
        if (mCallback != null) {
            TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "onActivityResumed: " + activity.getLocalClassName());
            startGestureMonitoringIfEnabled(activity);
            startClickMonitoringIfEnabled(activity);
            // Screenshot observer failures are caught here, so they cannot stop compose tracking
            // from starting.
            try {
                startScreenshotObserverIfEnabled(activity);
            } catch (Throwable throwable) {
                TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Screenshot observer error");
            }
            if (!(mConfigManager.deviceEventDataCollectionIgnoreList() != null && mConfigManager.deviceEventDataCollectionIgnoreList().contains("composable_load"))) {
                if (mComposeScreenTracker != null) {
                    mComposeScreenTracker.startTracking(activity);
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    /**
     * Applies the same screen filters as resume, then records a page_load event stamped with the
     * current wall-clock milliseconds and the full activity name.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        if (isScreenIgnored(activity)) {
            TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Ignore onActivityStarted [" + getActivityName(activity) + "]");
            return;
        }
        if (!isScreenAllowed(activity)) {
            return;
        }
        if (mCallback != null) {
            TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "onActivityStarted: " + activity.getPackageName() + "." + activity.getLocalClassName());
            if (!(mConfigManager.deviceEventDataCollectionIgnoreList() != null && mConfigManager.deviceEventDataCollectionIgnoreList().contains("page_load"))) {
                InteractionCollector.NavigationEvent event =
                        new InteractionCollector.NavigationEvent("interaction", "page_load", System.currentTimeMillis(),
                                activity.getPackageName() + "." + activity.getLocalClassName());
                mCallback.addToCollectionResult(event);
            }
            if (!(mConfigManager.deviceEventDataCollectionIgnoreList() != null && mConfigManager.deviceEventDataCollectionIgnoreList().contains("fragment_load"))) {
                // fragmentTracker is created in setCollectorCallback together with mCallback, so
                // it is set whenever this line is reached.
                fragmentTracker.registerFragmentDetection(activity.findViewById(android.R.id.content).getRootView(), activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Fragment detection is released whether or not collection is running.
        TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "onActivityStopped: " + activity.getLocalClassName());
        if (fragmentTracker != null) {
            fragmentTracker.unregisterFragmentDetection(activity);
        }
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // A child added while collection is off is left alone; otherwise its whole subtree is
        // walked with the same rules as a screen.
        if (mCallback == null) return;
        injectViewListener(child, false);
        if (mInteractionProcessor != null) {
            mInteractionProcessor.updateViewType();
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        // A removed child has its originals restored even when no callback is set.
        if (mInteractionProcessor != null) {
            mInteractionProcessor.updateViewType();
        }
        if (child != null) {
            injectViewListener(child, true);
        }
    }

    /**
     * Builds every helper from the new callback, passing the current activity reference as it
     * stands at this moment. If an activity is already resumed, it replays created, started and
     * resumed so that screen is instrumented at once instead of on the next lifecycle change.
     */
    public void setCollectorCallback(Collector.CollectorCallback callback) {
        mCallback = callback;
        mInteractionProcessor = new InteractionProcessor(mContext, callback, mCurrentActivity);
        mInteractionCallback = new InteractionCallback(mContext, mInteractionProcessor, callback);
        fragmentTracker = new FragmentTracker(callback);
        mComposeScreenTracker = new ComposeScreenTracker(mContext, callback);
        if (mCurrentActivity != null) {
            Activity activity = mCurrentActivity.get();
            if (activity != null) {
                onActivityCreated(activity, null);
                onActivityStarted(activity);
                onActivityResumed(activity);
            }
        }
    }

    /**
     * Restores the views of the current activity and stops gesture and screenshot capture before
     * dropping the callback. Afterwards, the hooks that check mCallback stop collecting.
     */
    public void unregister() {
        if (mCurrentActivity != null) {
            Activity activity = mCurrentActivity.get();
            if (activity != null) {
                stopClickMonitoring(activity);
                stopGestureMonitoring(activity);
                stopScreenshotObserver();
            }
        }
        mCallback = null;
    }
}
