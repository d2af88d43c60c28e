/*
 * Sits in front of an activity window's own callback. attachToActivity saves the window's existing
 * Window.Callback and installs this object, and unregister puts the saved one back. Each window
 * event is forwarded to the saved callback, so the activity handles events as before. Touch events
 * are first passed to the interaction processor. attachToActivity has to run before the window
 * delivers events, since all forwarding goes through the saved callback.
 */
package com.obridex.accountprotection.collection.dynamic;

import android.app.Activity;
import android.content.Context;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.obridex.accountprotection.collection.core.Collector;
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp;
import com.ts.coresdk.TSLog;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class InteractionCallback implements Window.Callback {

    private static final String TAG = InteractionCallback.class.getName();
    private Collector.CollectorCallback mCollectorCallback;
    /**
     * The window's callback from before attachment; every overridden method forwards to it and
     * unregister reinstalls it.
     */
    private Window.Callback mLocalCallback;
    private InteractionProcessor mInteractionProcessor;
    /**
     * None until the first attach, Registered after it and UnRegistered after unregister;
     * attachToActivity swaps callbacks only when the state is not Registered.
     */
    private WindowsCallbackState windowsCallbackState = WindowsCallbackState.None;
    /**
     * Held only inside unregister; attachToActivity and event forwarding run without it.
     */
    private Lock mLock = new ReentrantLock();
    private Context mContext;

    @Override
    public boolean onSearchRequested() {
        return this.mLocalCallback.onSearchRequested();
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return this.mLocalCallback.onWindowStartingActionMode(callback);
    }


    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return mLocalCallback.onSearchRequested(searchEvent);
    }


    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int i) {
        return mLocalCallback.onWindowStartingActionMode(callback, i);
    }


    private enum WindowsCallbackState {
        None,
        Registered,
        UnRegistered
    }

    public InteractionCallback(Context context, InteractionProcessor interactionProcessor, Collector.CollectorCallback collectorCallback) {

        this.mCollectorCallback = collectorCallback;
        this.mInteractionProcessor = interactionProcessor;
        this.mContext = context;
    }

    public void attachToActivity(Activity activity) {

        // Skipping when already Registered keeps a second attach from overwriting the saved
        // callback; after unregister the state allows attaching again.
        if (this.windowsCallbackState != WindowsCallbackState.Registered) {
            final Window window = activity.getWindow();
            final Window.Callback current = window.getCallback();
            // If this object is already the window's callback, the earlier saved value is kept;
            // saving this object would make every forward call itself and recurse endlessly.
            if (current != this) {
                this.mLocalCallback = current;
            }
            // From here on the window delivers all its events to this object first.
            window.setCallback(this);
            this.windowsCallbackState = WindowsCallbackState.Registered;
        }
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {

        // Generic motion events are only logged and then passed through; unlike touch events they
        // never reach the interaction processor.
        TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "dispatchGenericMotionEvent " + motionEvent.toString());

        return this.mLocalCallback.dispatchGenericMotionEvent(motionEvent);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {

        return this.mLocalCallback.dispatchKeyEvent(keyEvent);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {

        return this.mLocalCallback.dispatchKeyShortcutEvent(keyEvent);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {

        return this.mLocalCallback.dispatchPopulateAccessibilityEvent(accessibilityEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {

        // The processor sees each touch before the activity does, and the activity's own return
        // value still decides whether the event counts as handled.
        this.mInteractionProcessor.onTouch(motionEvent);
        return this.mLocalCallback.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent motionEvent) {

        return this.mLocalCallback.dispatchTrackballEvent(motionEvent);
    }

    @Override
    public void onActionModeFinished(ActionMode actionMode) {

        this.mLocalCallback.onActionModeFinished(actionMode);
    }

    @Override
    public void onActionModeStarted(ActionMode actionMode) {

        this.mLocalCallback.onActionModeStarted(actionMode);
    }

    @Override
    public void onAttachedToWindow() {

        this.mLocalCallback.onAttachedToWindow();
    }

    @Override
    public void onContentChanged() {

        this.mLocalCallback.onContentChanged();
    }

    @Override
    public boolean onCreatePanelMenu(int i, Menu menu) {

        return this.mLocalCallback.onCreatePanelMenu(i, menu);
    }

    @Override
    public View onCreatePanelView(int i) {

        return this.mLocalCallback.onCreatePanelView(i);
    }

    @Override
    public void onDetachedFromWindow() {

        this.mLocalCallback.onDetachedFromWindow();
    }

    @Override
    public boolean onMenuItemSelected(int i, MenuItem menuItem) {

        return this.mLocalCallback.onMenuItemSelected(i, menuItem);
    }

    @Override
    public boolean onMenuOpened(int i, Menu menu) {

        return this.mLocalCallback.onMenuOpened(i, menu);
    }

    @Override
    public void onPanelClosed(int i, Menu menu) {

        this.mLocalCallback.onPanelClosed(i, menu);
    }

    @Override
    public boolean onPreparePanel(int i, View view, Menu menu) {

        return this.mLocalCallback.onPreparePanel(i, view, menu);
    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> list, Menu menu, int i) {

        this.mLocalCallback.onProvideKeyboardShortcuts(list, menu, i);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams layoutParams) {

        this.mLocalCallback.onWindowAttributesChanged(layoutParams);
    }

    @Override
    public void onWindowFocusChanged(boolean b) {

        this.mLocalCallback.onWindowFocusChanged(b);
    }

    public void unregister(final Activity activity) {

        // Restore the original window callback; the activity or the saved callback can be null
        this.mLock.lock();
        // Restores only when a swap took place and both the activity and the saved callback exist;
        // in every case the state still becomes UnRegistered below.
        if (
            this.windowsCallbackState == WindowsCallbackState.Registered &&
            activity != null &&
            mLocalCallback != null
        ) {
            // The saved callback goes onto whichever activity's window is passed in, so this
            // should be the activity given to attachToActivity.
            final Window window = activity.getWindow();
            window.setCallback(mLocalCallback);
        }
        this.windowsCallbackState = WindowsCallbackState.UnRegistered;
        this.mLock.unlock();
    }
}
