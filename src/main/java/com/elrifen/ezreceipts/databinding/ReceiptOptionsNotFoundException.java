package com.elrifen.ezreceipts.databinding;

/**
 * Unchecked marker exception with no fields, caught by app.ui.binding.ReceiptOptionsBinding.
 */
public class ReceiptOptionsNotFoundException extends RuntimeException {}
