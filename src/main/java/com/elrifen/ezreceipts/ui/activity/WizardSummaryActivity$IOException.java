/*
 * An unchecked exception type, with no members, that several methods of the summary activity
 * catch.
 */
package com.elrifen.ezreceipts.ui.activity;

public class WizardSummaryActivity$IOException extends RuntimeException {
}
