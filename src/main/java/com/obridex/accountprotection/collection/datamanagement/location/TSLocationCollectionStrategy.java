/*
 * Describes how a location is fetched, through a fetch strategy and a timeout. It also exposes a
 * default timeout of 5000 both directly and through a Companion singleton holding the same value.
 */
package com.obridex.accountprotection.collection.datamanagement.location;

public interface TSLocationCollectionStrategy {
    /**
     * Singleton instance, so callers can reach the Companion constant without constructing
     * anything.
     */
    public static final Companion companion = Companion.$$INSTANCE;
    public static final long DEFAULT_LOCATION_QUERY_TIMEOUT = 5000;

    LocationFetchStrategy getFetchStrategy();

    long getTimeout();

    public static final class Companion {
        static final Companion $$INSTANCE = new Companion();
        public static final long DEFAULT_LOCATION_QUERY_TIMEOUT = 5000;

        private Companion() {
        }
    }

}
