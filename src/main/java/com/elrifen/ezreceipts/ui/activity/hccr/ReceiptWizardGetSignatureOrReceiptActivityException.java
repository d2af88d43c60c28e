/*
 * Unchecked exception with no members, caught by the receipt wizard step's overrides.
 */
package com.elrifen.ezreceipts.ui.activity.hccr;

public class ReceiptWizardGetSignatureOrReceiptActivityException extends RuntimeException
{

	
}
