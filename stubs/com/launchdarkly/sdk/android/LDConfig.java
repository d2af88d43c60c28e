// Stand-in for the LaunchDarkly Android SDK's LDConfig (com.launchdarkly:launchdarkly-android-client-sdk),
// which is not served. Only the members the app calls, under the names it calls them by.
package com.launchdarkly.sdk.android;

/**
 * The client's settings: the mobile key of the environment.
 */
public final class LDConfig {

    private final String mobileKey;

    private LDConfig(String mobileKey) {
        this.mobileKey = mobileKey;
    }

    public static final class Builder {

        public enum AutoEnvAttributes {
            Enabled,
            Disabled
        }

        private String mobileKey;

        public Builder(AutoEnvAttributes autoEnvAttributes) {
        }

        /** Sets the mobile key. */
        public Builder e(String mobileKey) {
            this.mobileKey = mobileKey;
            return this;
        }

        /** Sets how flag values are fetched. */
        public Builder b(Components.DataSource dataSource) {
            return this;
        }

        /** Sets how analytics events are sent. */
        public Builder d(Components.Events events) {
            return this;
        }

        /** Builds the configuration. */
        public LDConfig a() {
            return new LDConfig(mobileKey);
        }
    }
}
