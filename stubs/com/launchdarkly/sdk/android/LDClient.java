// Stand-in for the LaunchDarkly Android SDK's LDClient (com.launchdarkly:launchdarkly-android-client-sdk),
// which is not served. Only the members the app calls, under the names it calls them by. There is no
// LaunchDarkly service to reach: flag values come from a setting instead. A flag's JSON value is the
// system property "launchdarkly.flag.<flag key>", or else the entry <flag key> of the properties file
// named by the system property "launchdarkly.flags". Both are read at each evaluation, so a changed
// setting shows at the next read; a flag in neither, or one whose value is not JSON, gets the caller's default.
package com.launchdarkly.sdk.android;

import android.app.Application;

import com.launchdarkly.sdk.LDContext;
import com.launchdarkly.sdk.LDValue;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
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

    /** Whether flag values are available: they are, from the setting. */
    public boolean V() {
        return true;
    }

    /** Switches to another context; the returned future is done when the switch is. */
    public Future<Void> identify(LDContext context) {
        this.context = context;
        return CompletableFuture.completedFuture(null);
    }

    /** The JSON value of a flag, from the setting; the default when the setting has none. */
    public LDValue W(String flagKey, LDValue defaultValue) {
        String json = System.getProperty("launchdarkly.flag." + flagKey);
        String file = System.getProperty("launchdarkly.flags");
        if (json == null && file != null) {
            Properties flags = new Properties();
            try (InputStream in = new FileInputStream(file)) {
                flags.load(in);
            } catch (IOException e) {
                return defaultValue;
            }
            json = flags.getProperty(flagKey);
        }
        if (json == null) return defaultValue;
        try {
            return LDValue.parse(json);
        } catch (RuntimeException malformed) {
            // A value that is not JSON gets the caller's default, as the SDK gives for a flag it cannot read.
            return defaultValue;
        }
    }

    @Override
    public void close() {
    }
}
