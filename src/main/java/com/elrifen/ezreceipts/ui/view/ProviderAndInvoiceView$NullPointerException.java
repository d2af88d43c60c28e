/*
 * Declares an unchecked exception type with no members of its own.
 */
package com.elrifen.ezreceipts.ui.view;

public class ProviderAndInvoiceView$NullPointerException extends RuntimeException{
}
