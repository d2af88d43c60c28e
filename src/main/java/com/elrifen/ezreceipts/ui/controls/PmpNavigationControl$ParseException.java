/*
 * Declares an unchecked exception type with no members of its own.
 */
package com.elrifen.ezreceipts.ui.controls;

public class PmpNavigationControl$ParseException extends RuntimeException{
}
