/*
 * Unchecked exception without a message, named in the catch clauses of BooleanPair's setters.
 */
package com.elrifen.d_entity.bean;

public class LoginSetupMethodEntity$NullPointerException extends RuntimeException {}
