/*
 * Unchecked exception with no members, named in the catch clauses of ClaimsDeadline's setters.
 */
package com.elrifen.ezreceipts.bean.xml.userall;

public class ClaimsDeadlineException extends RuntimeException {
}
