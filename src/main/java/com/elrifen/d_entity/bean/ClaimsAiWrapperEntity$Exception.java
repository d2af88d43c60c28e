/*
 * Unchecked exception type that carries no extra state.
 */
package com.elrifen.d_entity.bean;

public class ClaimsAiWrapperEntity$Exception extends RuntimeException {
}
