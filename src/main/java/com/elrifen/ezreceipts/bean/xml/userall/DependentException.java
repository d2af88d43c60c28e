/*
 * Unchecked exception with no members, named in the catch clauses of Dependent's setters.
 */
package com.elrifen.ezreceipts.bean.xml.userall;

public class DependentException extends RuntimeException {
}
