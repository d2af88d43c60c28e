/*
 * Unchecked exception that adds nothing to RuntimeException.
 */
package com.obridex.accountprotection.collection.dynamic;

public class InteractionProcessorException extends RuntimeException {}
