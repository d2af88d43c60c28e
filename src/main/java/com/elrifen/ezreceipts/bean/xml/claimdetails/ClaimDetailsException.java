/*
 * Unchecked exception type that adds no members, so only the implicit no-argument constructor
 * exists.
 */
package com.elrifen.ezreceipts.bean.xml.claimdetails;

public class ClaimDetailsException extends RuntimeException {

}
