/*
 * Bare unchecked exception with no fields or extra constructors.
 */
package com.obridex.accountprotection.collection.dynamic;

public class InteractionTypeException extends RuntimeException {}
