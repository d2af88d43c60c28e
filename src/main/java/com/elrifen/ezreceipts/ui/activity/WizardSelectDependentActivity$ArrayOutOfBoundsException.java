/*
 * Unchecked exception with no members, caught by the dependent click listener and photo getters.
 */
package com.elrifen.ezreceipts.ui.activity;

public class WizardSelectDependentActivity$ArrayOutOfBoundsException extends RuntimeException
{
}
