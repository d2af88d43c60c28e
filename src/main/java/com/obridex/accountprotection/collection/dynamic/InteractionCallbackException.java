/*
 * Unchecked exception type that adds no fields, messages or constructors.
 */
package com.obridex.accountprotection.collection.dynamic;

public class InteractionCallbackException extends RuntimeException {
}
