/*
 * Declares a bare unchecked exception type with no fields or constructors.
 */
package com.elrifen.ezreceipts.comm;

public class RunModesParser$Exception extends RuntimeException {
}
