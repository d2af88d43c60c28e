package com.elrifen.ezreceipts.databinding;

/**
 * Unchecked marker exception with no fields, caught by app.ui.binding.SelectProviderBinding.
 */
public class DialogFragmentSelectProviderBinding$ParseException extends RuntimeException {}
