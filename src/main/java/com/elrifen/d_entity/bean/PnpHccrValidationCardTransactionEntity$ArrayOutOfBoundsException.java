/*
 * Extends RuntimeException directly, so methods throwing it need no throws clause.
 */
package com.elrifen.d_entity.bean;

public class PnpHccrValidationCardTransactionEntity$ArrayOutOfBoundsException extends RuntimeException {}
