/*
 * Unchecked exception type with no members of its own.
 */
package com.elrifen.ezreceipts.ui.activity;

public class WizardEnterProviderWithoutStepsActivity$ArrayOutOfBoundsException
        extends RuntimeException
{
}
