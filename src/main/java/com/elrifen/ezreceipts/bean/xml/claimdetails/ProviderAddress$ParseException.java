/*
 * Unchecked exception with no members of its own; ProviderAddress's setters catch it and do
 * nothing.
 */
package com.elrifen.ezreceipts.bean.xml.claimdetails;

public class ProviderAddress$ParseException extends RuntimeException {

}
