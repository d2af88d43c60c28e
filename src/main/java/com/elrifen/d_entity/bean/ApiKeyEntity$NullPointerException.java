/*
 * Declares a bare RuntimeException subclass with no fields or methods.
 */
package com.elrifen.d_entity.bean;

public class ApiKeyEntity$NullPointerException extends RuntimeException {
}
