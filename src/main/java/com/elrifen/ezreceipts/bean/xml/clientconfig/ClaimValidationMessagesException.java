/*
 * Unchecked exception with no members, named in ClaimValidationMessages setter catch clauses.
 */
package com.elrifen.ezreceipts.bean.xml.clientconfig;

public class ClaimValidationMessagesException extends RuntimeException {

}
