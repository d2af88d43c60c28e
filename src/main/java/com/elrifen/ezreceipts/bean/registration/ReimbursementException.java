/*
 * Unchecked exception with no members, caught by the setters in Reimbursement.
 */
package com.elrifen.ezreceipts.bean.registration;

public class ReimbursementException extends RuntimeException {
}
