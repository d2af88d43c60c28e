/*
 * Contract that turns an EvaluationRequest into an LDValue.
 */
package app.flags;

import com.launchdarkly.sdk.LDValue;

public interface FlagValueMapper {
    LDValue toValue(EvaluationRequest event);
}
