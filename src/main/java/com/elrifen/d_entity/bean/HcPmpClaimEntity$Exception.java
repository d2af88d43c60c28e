/*
 * Unchecked exception type that carries no extra state.
 */
package com.elrifen.d_entity.bean;

public class HcPmpClaimEntity$Exception extends RuntimeException {
}
