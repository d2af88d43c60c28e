/*
 * Callback contract for flag data events: a single flag updated for a context, all data cleared, a
 * connection error with its mode and cause, or a changed map snapshot.
 */
package app.flags;

import com.launchdarkly.sdk.LDContext;
import com.launchdarkly.sdk.android.ConnectionInformation;
import com.launchdarkly.sdk.android.DataModel$Flag;

import java.util.Map;

public interface FlagChangeListener {
    void onFlagUpdated(LDContext context, DataModel$Flag flag);
    void onDataCleared();
    void onConnectionError(ConnectionInformation.ConnectionMode mode, Throwable throwable);
    void onFlagsChanged(LDContext context, Map snapshot);
}
