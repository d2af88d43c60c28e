/*
 * Declares a memberless unchecked exception built directly on RuntimeException.
 */
package com.elrifen.d_entity.bean;

public class AiClaimStatusResponseEntity$NullPointerException extends RuntimeException {
}
