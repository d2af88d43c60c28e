/*
 * Contract that turns a recorded gesture into gesture data and exposes its context and activity.
 */
package com.obridex.accountprotection.collection.dynamic;

import android.app.Activity;
import android.content.Context;

/**
 * GestureProcessor interface
 */
public interface GestureProcessor {
    public GestureData processGesture(final TSGesture gesture);

    public Context getMContext();

    public Activity getMActivity();
}
