/*
 * Unchecked exception with no message or cause, caught silently throughout the wizard activity.
 */
package com.elrifen.ezreceipts.ui.activity;

public class WizardMoreInfoRequiredActivity$ParseException extends RuntimeException {
    public WizardMoreInfoRequiredActivity$ParseException() {
        super();
    }
}
