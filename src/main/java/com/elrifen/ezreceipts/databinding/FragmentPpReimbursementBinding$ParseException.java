package com.elrifen.ezreceipts.databinding;

/**
 * Unchecked marker exception with no fields, caught by app.ui.binding.ReimbursementBinding.
 */
public class FragmentPpReimbursementBinding$ParseException extends RuntimeException {}
