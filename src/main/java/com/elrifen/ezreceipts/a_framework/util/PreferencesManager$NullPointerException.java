/*
 * Unchecked exception with no fields or constructors of its own; callers need not declare it.
 */
package com.elrifen.ezreceipts.a_framework.util;

public class PreferencesManager$NullPointerException extends RuntimeException {
}
