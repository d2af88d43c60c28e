/*
 * Declares an unchecked exception type adding no fields or constructors.
 */
package com.elrifen.ezreceipts.feature.claim_wizard.my_held_hsa.framework.ui;

public class ActivityException extends RuntimeException {}
