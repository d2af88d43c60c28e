/*
 * Unchecked exception type that declares no members of its own.
 */
package com.elrifen.ezreceipts.bean.xml.claimsAndActivity;

public class LocalHmrTransaction$ArrayOutOfBoundsException extends RuntimeException {

}
