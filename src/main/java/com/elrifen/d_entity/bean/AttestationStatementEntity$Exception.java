/*
 * Memberless RuntimeException subclass with no constructors or fields.
 */
package com.elrifen.d_entity.bean;

public class AttestationStatementEntity$Exception extends RuntimeException {
}
