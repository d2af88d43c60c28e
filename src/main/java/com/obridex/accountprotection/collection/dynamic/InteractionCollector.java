/*
 * Turns interaction capture on by registering an activity lifecycle handler with the Application,
 * and defines the payloads that captured interactions become. startListening registers the
 * handler, collect gives it the collector callback when the ignore list leaves any interaction
 * type enabled, and cancel unregisters it. Each private attribute class fills a keyed record for
 * one kind of interaction: coordinates and pressure, a gesture trail, input length, a location, or
 * a screenshot file name. Each public event class wraps one of these records with an event type
 * name and a timestamp.
 */
package com.obridex.accountprotection.collection.dynamic;

import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;

import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager;
import com.obridex.accountprotection.collection.core.Collector;
import com.obridex.accountprotection.collection.impl.CollectorBase;
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp;
import com.ts.coresdk.TSLog;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.json.JSONArray;

public class InteractionCollector extends CollectorBase {

    private static final String TAG = InteractionCollector.class.getName();
    /**
     * Always the application context, taken in the constructor, so the collector keeps no
     * reference to a caller's activity.
     */
    private Context mContext;
    private TSRiskIDConfigurationManager mConfigManager;
    /**
     * Created once in the constructor; collect sets its callback, startListening registers it and
     * cancel unregisters it, all on this same instance.
     */
    private ActivityLifecycleCallbacksHandler mActivityLifecycleCallbacksHandler;


    /**
     * InteractionCollector
     * @param context current application context
     */
    public InteractionCollector(Context context) {
        this.mContext = context.getApplicationContext();
        this.mConfigManager = TSRiskIDConfigurationManager.getInstance(this.mContext);
        // The handler gets the same config manager instance the collector checks in
        // isCollectionEnabled.
        this.mActivityLifecycleCallbacksHandler = new ActivityLifecycleCallbacksHandler(this.mContext, mConfigManager);
    }

    /**
     * isCollectionEnabled
     * @return true if the ignore list is null or at least one interaction type is not in deviceEventDataCollectionIgnoreList
     */
    private boolean isCollectionEnabled() {
        // Returns false only when all six types are in the ignore list. For example, a list
        // holding every type except "screenshot" still returns true, and a null list returns true.
        // The list is fetched again for each check.
        return (mConfigManager.deviceEventDataCollectionIgnoreList() == null ||
                !mConfigManager.deviceEventDataCollectionIgnoreList().contains("page_load") ||
                !mConfigManager.deviceEventDataCollectionIgnoreList().contains("fragment_load") ||
                !mConfigManager.deviceEventDataCollectionIgnoreList().contains("touch") ||
                !mConfigManager.deviceEventDataCollectionIgnoreList().contains("input") ||
                !mConfigManager.deviceEventDataCollectionIgnoreList().contains("click") ||
                !mConfigManager.deviceEventDataCollectionIgnoreList().contains("screenshot"));
    }

    /**
     * cancel
     * override <code>CollectorBase.cancel</code> to unregister collector
     */
    @Override
    public void cancel() {

        TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Interaction collector -> stop collecting");
        if (mActivityLifecycleCallbacksHandler != null) {
            // Unregisters the lifecycle handler; collect alone does not register it again, since
            // registration happens only in startListening.
            mActivityLifecycleCallbacksHandler.unregister();
        }
    }

    /**
     * collect
     * @param input data to be collected
     * @param collectorCallback instance of <code>Collector.CollectorCallback</code>
     * @return true when action succeeded
     */
    @Override
    public boolean collect(Collectable input, Collector.CollectorCallback collectorCallback) {

        // When every type is ignored, no new callback is set and the handler keeps whatever
        // callback it had before.
        if (isCollectionEnabled()) {
            TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Interaction collector -> start collecting");
            mActivityLifecycleCallbacksHandler.setCollectorCallback(collectorCallback);
        } else {
            TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Interaction collector -> collection disabled");
        }
        // Returns true whether or not collection was enabled, so callers cannot tell the two cases
        // apart from the result.
        return true;
    }

    /**
     * getID
     * @return interaction id <code>"interaction"</code>
     */
    @Override
    public String getID() { return "interaction"; }

    /**
     * startListening
     * Start registering the activitylifecycle callbacks
     */
    public void startListening(){
        ((Application) mContext.getApplicationContext()).registerActivityLifecycleCallbacks(mActivityLifecycleCallbacksHandler);
    }


    /**
     * Data object for InteractionCollector
     */
    private static class InteractionAttribute extends Collectable {
        /**
         * targetId and targetType are left out when null, while the overlay flag and keyboard
         * height are always written.
         */
        public InteractionAttribute(String interactionType, String targetId, String targetType, android.view.MotionEvent motionEvent, boolean isOverlayDetected, int keyboardHeight) {
            put("interaction_type", interactionType);

            if (targetId != null) {
                put("target_id", targetId);
            }
            if (targetType != null) {
                put("target_type", targetType);
            }

            put("isOverlayDetected", isOverlayDetected);

            put("keyboardHeight", keyboardHeight);


            // The pattern keeps at most two decimals and drops trailing zeros, so a pressure of
            // 0.5 becomes "0.5" and 0.12345 becomes "0.12". The decimal separator follows the
            // default locale.
            final NumberFormat decim = new DecimalFormat("0.##");

            if (motionEvent != null) {
                // Raw screen coordinates plus coordinates relative to the touched view
                put("x", motionEvent.getRawX());
                put("y", motionEvent.getRawY());

                // Pressure and size are stored as formatted strings, while the four coordinates
                // stay unformatted floats.
                put("pressure", decim.format(motionEvent.getPressure()));
                put("size", decim.format(motionEvent.getSize()));
                put("offsetX", motionEvent.getX());
                put("offsetY", motionEvent.getY());
            }
        }
    }

    /**
     * Event for InteractionCollector
     */
    public static class UserInteractionEvent extends Event {
        /**
         * eventName becomes the attribute's interaction_type, while eventTypeName becomes the
         * event's own type.
         */
        public UserInteractionEvent(String eventTypeName, String eventName, Long timestamp, String targetId, String targetType, android.view.MotionEvent motionEvent, boolean isOverlayDetected, int keyboardHeight) {
            super(eventTypeName, timestamp, new InteractionAttribute(eventName, targetId, targetType, motionEvent, isOverlayDetected, keyboardHeight));
        }
    }

    /**
     * Data object for InteractionCollector
     */
    private static class UserInputAttribute extends Collectable {
        /**
         * length is written with no null check, unlike location, which is left out when null.
         */
        public UserInputAttribute(String interactionType, String location, Integer length) {
            put("interaction_type", interactionType);
            if (location != null) {
                put("location", location);
            }
            put("length", length);

        }
    }

    /**
     * Event for InteractionCollector
     */
    public static class UserInputEvent extends Event {
        /**
         * The int length is boxed into the attribute's Integer parameter, so it is never null on
         * this path.
         */
        public UserInputEvent(String eventTypeName, String eventName, Long timestamp, String location, int length) {
            super(eventTypeName, timestamp, new UserInputAttribute(eventName, location, length));
        }
    }

    /**
     * Data object for InteractionCollector
     */
    private static class NavigationAttribute extends Collectable {
        /**
         * Unlike UserInputAttribute, location is written here without a null check.
         */
        public NavigationAttribute(String interactionType, String location) {
            put("interaction_type", interactionType);
            put("location", location);

        }
    }

    /**
     * Event for InteractionCollector
     */
    public static class NavigationEvent extends Event {
        public NavigationEvent(String eventTypeName, String eventName, Long timestamp, String location) {
            super(eventTypeName, timestamp, new NavigationAttribute(eventName, location));
        }
    }



    /**
     * Data object for InteractionCollector
     */
    private static class GestureAttribute extends Collectable {
        /**
         * Every key is written with no null checks, including the scrolled flag, which arrives as
         * a Boolean.
         */
        public GestureAttribute(String interactionType, JSONArray trail, Boolean scrolled, boolean isOverlayDetected, int keyboardHeight) {
            put("interaction_type", interactionType);
            put("scrolled", scrolled);
            put("trail", trail);
            put("isOverlayDetected", isOverlayDetected);
            put("keyboardHeight", keyboardHeight);
        }
    }

    /**
     * Event for InteractionCollector
     */
    public static class UserGestureEvent extends Event {
        /**
         * interactionType goes straight into the attribute; unlike the other event classes there
         * is no separate eventName parameter.
         */
        public UserGestureEvent(String eventTypeName, Long timestamp, String interactionType, JSONArray trail, boolean scrolled, boolean isOverlayDetected, int keyboardHeight) {
            super(eventTypeName, timestamp, new GestureAttribute(interactionType, trail, scrolled, isOverlayDetected, keyboardHeight));
        }
    }

    /**
     * Data object for InteractionCollector
     */
    private static class ScreenshotAttribute extends Collectable {
        public ScreenshotAttribute(String interactionType, String locationName, String fileName) {
            put("interaction_type", interactionType);
            put("location", locationName);
            put("fileName", fileName);
        }
    }
    /**
     * Event for InteractionCollector
     */
    public static class ScreenshotEvent extends Event {
        /**
         * eventName becomes interaction_type and locationName is stored under location, the same
         * layout as NavigationEvent plus a fileName key.
         */
        public ScreenshotEvent(String eventTypeName, String eventName, Long timestamp, String locationName, String fileName) {
            super(eventTypeName, timestamp, new ScreenshotAttribute(eventName, locationName, fileName));
        }
    }
}
