/*
 * Unchecked exception with no members, named in the catch clauses of Care's setters.
 */
package com.elrifen.ezreceipts.bean.xml.userall;

public class CareException extends RuntimeException {
}
