/*
 * One-method interface whose transform receives a Kotlin coroutine Continuation and returns an
 * Object.
 */
package app.factory;

import kotlin.coroutines.Continuation;

public interface Transformer {
    Object transform(Continuation continuation);
}
