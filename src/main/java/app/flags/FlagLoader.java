/*
 * Contract that loads an untyped result for an EvaluationRequest.
 */
package app.flags;

public interface FlagLoader {
    Object load(EvaluationRequest request);
}
