// Stand-in for the LaunchDarkly Android SDK's Components (com.launchdarkly:launchdarkly-android-client-sdk),
// which is not served. Only the members the app calls, under the names it calls them by.
package com.launchdarkly.sdk.android;

/**
 * Factories for the parts of a client configuration.
 */
public final class Components {

    private Components() {
    }

    /** How flag values are fetched. */
    public static final class DataSource {
    }

    /** How analytics events are sent. */
    public static final class Events {

        /** Keeps every context attribute out of the events. */
        public Events c(boolean allAttributesPrivate) {
            return this;
        }
    }

    /** The data source. */
    public static DataSource d() {
        return new DataSource();
    }

    /** The events settings. */
    public static Events e() {
        return new Events();
    }
}
