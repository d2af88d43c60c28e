// Stand-in for the LaunchDarkly Android SDK's LDClient (com.launchdarkly:launchdarkly-android-client-sdk),
// which is not served. Only the members the app calls, under the names it calls them by. Without the
// SDK there is no LaunchDarkly service to reach: the client stays uninitialized, keeps the context it
// is given and answers every flag with the default value, as the SDK does while offline.
package com.launchdarkly.sdk.android;

import android.app.Application;

import com.launchdarkly.sdk.LDContext;
import com.launchdarkly.sdk.LDValue;

import java.io.Closeable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public final class LDClient implements Closeable {

    private volatile LDContext context;

    private LDClient(LDContext context) {
        this.context = context;
    }

    /**
     * Creates the client for the given context. startWaitSeconds is how long the SDK would wait for
     * the first flag values.
     */
    public static LDClient init(Application application, LDConfig config, LDContext context, int startWaitSeconds) {
        return new LDClient(context);
    }

    /** Whether flag values have been received: never, without the service. */
    public boolean V() {
        return false;
    }

    /** Switches to another context; the returned future is done when the switch is. */
    public Future<Void> identify(LDContext context) {
        this.context = context;
        return CompletableFuture.completedFuture(null);
    }

    /** The JSON value of a flag: the default, without the service. */
    public LDValue W(String flagKey, LDValue defaultValue) {
        return defaultValue;
    }

    @Override
    public void close() {
    }
}
