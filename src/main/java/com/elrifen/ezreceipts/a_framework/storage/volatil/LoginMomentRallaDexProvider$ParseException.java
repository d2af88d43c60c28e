/*
 * Unchecked exception with no fields, message or cause of its own.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil;

public class LoginMomentRallaDexProvider$ParseException extends RuntimeException {
}
