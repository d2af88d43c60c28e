package com.elrifen.ezreceipts.databinding;

/**
 * Unchecked marker exception with no fields, caught by app.ui.binding.ReimbursementBavBinding.
 */
public class FragmentPpReimbursementBavBinding$NullPointerException extends RuntimeException {}
