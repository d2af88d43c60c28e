/*
 * Unchecked exception with no members of its own; HmrTransaction's setters catch it and do
 * nothing.
 */
package com.elrifen.ezreceipts.bean.xml.claimsAndActivity;

public class HmrTransaction$ArrayOutOfBoundsException extends RuntimeException {

}
