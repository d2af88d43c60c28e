/*
 * Bare unchecked exception that the setters of HealthCareCardReceiptClaimDetails catch and
 * discard.
 */
package com.elrifen.d_entity.bean;

public class HealthCareCardReceiptClaimEntity$NullPointerException extends RuntimeException {
}
