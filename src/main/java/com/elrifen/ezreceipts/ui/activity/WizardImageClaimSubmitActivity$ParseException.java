/*
 * Unchecked exception type that declares no members.
 */
package com.elrifen.ezreceipts.ui.activity;

public class WizardImageClaimSubmitActivity$ParseException
        extends RuntimeException
{
}
