/*
 * Unchecked exception without a message, named in the catch clauses of MirroredBooleanPair's
 * setters.
 */
package com.elrifen.d_entity.bean;

public class SessionStateEntity$ArrayOutOfBoundsException extends RuntimeException {}
