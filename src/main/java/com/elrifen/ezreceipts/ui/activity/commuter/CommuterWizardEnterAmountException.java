/*
 * An unchecked exception that the commuter amount step catches during its balance check.
 */
package com.elrifen.ezreceipts.ui.activity.commuter;

public class CommuterWizardEnterAmountException extends java.lang.RuntimeException {
}
