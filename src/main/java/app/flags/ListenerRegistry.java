/*
 * Registers and removes ResultCallbacks. By default shouldNotify returns true whatever its
 * arguments are, unless an implementation overrides it.
 */
package app.flags;

import com.launchdarkly.sdk.LDContext;

public interface ListenerRegistry {
    default boolean shouldNotify(boolean changed, LDContext context) {
        return true;
    }

    void register(ResultCallback callback);
    void unregister(ResultCallback callback);
}
