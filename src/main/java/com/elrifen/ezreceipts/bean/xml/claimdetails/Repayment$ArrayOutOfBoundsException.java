/*
 * Unchecked exception with no members of its own; it is named in the catch clauses of Repayment's
 * setters.
 */
package com.elrifen.ezreceipts.bean.xml.claimdetails;

public class Repayment$ArrayOutOfBoundsException extends RuntimeException {
}
