package com.elrifen.ezreceipts.start;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.reflect.Field;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stand-in for Google Play services on the host (Robolectric has none): once installed
 * (Device.prepare), Play services count as available and Firebase Messaging hands the app its
 * registration token, one per install, as Play services would after registering the app. Without
 * install() both answer as the library does on a device without Play services. The shadows are
 * listed in robolectric.properties.
 */
public final class PlayServices {

    private static boolean installed;
    private static String token;

    private PlayServices() {
    }

    public static void install() {
        installed = true;
    }

    /** A fresh install: no Play services until installed again, and a new token then. */
    public static void remove() {
        installed = false;
        token = null;
    }

    /** The token Play services gave this install (null until the app asked for it). */
    public static String token() {
        return token;
    }

    @Implements(GoogleApiAvailability.class)
    public static class Availability {

        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return installed ? ConnectionResult.SUCCESS
                    : reflector(AvailabilityReflector.class, GoogleApiAvailability.getInstance()).isGooglePlayServicesAvailable(context);
        }
    }

    @Implements(FirebaseMessaging.class)
    public static class Messaging {

        private static FirebaseMessaging instance;

        @Implementation
        protected static synchronized FirebaseMessaging getInstance() throws Exception {
            if (!installed) {
                return reflector(MessagingReflector.class).getInstance();
            }
            if (instance == null) {
                // The app only asks it for the token; the real one is built by Firebase's components.
                Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
                unsafe.setAccessible(true);
                Object u = unsafe.get(null);
                instance = (FirebaseMessaging) u.getClass().getMethod("allocateInstance", Class.class).invoke(u, FirebaseMessaging.class);
                // What Robolectric's constructor would do: give the instance its shadow (getToken).
                java.lang.reflect.Method shadow = FirebaseMessaging.class.getDeclaredMethod("$$robo$init");
                shadow.setAccessible(true);
                shadow.invoke(instance);
            }
            return instance;
        }

        @Implementation
        protected Task<String> getToken() {
            synchronized (PlayServices.class) {
                if (token == null) {
                    token = "fcm-" + UUID.randomUUID();
                }
                return Tasks.forResult(token);
            }
        }
    }

    @ForType(GoogleApiAvailability.class)
    interface AvailabilityReflector {
        @Direct
        int isGooglePlayServicesAvailable(Context context);
    }

    @ForType(FirebaseMessaging.class)
    interface MessagingReflector {
        @Direct
        FirebaseMessaging getInstance();
    }
}
