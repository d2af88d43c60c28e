/*
 * Defines the string type names attached to collected events; CLICK and INPUT are the ones used by
 * the processor and text watcher in this package.
 */
package com.obridex.accountprotection.collection.dynamic;

/**
 * Static constants for the various types of interactions that the {@link InteractionCollector} collects.
 */
public class InteractionType {
    public static final String INPUT = "input";
    public static final String PASTE = "paste";
    public static final String KEY_UP = "keyup";
    public static final String KEY_DOWN = "keydown";
    public static final String FOCUS_OUT = "focusout";
    public static final String CLICK = "click";
    public static final String SUBMIT = "submit";
    public static final String MOUSE_MOVE = "mousemove";
    public static final String LOCATION_CHANGE = "locationchange";
    public static final String TOUCH = "touch";
    public static final String SCREENSHOT = "screenshot";

    /**
     * These name screen, fragment and composable load events rather than direct user input.
     */
    public static final String PAGE_LOAD = "page_load";
    public static final String FRAGMENT_LOAD = "fragment_load";
    public static final String COMPOSABLE_LOAD = "composable_load";
}
