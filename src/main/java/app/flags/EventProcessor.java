/*
 * Contract for recording LaunchDarkly evaluation and identify events, with online and enabled
 * switches. It extends Closeable, so callers release it through close or try-with-resources.
 */
package app.flags;

import com.launchdarkly.sdk.EvaluationReason;
import com.launchdarkly.sdk.LDContext;
import com.launchdarkly.sdk.LDValue;

import java.io.Closeable;

public interface EventProcessor extends Closeable {
    void setOnline(boolean online);
    void identify(LDContext context);
    void setEnabled(boolean enabled);
    void recordEvaluation(LDContext context, String key, int version, int index, LDValue value, EvaluationReason reason, LDValue defaults, boolean debug, Long timestamp);
}
