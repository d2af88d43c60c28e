/*
 * Unchecked exception with no members, named in the catch clauses of BankAccount's setters.
 */
package com.elrifen.ezreceipts.bean.xml.userall;

public class BankAccountException extends RuntimeException {
}
