/*
 * Declares an unchecked exception type carrying no extra data.
 */
package com.elrifen.d_entity.bean;

public class AuthorizationMessagesEntity$NullPointerException extends RuntimeException {
}
