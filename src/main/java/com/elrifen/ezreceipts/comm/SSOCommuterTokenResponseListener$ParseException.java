/*
 * Declares an unchecked exception that carries no message or cause.
 */
package com.elrifen.ezreceipts.comm;

public class SSOCommuterTokenResponseListener$ParseException extends RuntimeException {
}
