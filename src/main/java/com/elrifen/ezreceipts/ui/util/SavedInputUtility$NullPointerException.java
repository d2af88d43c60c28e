/*
 * Declares an unchecked exception type with no members of its own.
 */
package com.elrifen.ezreceipts.ui.util;

public class SavedInputUtility$NullPointerException extends RuntimeException{
}
