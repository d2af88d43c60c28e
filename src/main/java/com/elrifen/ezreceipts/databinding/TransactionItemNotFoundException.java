package com.elrifen.ezreceipts.databinding;

/**
 * Unchecked marker exception with no fields, caught by app.ui.binding.TransactionItemBinding.
 */
public class TransactionItemNotFoundException extends RuntimeException {}
