/*
 * Declares a bare RuntimeException subclass that adds no state.
 */
package com.elrifen.d_entity.bean;

public class DcPmbClaimEntity$Exception extends RuntimeException {
}
