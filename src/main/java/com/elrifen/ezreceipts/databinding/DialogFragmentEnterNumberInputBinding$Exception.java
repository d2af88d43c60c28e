package com.elrifen.ezreceipts.databinding;

/**
 * Unchecked marker exception with no fields, caught by app.ui.binding.NumberInputDialogBinding.
 */
public class DialogFragmentEnterNumberInputBinding$Exception extends RuntimeException {}
