/*
 * Declares a bare unchecked exception with no fields or constructors.
 */
package com.elrifen.ezreceipts.comm;

public class Validable$Exception extends RuntimeException {
}
