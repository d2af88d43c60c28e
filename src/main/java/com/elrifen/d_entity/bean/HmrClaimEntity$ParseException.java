/*
 * Defines a bare RuntimeException subclass that adds no state.
 */
package com.elrifen.d_entity.bean;

public class HmrClaimEntity$ParseException extends RuntimeException {
}
