/*
 * Defines a bare RuntimeException subclass with no fields or methods.
 */
package com.elrifen.d_entity.bean;

public class ClaimsActivityTransactionTypes$IOException extends RuntimeException {
}
