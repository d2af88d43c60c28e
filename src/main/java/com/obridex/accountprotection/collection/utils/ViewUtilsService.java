/*
 * Looks up the android.R.id.content view of the activity behind a weak reference, returning null
 * when the reference or the activity is gone or the lookup throws.
 */
package com.obridex.accountprotection.collection.utils;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;

public class ViewUtilsService {

    public static View findContentView(WeakReference<Activity> activityWeakReference) {
        try {
            if (activityWeakReference != null) {
                Activity activity = activityWeakReference.get();
                if (activity != null) {
                    return activity.findViewById(android.R.id.content);
                }
            }
        } catch (Throwable e) {
            return null;
        }
        return null;
    }

}
