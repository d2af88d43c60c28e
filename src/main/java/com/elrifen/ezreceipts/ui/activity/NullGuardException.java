/*
 * Unchecked exception with no fields, caught and ignored by the wizard activity.
 */
package com.elrifen.ezreceipts.ui.activity;

public class NullGuardException extends RuntimeException {
}
