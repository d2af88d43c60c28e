/*
 * Unchecked exception with no members, named in the catch clauses of DependentType's setters.
 */
package com.elrifen.ezreceipts.bean.xml.userall;

public class DependentTypeException extends RuntimeException {
}
