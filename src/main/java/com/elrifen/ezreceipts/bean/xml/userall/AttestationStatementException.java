/*
 * Unchecked exception with no members, named in the catch clauses of AttestationStatement's
 * setters.
 */
package com.elrifen.ezreceipts.bean.xml.userall;

public class AttestationStatementException extends RuntimeException {
}
