/*
 * An unchecked exception type with no members, caught by the provider-selection screen's handlers.
 */
package com.elrifen.ezreceipts.ui.activity;

public class WizardSelectProviderActivity$NullPointerException extends RuntimeException {
}
