/*
 * Unchecked exception that carries no fields, message or extra behaviour.
 */
package com.elrifen.ezreceipts.ui.activity;

public class ActivityGuardException extends RuntimeException {
}
