/*
 * An unchecked exception with no members of its own; the date picker activity catches it and
 * carries on silently.
 */
package com.elrifen.ezreceipts.ui.activity;

public class WizardDatePickerActivity$ArrayOutOfBoundsException extends RuntimeException {
}
