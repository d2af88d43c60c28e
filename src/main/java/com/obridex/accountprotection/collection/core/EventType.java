/*
 * String constants naming event categories; for example, ActivityLifecycleCallbacksHandler builds
 * navigation events with the same literal as INTERACTION.
 */
package com.obridex.accountprotection.collection.core;

public class EventType {
    public static final String DEVICE_DETAILS = "device";
    public static final String IDENTIFICATION = "identification";
    public static final String INTERACTION = "interaction";
    public static final String LOCATION = "location";
    public static final String REFRESH_TOKEN = "refresh_trigger";
}
