package com.elrifen.ezreceipts.databinding;

/**
 * Unchecked marker exception with no fields, caught by app.ui.binding.ReceiptLineItemsBinding.
 */
public class FragmentClaimsAiReceiptLineItemsBinding$ArrayOutOfBoundsException extends RuntimeException {}
