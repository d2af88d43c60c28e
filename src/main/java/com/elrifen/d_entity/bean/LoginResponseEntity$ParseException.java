/*
 * Unchecked exception without a message, named in the catch clauses of ClaimFormData's setters.
 */
package com.elrifen.d_entity.bean;

public class LoginResponseEntity$ParseException extends RuntimeException {}
