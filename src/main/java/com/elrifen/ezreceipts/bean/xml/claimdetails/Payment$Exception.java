/*
 * Unchecked exception with no members of its own; only the catch clauses in Payment's setters name
 * it.
 */
package com.elrifen.ezreceipts.bean.xml.claimdetails;

public class Payment$Exception extends RuntimeException {

}
