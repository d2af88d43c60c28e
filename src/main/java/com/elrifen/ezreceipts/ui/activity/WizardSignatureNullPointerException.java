/*
 * Unchecked exception with no added members, caught by the signature wizard activity during layout
 * and view setup.
 */
package com.elrifen.ezreceipts.ui.activity;

public class WizardSignatureNullPointerException extends RuntimeException{
}
